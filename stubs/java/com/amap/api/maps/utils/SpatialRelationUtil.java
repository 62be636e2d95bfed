/* Stand-in for the AMap map SDK: spatial helpers; here the nearest point of a line to a point. */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    /**
     * The point of the line (points in order) nearest to point, with the index of the line point
     * that starts its segment. Worked on a plane through the point's latitude, where a degree of
     * longitude is cos(latitude) of a degree of latitude.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        double k = Math.cos(Math.toRadians(point.latitude));
        Pair<Integer, LatLng> nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < Math.max(1, points.size() - 1); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(Math.min(i + 1, points.size() - 1));
            double dx = (b.longitude - a.longitude) * k;
            double dy = b.latitude - a.latitude;
            double px = (point.longitude - a.longitude) * k;
            double py = point.latitude - a.latitude;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / length));
            double distance = (px - t * dx) * (px - t * dx) + (py - t * dy) * (py - t * dy);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = new Pair<Integer, LatLng>(i, new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude)));
            }
        }
        return nearest;
    }
}
