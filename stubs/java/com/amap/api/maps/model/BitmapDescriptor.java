/* Stand-in for the AMap map SDK: an icon for a marker or the my-location point; nothing is drawn, so it holds nothing. */
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
