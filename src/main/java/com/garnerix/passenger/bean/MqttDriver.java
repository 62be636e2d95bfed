package com.garnerix.passenger.bean;

/**
 * The driver who took an intercity order, parsed from the push message "acceptOrder" (whole
 * message) or from "driverInfo" of "acceptPushOrder".
 */
public class MqttDriver {
    private String driverName;
    private String headPortaitPic;
    private String brand;
    private String model;
    private String colour;
    private String plateNo;
    private String phone;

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
}
