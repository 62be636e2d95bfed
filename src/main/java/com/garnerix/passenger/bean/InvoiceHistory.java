package com.garnerix.passenger.bean;

/**
 * An invoice asked for. orderType 0 城际, else 快车; status 0 待处理, 1 已开票, else failed.
 */
public class InvoiceHistory {
    private int invoiceId;
    private int orderType;
    private int amount;
    private long createTime;
    private int status;

    public int getInvoiceId() {
        return invoiceId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
