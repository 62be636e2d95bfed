package com.garnerix.passenger.bean;

/**
 * An order still to be paid (a fine or an unpaid ride), parsed from {@code fineInfo} or
 * {@code payInfo}. amount is in fen, arrivalTime in milliseconds.
 */
public class NoCompleteOrder {
    private String orderNo;
    private String startAddress;
    private String endAddress;
    private long arrivalTime;
    private int amount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public int getAmount() {
        return amount;
    }
}
