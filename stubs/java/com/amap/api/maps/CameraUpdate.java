/* Stand-in for the AMap map SDK: a camera move (a new target and/or zoom) for AMap.moveCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    /** Negative when the zoom is left as it is. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
