/*
 * Small Parcelable order summary with an amount, an order number and start and end address
 * strings, used to pass an order between Android components. writeToParcel writes one double
 * followed by three strings, and the protected constructor reads them back in that same order.
 * CREATOR is the entry point the platform calls to rebuild an instance.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FastOrder implements Parcelable{
    private double amount;
    private String startAddress;
    private String orderNo;
    private String endAddress;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string fields may be null; writeString and readString carry a null through, so a
        // null address comes back as null.
        dest.writeDouble(this.amount);
        dest.writeString(this.startAddress);
        dest.writeString(this.orderNo);
        dest.writeString(this.endAddress);
    }

    public FastOrder() {
    }

    protected FastOrder(Parcel in) {
        this.amount = in.readDouble();
        this.startAddress = in.readString();
        this.orderNo = in.readString();
        this.endAddress = in.readString();
    }

    /**
     * The platform finds this field by its name, so it must stay public static final and be called
     * CREATOR.
     */
    public static final Creator<FastOrder> CREATOR = new Creator<FastOrder>() {
        @Override
        public FastOrder createFromParcel(Parcel source) {
            return new FastOrder(source);
        }

        @Override
        public FastOrder[] newArray(int size) {
            return new FastOrder[size];
        }
    };
}
