/*
 * Holds one order's detail: number, type, trip status, start and end address and coordinates,
 * creation time, ride count, pricing rule, vehicle type, amount, payment state and an abnormal
 * status. Getters expose every field, and within the class only the Parcel constructor sets them.
 * The class is Parcelable so the detail can be passed between components, with writeToParcel and
 * the Parcel constructor mirroring each other field by field.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The {@code orderDetail} of an intercity or fast-ride order. Amounts are in fen, createTime in
 * milliseconds.
 */
public class OrderDetail implements Parcelable {
    private String orderNo;
    private int orderType;//0拼车 1包车 3/4快车
    /**
     * The trip status values get no meaning in this class.
     */
    private int orderTripStatus;
    private String startAddress;
    private String endAddress;
    /**
     * Start and end coordinates are stored latitude first, matching their order in the parcel.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    private long createTime;
    private int rideNum;
    private int valuationRule;//分
    private int vehicleType;//7七座
    private int amount;//分
    private int payStatus;//0未支付 1已支付 2支付失败
    /**
     * Unlike the other statuses this is a String; Parcel writes and reads a null string as null.
     */
    private String abnormalStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderTripStatus() {
        return orderTripStatus;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRideNum() {
        return rideNum;
    }

    public int getValuationRule() {
        return valuationRule;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public int getAmount() {
        return amount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getAbnormalStatus() {
        return abnormalStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen values in fixed order; the Parcel constructor reads them back in the same order,
        // so adding a field means adding it at the same place in both methods.
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderTripStatus);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        dest.writeDouble(this.startLatitude);
        dest.writeDouble(this.startLongitude);
        dest.writeDouble(this.endLatitude);
        dest.writeDouble(this.endLongitude);
        // createTime is the one long; writing or reading it as an int would misalign the remaining
        // values.
        dest.writeLong(this.createTime);
        dest.writeInt(this.rideNum);
        dest.writeInt(this.valuationRule);
        dest.writeInt(this.vehicleType);
        dest.writeInt(this.amount);
        dest.writeInt(this.payStatus);
        dest.writeString(this.abnormalStatus);
    }

    public OrderDetail() {
    }

    protected OrderDetail(Parcel in) {
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.orderTripStatus = in.readInt();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.startLatitude = in.readDouble();
        this.startLongitude = in.readDouble();
        this.endLatitude = in.readDouble();
        this.endLongitude = in.readDouble();
        this.createTime = in.readLong();
        this.rideNum = in.readInt();
        this.valuationRule = in.readInt();
        this.vehicleType = in.readInt();
        this.amount = in.readInt();
        this.payStatus = in.readInt();
        this.abnormalStatus = in.readString();
    }

    /**
     * Android finds this static field by name to recreate OrderDetail objects from a parcel.
     */
    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
