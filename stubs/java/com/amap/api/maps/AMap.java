/*
 * Stand-in for the AMap map SDK: the map model. It keeps the markers (the app reads them back),
 * UiSettings and the location source. Nothing is drawn, so lines, camera moves, the my-location
 * style and the click listener are taken and not kept.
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
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;

    /**
     * Like a map that is ready only once its view is up, the location source is activated after
     * the caller's setup has run (posted to the main looper). The fixes it hands over are not
     * drawn.
     */
    private final Runnable activation = new Runnable() {
        @Override
        public void run() {
            if (myLocationEnabled && !sourceActive && locationSource != null) {
                sourceActive = true;
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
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
    }

    /** Removes every marker; the my-location point stays. */
    public void clear() {
        markers.clear();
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
        return new Polyline();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }
}
