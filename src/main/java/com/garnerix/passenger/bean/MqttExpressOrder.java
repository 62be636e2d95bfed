/*
 * Carries a taken fast-ride order: order number, the driver's coordinates and details, the
 * driver's order count and the trip's start and end address. The fields have only getters and are
 * filled from outside or by the Parcel constructor. That constructor rebuilds an instance from
 * what writeToParcel wrote, so the order can move between components.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fast-ride order a driver has taken, parsed from the whole push message "expressAcceptOrder".
 */
public class MqttExpressOrder implements Parcelable {
    private String orderNo;
    /**
     * Driver position as carried by the message; nothing in the class updates it afterwards.
     */
    private double driverLatitude;
    private double driverLongitude;
    private String driverName;
    private String headPortaitPic;
    private String brand;
    private String model;
    private String colour;
    private String plateNo;
    private String phone;
    private int driverOrderCount;
    private String startAddress;
    private String endAddress;

    public String getOrderNo() {
        return orderNo;
    }

    public double getDriverLatitude() {
        return driverLatitude;
    }

    public double getDriverLongitude() {
        return driverLongitude;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getHeadPortaitPic() {
        return headPortaitPic;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getColour() {
        return colour;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getPhone() {
        return phone;
    }

    public int getDriverOrderCount() {
        return driverOrderCount;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen values are written, and the Parcel constructor must read them in this exact
        // order and with matching types.
        dest.writeString(this.orderNo);
        // Latitude goes before longitude; both are doubles, so swapping them on one side only
        // would not fail but would exchange the coordinates.
        dest.writeDouble(this.driverLatitude);
        dest.writeDouble(this.driverLongitude);
        dest.writeString(this.driverName);
        dest.writeString(this.headPortaitPic);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.colour);
        dest.writeString(this.plateNo);
        dest.writeString(this.phone);
        // The single int sits among the strings, so reading it as a string, or skipping it, would
        // misalign every field after it.
        dest.writeInt(this.driverOrderCount);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
    }

    public MqttExpressOrder() {
    }

    protected MqttExpressOrder(Parcel in) {
        this.orderNo = in.readString();
        this.driverLatitude = in.readDouble();
        this.driverLongitude = in.readDouble();
        this.driverName = in.readString();
        this.headPortaitPic = in.readString();
        this.brand = in.readString();
        this.model = in.readString();
        this.colour = in.readString();
        this.plateNo = in.readString();
        this.phone = in.readString();
        this.driverOrderCount = in.readInt();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
    }

    /**
     * Static field Android looks up by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<MqttExpressOrder> CREATOR = new Parcelable.Creator<MqttExpressOrder>() {
        @Override
        public MqttExpressOrder createFromParcel(Parcel source) {
            return new MqttExpressOrder(source);
        }

        @Override
        public MqttExpressOrder[] newArray(int size) {
            return new MqttExpressOrder[size];
        }
    };
}
