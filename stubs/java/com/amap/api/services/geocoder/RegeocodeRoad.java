/*
 * Stand-in for the AMap search SDK: a road near a reverse-geocoded point. Nothing here makes one,
 * so only the getter the app reads is declared.
 */
package com.amap.api.services.geocoder;

public abstract class RegeocodeRoad {

    public abstract String getName();
}
