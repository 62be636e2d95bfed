/*
 * Stand-in for the AMap search SDK: a reverse-geocode result, the address of a point. Nothing here
 * makes one (no geocode search is ever asked for), so only the getter the app reads is declared.
 */
package com.amap.api.services.geocoder;

public abstract class RegeocodeResult {

    public abstract RegeocodeAddress getRegeocodeAddress();
}
