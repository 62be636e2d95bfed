package com.garnerix.passenger.amap;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Route estimate. The bind intent carries the double extras fromLatitude, fromLongitude,
 * toLatitude and toLongitude; binding starts a drive route search between them. The first path
 * (distance and time) goes to the listener through onSuccess, a failed search to onFailure. The
 * listener is set only after the connection, so a result that comes first waits for it.
 */
public class EstimatedService extends Service implements RouteSearch.OnRouteSearchListener {
    private EstimateListener listener;
    /**
     * The result not yet handed on: the path, or null for a failure, once searched is true.
     */
    private DrivePath drivePath;
    private boolean searched;

    public class EstimatedServiceBinder extends Binder {
        public EstimatedService getService() {
            return EstimatedService.this;
        }
    }

    public interface EstimateListener {
        void onSuccess(DrivePath path);

        void onFailure();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LatLonPoint from = new LatLonPoint(intent.getDoubleExtra("fromLatitude", 0),
                intent.getDoubleExtra("fromLongitude", 0));
        LatLonPoint to = new LatLonPoint(intent.getDoubleExtra("toLatitude", 0),
                intent.getDoubleExtra("toLongitude", 0));
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(from, to), 0, null, null, ""));
        return new EstimatedServiceBinder();
    }

    public void setOnSuccessListener(EstimateListener listener) {
        this.listener = listener;
        report();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        drivePath = null;
        if (rCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            drivePath = result.getPaths().get(0);
        }
        searched = true;
        report();
    }

    private void report() {
        if (listener != null && searched) {
            searched = false;
            if (drivePath != null) {
                listener.onSuccess(drivePath);
            } else {
                listener.onFailure();
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }
}
