/*
 * Stand-in for the AMap search SDK: geocoding. The app only implements its listener (no search is
 * ever asked for), so only the listener is here.
 */
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }
}
