package com.garnerix.passenger.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive path on the map: one line from the start through every step point to the end,
 * a start and an end marker, a marker at each through point (none when the list is null) and,
 * while node icons are visible, one at the start of each step. removeFromMap takes away all it
 * added; zoomToSpan fits the camera to the whole route.
 */
public class RouteDrawer {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    /**
     * A colourful line is drawn in the clear-traffic green, a plain one in blue.
     */
    private boolean colorfulLine = false;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final List<LatLng> linePoints = new ArrayList<LatLng>();

    public RouteDrawer(Context context, AMap aMap, DrivePath drivePath, LatLonPoint startPoint,
                       LatLonPoint endPoint, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
        linePoints.clear();
    }

    public void addToMap() {
        linePoints.add(toLatLng(startPoint));
        for (DriveStep step : drivePath.getSteps()) {
            if (nodeIconVisible) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(step.getPolyline().get(0)))));
            }
            for (LatLonPoint point : step.getPolyline()) {
                linePoints.add(toLatLng(point));
            }
        }
        linePoints.add(toLatLng(endPoint));
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(linePoints)
                .color(colorfulLine ? Color.parseColor("#51C97A") : Color.parseColor("#4C9FFF"))));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(startPoint)).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(endPoint)).title("终点")));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")));
            }
        }
    }

    /**
     * Centres the camera on the route's bounds, at a zoom where the longer side of the bounds
     * fits the view (each zoom level halves the degrees shown; level 0 shows 360).
     */
    public void zoomToSpan() {
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng point : linePoints) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        double span = Math.max(Math.max(north - south, east - west), 0.0001);
        float zoom = (float) Math.max(3, Math.min(19, Math.log(360 / span) / Math.log(2) - 1));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
