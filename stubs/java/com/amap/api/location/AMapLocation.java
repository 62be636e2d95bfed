/* Stand-in for the AMap location SDK: a fix with its address fields; error code 0 (a good fix). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String country;
    String province;
    String city;
    String district;
    String street;
    String streetNum;
    String cityCode;
    String adCode;
    String aoiName;
    String address;

    AMapLocation() {
        super("lbs");
    }

    /**
     * Fixed at 0 in this stub, while the AMap SDK returns the code of each fix, which is nonzero
     * when locating fails.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /** 1: a satellite fix. */
    public int getLocationType() {
        return 1;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
