/*
 * Read-only trip history row: order number, type, order and pay status, creation time, addresses
 * and amount, exposed by getters with nothing in the class that sets them.
 */
package com.garnerix.passenger.bean;

/**
 * One row of the trip history. amount is in fen, createTime in milliseconds.
 */
public class HistoryOrder {
    private String orderNo;
    private int orderType;//0拼车 1包车 3/4快车
    /**
     * orderStatus and payStatus are plain ints whose values get no meaning in this class.
     */
    private int orderStatus;
    private int payStatus;
    private long createTime;
    private String startAddress;
    private String endAddress;
    private int amount;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public int getAmount() {
        return amount;
    }
}
