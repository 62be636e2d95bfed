/*
 * Read-only holder of a place's text address with its longitude and latitude; no code in the class
 * sets the fields.
 */
package com.garnerix.passenger.bean;

/**
 * A destination the passenger has used before.
 */
public class AddressHistory {
    private String address;
    private double longitude;
    private double latitude;

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
