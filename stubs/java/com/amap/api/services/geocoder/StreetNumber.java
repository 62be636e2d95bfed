/*
 * Stand-in for the AMap search SDK: the street number of a reverse-geocoded point. Nothing here
 * makes one, so only the getter the app reads is declared.
 */
package com.amap.api.services.geocoder;

public abstract class StreetNumber {

    public abstract String getNumber();
}
