/* Stand-in for the AMap map SDK: what a new line on the map is made of; nothing is drawn, so none of it is kept. */
package com.amap.api.maps.model;

import java.util.List;

public class PolylineOptions {

    public PolylineOptions addAll(List<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
