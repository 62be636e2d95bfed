package com.garnerix.passenger.module.fast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.bean.GeneralAddress;
import com.garnerix.passenger.mqtt.MQTTService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/** A fast ride run from the main screen's fast panel, for the tests of the ride and of its payment. */
public abstract class FastRide extends AppTest {
    protected ActivityController<MainActivity> main;
    protected ActivityController<FastCarActivity> car;

    private ServiceController<MQTTService> push;

    /** Screens of earlier tests, never stopped, stay subscribed to the default bus: a fresh one for each test. */
    @Before
    public void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void restore() {
        System.clearProperty("robolectric.bindRealServices");
        if (push != null) {
            push.destroy();
        }
    }

    /** Whether the dialog on top that holds the view shows the text in it. */
    public static boolean shows(int id, String text) {
        Dialog d = shown(id);
        return d != null && text.equals(text((TextView) d.findViewById(id)));
    }

    /** The main screen (logged in, GPS on, pushes heard) with 杭州东站 picked in ChooseToActivity and its estimate shown. */
    protected MainActivity estimate() {
        Application app = RuntimeEnvironment.getApplication();
        // EstimatedService is bound as Android binds it: created, and onBind given the caller's intent.
        System.setProperty("robolectric.bindRealServices", "true");
        login("13800000001");
        shadowOf(app).clearStartedServices();
        main = mainScreen();
        MainActivity screen = main.get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.class.getName(), started.getComponent().getClassName());
        push = Robolectric.buildService(MQTTService.class, started).create().startCommand(0, 1);
        MQTTService service = push.get();
        waitFor(() -> {
            MqttClient client = ReflectionHelpers.getField(service, "client");
            return client != null && client.isConnected() && !(Boolean) ReflectionHelpers.getField(service, "connecting");
        });
        waitFor(() -> text(screen, R.id.edt_from_fast).length() > 0);
        shadowOf(screen).clearNextStartedActivities();
        click(screen, R.id.edt_to_fast);
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseToActivity.class.getName(), choose.getComponent().getClassName());
        GeneralAddress to = new GeneralAddress();
        to.setName("杭州东站");
        to.setAddress("杭州东站");
        to.setLatitude(30.2909);
        to.setLongitude(120.2127);
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("address", to));
        waitFor(() -> screen.findViewById(R.id.cardView_estimated_price).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The car called from the estimate: FastCarActivity waiting, the main screen stopped behind it. */
    protected FastCarActivity callCar() {
        MainActivity screen = estimate();
        click(screen, R.id.tv_estimated_submit);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        car = Robolectric.buildActivity(FastCarActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        main.pause().stop();
        waitFor(() -> car.get().findViewById(R.id.ripple_waterwave).getVisibility() == View.VISIBLE);
        return car.get();
    }

    public static String orderNo(Activity car) {
        return car.getIntent().getStringExtra("orderNo");
    }

    public static Fragment card(FastCarActivity car) {
        return car.getSupportFragmentManager().findFragmentById(R.id.frame_cards);
    }

    /** The fare card's pay button tapped: the payment dialog up. */
    protected FastCarActivity openPayment() {
        FastCarActivity screen = arrived();
        click(screen, R.id.tv_alipay_info_submit);
        return screen;
    }

    /** The called car taken, driven and arrived: the fare card up. */
    protected FastCarActivity arrived() {
        FastCarActivity screen = callCar();
        StandIn.state().driverAcceptsExpress(orderNo(screen));
        waitFor(() -> card(screen) instanceof DriverOrderFragment);
        StandIn.state().driverPicksUp(orderNo(screen));
        waitFor(() -> card(screen) instanceof DriverRoadingFragment);
        StandIn.state().driverArrives(orderNo(screen));
        waitFor(() -> card(screen) instanceof DriverArriveFragment);
        return screen;
    }
}
