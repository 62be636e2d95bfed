/*
 * Takes one high-accuracy location fix with address per start and publishes it to shared app
 * state. onStartCommand builds and starts the client, and the fix arrives through
 * onLocationChanged. That callback keeps only an error-free result, then releases the client and
 * stops the service; onDestroy releases any client still pending.
 */
package com.garnerix.passenger.amap;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garnerix.passenger.base.AppState;

/**
 * Started every 30 s by the alarm of BaseApplication. Each start takes one fix with its address
 * into AppState.location, then stops the client and the service.
 */
public class LocationService extends Service implements AMapLocationListener {
    private AMapLocationClient locationClient = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while a fix is still pending reuses that request instead of
        // creating a second client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix leaves the previous AppState.location in place.
        if (amapLocation.getErrorCode() == 0) {
            AppState.location = amapLocation;
        }
        locationClient.stopLocation();
        locationClient.onDestroy();
        // Cleared so the next start builds a fresh client and onDestroy does not release this one
        // twice.
        locationClient = null;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a service stopped before any fix arrived.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
