/*
 * Stand-in for the AMap search SDK: the address parts of a reverse-geocoded point. Nothing here
 * makes one (no geocode search is ever asked for), so only the getters the app reads are declared.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public abstract class RegeocodeAddress {

    public abstract String getProvince();

    public abstract String getCity();

    public abstract String getDistrict();

    public abstract String getTownship();

    public abstract List<RegeocodeRoad> getRoads();

    public abstract StreetNumber getStreetNumber();

    public abstract String getBuilding();
}
