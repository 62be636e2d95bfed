/*
 * Mutable place value with a name, an address and a latitude and longitude, set through setters
 * and carried between components as a Parcelable.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked by the user (a POI, a history entry, home or company), passed between screens
 * under the extra "address".
 */
public class GeneralAddress implements Parcelable {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Strings start null and coordinates 0.0 until the setters run.
     */
    public GeneralAddress() {
    }

    protected GeneralAddress(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Android looks up this static field by name to rebuild instances on the receiving side.
     */
    public static final Parcelable.Creator<GeneralAddress> CREATOR = new Parcelable.Creator<GeneralAddress>() {
        @Override
        public GeneralAddress createFromParcel(Parcel source) {
            return new GeneralAddress(source);
        }

        @Override
        public GeneralAddress[] newArray(int size) {
            return new GeneralAddress[size];
        }
    };
}
