/* Stand-in for the AMap search SDK: the address parts of a reverse-geocoded point. */
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final List<RegeocodeRoad> roads;
    private final StreetNumber streetNumber;
    private final String building;

    public RegeocodeAddress(String province, String city, String district, String township,
                            List<RegeocodeRoad> roads, StreetNumber streetNumber, String building) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.roads = roads;
        this.streetNumber = streetNumber;
        this.building = building;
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

    public String getTownship() {
        return township;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public String getBuilding() {
        return building;
    }
}
