/* Stand-in for the AMap map SDK: a line on the map. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final int color;

    /** Made by AMap.addPolyline; map is the map's line list. */
    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<LatLng>(options.points);
        color = options.color;
    }

    public void remove() {
        map.remove(this);
    }
}
