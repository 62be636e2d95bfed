/*
 * Holds a driver's name, portrait picture reference, phone, plate, vehicle brand, model, colour
 * and an order count, and makes them Parcelable. writeToParcel emits the seven strings and then
 * the int, and the Parcel constructor reads them back in that same sequence. Any field added must
 * therefore go into both methods at the same position.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDriverDetail implements Parcelable {

    private String driverName;
    private String headPortaitPic;
    private String driverPhone;
    private String plateNo;
    private String brand;
    private String model;
    private String colour;
    /**
     * Defaults to 0 until set, so an unset count cannot be told apart from a real zero.
     */
    private int driverOrderCount;

    public int getDriverOrderCount() {
        return driverOrderCount;
    }

    public void setDriverOrderCount(int driverOrderCount) {
        this.driverOrderCount = driverOrderCount;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getHeadPortaitPic() {
        return headPortaitPic;
    }

    public void setHeadPortaitPic(String headPortaitPic) {
        this.headPortaitPic = headPortaitPic;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings survive the round trip, because Parcel.writeString records a null and
     * readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverName);
        dest.writeString(this.headPortaitPic);
        dest.writeString(this.driverPhone);
        dest.writeString(this.plateNo);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.colour);
        dest.writeInt(this.driverOrderCount);
    }

    public OrderDriverDetail() {
    }

    /**
     * Reads seven strings and then one int. A mismatch with writeToParcel would, for example, hand
     * the plate text to the phone field without raising any error.
     */
    protected OrderDriverDetail(Parcel in) {
        this.driverName = in.readString();
        this.headPortaitPic = in.readString();
        this.driverPhone = in.readString();
        this.plateNo = in.readString();
        this.brand = in.readString();
        this.model = in.readString();
        this.colour = in.readString();
        this.driverOrderCount = in.readInt();
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<OrderDriverDetail> CREATOR = new Creator() {
        @Override
        public OrderDriverDetail createFromParcel(Parcel source) {
            return new OrderDriverDetail(source);
        }

        @Override
        public OrderDriverDetail[] newArray(int size) {
            return new OrderDriverDetail[size];
        }
    };
}
