/*
 * Application object that starts a repeating alarm which launches LocationService. It also keeps a
 * list of live activities, which BaseActivity adds to and removes from, so every tracked screen
 * can be finished at once.
 */
package com.garnerix.passenger.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.garnerix.passenger.amap.LocationService;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    private List<Activity> activities;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.activities = new ArrayList<Activity>();
        //启动定位
        this.startLocationAlarm();
    }

    public void startLocationAlarm() {
        AlarmManager am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, LocationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                intent, 0);
        // Cancelling first means a repeat call leaves no older schedule behind; the service then
        // starts now and every 30 seconds, waking the device.
        am.cancel(pendingIntent);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30000, pendingIntent);
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so one removeActivity call fully removes a screen.
        if (!activities.contains(activity)) {
            this.activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

}
