/*
 * Stand-in for the AMap map SDK: the map model. It keeps markers, polylines, the camera (target and
 * zoom), listeners, UiSettings, the my-location style and the location source; nothing is drawn.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private OnMapClickListener onMapClickListener;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;

    /**
     * Like a map that is ready only once its view is up, the location source is activated after
     * the caller's setup has run (posted to the main looper), and handed fixes go to the
     * my-location point.
     */
    private final Runnable activation = new Runnable() {
        @Override
        public void run() {
            if (myLocationEnabled && !sourceActive && locationSource != null) {
                sourceActive = true;
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        myLocation = location;
                    }
                });
            }
        }
    };

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(activation);
        } else if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
    }

    /** Removes every marker and polyline; the my-location point stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** With no screen to cut by, every marker on the map; a copy, so callers may remove while looping. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
