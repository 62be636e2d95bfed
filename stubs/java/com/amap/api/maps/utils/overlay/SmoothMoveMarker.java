/*
 * Stand-in for the AMap map SDK: a marker that moves along a list of points over a set time. It
 * adds one marker to the map and moves it on the main looper every 100 ms, at a steady speed
 * along the points, telling the listener the distance (metres) still to go.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    public interface MoveListener {
        void move(double distance);
    }

    private static final long STEP_MILLIS = 100;
    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<LatLng> points = new ArrayList<LatLng>();
    private long totalDuration = 10000;
    private BitmapDescriptor descriptor;
    private boolean visible = true;
    private float rotate;
    private MoveListener moveListener;
    private Marker marker;
    private long startTime;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            double total = 0;
            for (int i = 1; i < points.size(); i++) {
                total += distance(points.get(i - 1), points.get(i));
            }
            double share = Math.min(1, (SystemClock.uptimeMillis() - startTime) / (double) Math.max(1, totalDuration));
            double travelled = total * share;
            LatLng position = points.get(0);
            for (int i = 1; i < points.size(); i++) {
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                double length = distance(a, b);
                if (travelled <= length) {
                    double t = length == 0 ? 1 : travelled / length;
                    position = new LatLng(a.latitude + t * (b.latitude - a.latitude),
                            a.longitude + t * (b.longitude - a.longitude));
                    break;
                }
                travelled -= length;
                position = b;
            }
            // Each step only moves the marker; its angle stays as setRotate left it, while the
            // SDK's smooth-move marker turns to face along the segment it is on.
            marker.setPosition(position);
            if (moveListener != null) {
                moveListener.move(total * (1 - share));
            }
            if (share < 1) {
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public SmoothMoveMarker(AMap aMap) {
        this.aMap = aMap;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds * 1000L;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        if (marker != null) {
            marker.setRotateAngle(rotate);
        }
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        handler.removeCallbacks(step);
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).visible(visible));
            marker.setRotateAngle(rotate);
        }
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
