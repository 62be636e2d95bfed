/*
 * Carries the price breakdown of one order as a Parcelable so it can travel in a Parcel. That
 * breakdown covers unit rates, a total and a discount, mileage and travel time, and the two
 * accumulated fees. The fields are independent doubles, and no method derives the total from the
 * parts, so whatever is set is exactly what gets written out. writeToParcel and the Parcel
 * constructor are a matched pair that must list the eleven values in the same order, and CREATOR
 * is how the framework reaches that constructor.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBillingRulesDetail implements Parcelable {
    //起步价
    private double startingPrice;
    //里程价
    private double mileagePrice;
    //分钟价
    private double minutePrice;
    //长里程
    private double mileagePriceLong;
    // 优惠金额
    private double preferentialAmount;
    //订单总费用
    private double amount;
    //里程数
    private double orderMileage;
    //行车时长
    private double travelTime;
    //分钟费用
    private double allMinutePrice;
    //里程费用
    private double allMileagePrice;
    //分钟价
    private double minutePriceLong;


    /**
     * Declared last, yet it travels fifth in the parcel stream, right after mileagePriceLong;
     * parcel order, not declaration order, is what has to agree.
     */
    public double getMinutePriceLong() {
        return minutePriceLong;
    }

    public void setMinutePriceLong(double minutePriceLong) {
        this.minutePriceLong = minutePriceLong;
    }

    public double getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(double startingPrice) {
        this.startingPrice = startingPrice;
    }

    public double getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(double mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public double getMinutePrice() {
        return minutePrice;
    }

    public void setMinutePrice(double minutePrice) {
        this.minutePrice = minutePrice;
    }

    public double getMileagePriceLong() {
        return mileagePriceLong;
    }

    public void setMileagePriceLong(double mileagePriceLong) {
        this.mileagePriceLong = mileagePriceLong;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(double orderMileage) {
        this.orderMileage = orderMileage;
    }

    public double getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(double travelTime) {
        this.travelTime = travelTime;
    }

    public double getAllMinutePrice() {
        return allMinutePrice;
    }

    public void setAllMinutePrice(double allMinutePrice) {
        this.allMinutePrice = allMinutePrice;
    }

    public double getAllMileagePrice() {
        return allMileagePrice;
    }

    public void setAllMileagePrice(double allMileagePrice) {
        this.allMileagePrice = allMileagePrice;
    }


    /**
     * Returns 0 because only doubles are written, with no file descriptors that would need a flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven doubles back to back with no tags. Every entry has the same type, so swapping
     * two lines here without swapping them in the constructor would not fail; it would silently
     * exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.startingPrice);
        dest.writeDouble(this.mileagePrice);
        dest.writeDouble(this.minutePrice);
        dest.writeDouble(this.mileagePriceLong);
        dest.writeDouble(this.minutePriceLong);
        dest.writeDouble(this.preferentialAmount);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.orderMileage);
        dest.writeDouble(this.travelTime);
        dest.writeDouble(this.allMinutePrice);
        dest.writeDouble(this.allMileagePrice);
    }

    /**
     * Leaves every value at 0.0 until the setters run.
     */
    public OrderBillingRulesDetail() {
    }

    /**
     * Reads the doubles in exactly the order writeToParcel wrote them. It is protected, so code
     * outside the package rebuilds instances through CREATOR.
     */
    protected OrderBillingRulesDetail(Parcel in) {
        this.startingPrice = in.readDouble();
        this.mileagePrice = in.readDouble();
        this.minutePrice = in.readDouble();
        this.mileagePriceLong = in.readDouble();

        this.minutePriceLong = in.readDouble();

        this.preferentialAmount = in.readDouble();
        this.amount = in.readDouble();
        this.orderMileage = in.readDouble();
        this.travelTime = in.readDouble();
        this.allMinutePrice = in.readDouble();
        this.allMileagePrice = in.readDouble();
    }

    /**
     * Framework entry point for unparcelling; newArray only allocates, so its slots start out
     * null.
     */
    public static final Creator<OrderBillingRulesDetail> CREATOR = new Creator() {
        @Override
        public OrderBillingRulesDetail createFromParcel(Parcel source) {
            return new OrderBillingRulesDetail(source);
        }

        @Override
        public OrderBillingRulesDetail[] newArray(int size) {
            return new OrderBillingRulesDetail[size];
        }
    };
}
