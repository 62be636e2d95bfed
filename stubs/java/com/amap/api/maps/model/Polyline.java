/* Stand-in for the AMap map SDK: a line on the map; nothing is drawn, so it holds nothing. */
package com.amap.api.maps.model;

public class Polyline {

    public void remove() {
    }
}
