/* Stand-in for the AMap map SDK: an icon for a marker or the my-location point (a bitmap or a resource id). */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
