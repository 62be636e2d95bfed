/*
 * Read-only order awaiting an invoice, made Parcelable so it can be passed between components;
 * only the Parcel constructor sets fields within the class.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order not yet invoiced. payAmount is in fen, createTime in milliseconds.
 */
public class Invoice implements Parcelable {
    private int orderId;
    private String startAddress;
    private String endAddress;
    private long createTime;
    private int payAmount;

    public int getOrderId() {
        return orderId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPayAmount() {
        return payAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order and types (int, two strings, long, int) must match the Parcel constructor's
        // reads; reading createTime with readInt, for instance, would shift every later value.
        dest.writeInt(this.orderId);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        dest.writeLong(this.createTime);
        dest.writeInt(this.payAmount);
    }

    /**
     * Leaves every field at its default: null addresses and zero id, time and amount.
     */
    public Invoice() {
    }

    protected Invoice(Parcel in) {
        this.orderId = in.readInt();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.createTime = in.readLong();
        this.payAmount = in.readInt();
    }

    /**
     * Android finds this static field by name to recreate Invoice objects from a parcel.
     */
    public static final Parcelable.Creator<Invoice> CREATOR = new Parcelable.Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel source) {
            return new Invoice(source);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}
