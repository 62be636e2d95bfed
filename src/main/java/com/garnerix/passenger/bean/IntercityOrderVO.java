/*
 * Flat Parcelable record of one intercity order. It holds route endpoints as addresses,
 * coordinates, city ids and station ids, along with order, payment and channel codes, amounts,
 * mileage, ride count, client details and times kept as strings. Beyond its accessors, its only
 * behaviour is copying every field into a Parcel and back, so an order can be handed between
 * Android components. The write and read sequences are the contract between sender and receiver.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IntercityOrderVO implements Parcelable {

    /**
     * Fields are declared in the exact order writeToParcel writes them, which makes a mismatch
     * easy to spot when a field is added.
     */
    private String startAddress;
    /**
     * createTime and leaveTime are kept as raw strings; nothing here parses them or checks their
     * format.
     */
    private String createTime;
    /**
     * The start and end latitude and longitude are interleaved in the field and parcel order
     * rather than grouped, so keep their exact positions when editing.
     */
    private double startLongitude;
    private double endLatitude;
    /**
     * endCityId and startCityId, like endStation and startStation, are plain int ids that default
     * to 0 when unset.
     */
    private int endCityId;
    private double startLatitude;
    /**
     * orderType, orderStatus, payStatus, vehicleType, orderChannel and valuationRule are integer
     * codes whose meanings this class does not define. It stores and parcels them unchanged.
     */
    private int orderType;
    private int startCityId;
    private String clientPhone;
    private int endStation;
    /**
     * serviceAmount and estimatedAmount are ints, unlike the double amounts in the other order and
     * price beans, so they cannot hold fractional values.
     */
    private int serviceAmount;
    private int orderStatus;
    private int vehicleType;
    private double endLongitude;
    private int clientId;
    /**
     * The only float field. It is written with writeFloat and must be read with readFloat, because
     * a mismatched width would shift every later value.
     */
    private float orderMileage;
    private int estimatedAmount;
    private String orderNo;
    private int startStation;
    private int payStatus;
    private String leaveTime;
    private int rideNum;
    private int orderChannel;
    private int valuationRule;
    private String endAddress;

    /**
     * vehicleType's accessors come first although the field sits mid-list; the order of accessors
     * has no effect on parceling.
     */
    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public int getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(int endCityId) {
        this.endCityId = endCityId;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(int startCityId) {
        this.startCityId = startCityId;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public int getEndStation() {
        return endStation;
    }

    public void setEndStation(int endStation) {
        this.endStation = endStation;
    }

    public int getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(int serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public float getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(float orderMileage) {
        this.orderMileage = orderMileage;
    }

    public int getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(int estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStartStation() {
        return startStation;
    }

    public void setStartStation(int startStation) {
        this.startStation = startStation;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public int getRideNum() {
        return rideNum;
    }

    public void setRideNum(int rideNum) {
        this.rideNum = rideNum;
    }

    public int getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(int orderChannel) {
        this.orderChannel = orderChannel;
    }

    public int getValuationRule() {
        return valuationRule;
    }

    public void setValuationRule(int valuationRule) {
        this.valuationRule = valuationRule;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }


    /**
     * Static factory the platform uses to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<IntercityOrderVO> CREATOR = new Creator<IntercityOrderVO>() {
        @Override
        public IntercityOrderVO createFromParcel(Parcel source) {
            return new IntercityOrderVO(source);
        }

        @Override
        public IntercityOrderVO[] newArray(int size) {
            return new IntercityOrderVO[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes strings, doubles, ints and one float in a fixed sequence. The reader sees only
        // raw values, so inserting, removing or reordering a line here without the same edit in
        // the constructor corrupts every following field.
        dest.writeString(this.startAddress);
        dest.writeString(this.createTime);
        dest.writeDouble(this.startLongitude);
        dest.writeDouble(this.endLatitude);
        dest.writeInt(this.endCityId);
        dest.writeDouble(this.startLatitude);
        dest.writeInt(this.orderType);
        dest.writeInt(this.startCityId);
        dest.writeString(this.clientPhone);
        dest.writeInt(this.endStation);
        dest.writeInt(this.serviceAmount);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.vehicleType);
        dest.writeDouble(this.endLongitude);
        dest.writeInt(this.clientId);
        dest.writeFloat(this.orderMileage);
        dest.writeInt(this.estimatedAmount);
        dest.writeString(this.orderNo);
        dest.writeInt(this.startStation);
        dest.writeInt(this.payStatus);
        dest.writeString(this.leaveTime);
        dest.writeInt(this.rideNum);
        dest.writeInt(this.orderChannel);
        dest.writeInt(this.valuationRule);
        dest.writeString(this.endAddress);
    }

    /**
     * Empty constructor for building an order through setters; primitive fields start at 0 and
     * strings at null.
     */
    public IntercityOrderVO() {
    }

    protected IntercityOrderVO(Parcel in) {
        // Reads every value back in writeToParcel's sequence; a string written as null comes back
        // as null.
        this.startAddress = in.readString();
        this.createTime = in.readString();
        this.startLongitude = in.readDouble();
        this.endLatitude = in.readDouble();
        this.endCityId = in.readInt();
        this.startLatitude = in.readDouble();
        this.orderType = in.readInt();
        this.startCityId = in.readInt();
        this.clientPhone = in.readString();
        this.endStation = in.readInt();
        this.serviceAmount = in.readInt();
        this.orderStatus = in.readInt();
        this.vehicleType = in.readInt();
        this.endLongitude = in.readDouble();
        this.clientId = in.readInt();
        this.orderMileage = in.readFloat();
        this.estimatedAmount = in.readInt();
        this.orderNo = in.readString();
        this.startStation = in.readInt();
        this.payStatus = in.readInt();
        this.leaveTime = in.readString();
        this.rideNum = in.readInt();
        this.orderChannel = in.readInt();
        this.valuationRule = in.readInt();
        this.endAddress = in.readString();

    }
}
