/*
 * Stand-in for the AMap location SDK: the location device. Started, it reports a fix to its
 * listener on the main looper, once (once-only option) or then at its interval until stopped.
 * The fix is the place set in amap/location.properties on the class path (a spot in Hangzhou);
 * any key there is overridden by the system property "amap.<key>": amap.latitude,
 * amap.longitude, amap.country, amap.province, amap.city, amap.district, amap.street,
 * amap.streetNum, amap.cityCode, amap.adCode, amap.aoiName, amap.address. They are read at
 * every fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // The next fix is booked first, so a listener that stops the client cancels it.
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            listener.onLocationChanged(takeFix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation takeFix() {
        Properties place = new Properties();
        InputStream in = AMapLocationClient.class.getClassLoader().getResourceAsStream("amap/location.properties");
        try {
            place.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("amap/location.properties", e);
        }
        for (String key : place.stringPropertyNames()) {
            place.setProperty(key, System.getProperty("amap." + key, place.getProperty(key)));
        }
        AMapLocation location = new AMapLocation();
        location.setLatitude(Double.parseDouble(place.getProperty("latitude")));
        location.setLongitude(Double.parseDouble(place.getProperty("longitude")));
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.country = place.getProperty("country");
        location.province = place.getProperty("province");
        location.city = place.getProperty("city");
        location.district = place.getProperty("district");
        location.street = place.getProperty("street");
        location.streetNum = place.getProperty("streetNum");
        location.cityCode = place.getProperty("cityCode");
        location.adCode = place.getProperty("adCode");
        location.aoiName = place.getProperty("aoiName");
        location.address = place.getProperty("address");
        return location;
    }
}
