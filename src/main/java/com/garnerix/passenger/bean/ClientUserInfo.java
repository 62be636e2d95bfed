/*
 * Holds the passenger's profile. Id, phone, points and use count have only getters; nickname, head
 * picture and a home and a company place have setters that change them in place. Each place is
 * four independent fields (address, partic, longitude, latitude), with nothing tying them
 * together.
 */
package com.garnerix.passenger.bean;

/**
 * The logged-in passenger, parsed from {@code clientUserInfo} of the login replies and held in
 * AppState.userInfo.
 */
public class ClientUserInfo {
    /**
     * Id and phone have no setters, so they keep the values they were parsed with.
     */
    private int clientId;
    private String phone;
    private String nickName;
    private String headPicture;//头像图片名
    private int integral;//积分
    private int singularNum;//使用次数
    /**
     * The company place is changed field by field, so a caller moving it must set address, partic
     * and both coordinates, or the text and the position disagree.
     */
    private String companyAddress;
    private String companyPartic;
    private double companyLongitude;
    private double companyLatitude;
    /**
     * The same four-field rule as for the company place applies to home.
     */
    private String homeAddress;
    private String homePartic;
    private double homeLongitude;
    private double homeLatitude;

    public int getClientId() {
        return clientId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    /**
     * Stores the name as given; nothing here checks it or builds a path from it.
     */
    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public int getIntegral() {
        return integral;
    }

    public int getSingularNum() {
        return singularNum;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPartic() {
        return companyPartic;
    }

    public void setCompanyPartic(String companyPartic) {
        this.companyPartic = companyPartic;
    }

    public double getCompanyLongitude() {
        return companyLongitude;
    }

    public void setCompanyLongitude(double companyLongitude) {
        this.companyLongitude = companyLongitude;
    }

    public double getCompanyLatitude() {
        return companyLatitude;
    }

    public void setCompanyLatitude(double companyLatitude) {
        this.companyLatitude = companyLatitude;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getHomePartic() {
        return homePartic;
    }

    public void setHomePartic(String homePartic) {
        this.homePartic = homePartic;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public void setHomeLongitude(double homeLongitude) {
        this.homeLongitude = homeLongitude;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public void setHomeLatitude(double homeLatitude) {
        this.homeLatitude = homeLatitude;
    }
}
