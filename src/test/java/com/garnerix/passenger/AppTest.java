package com.garnerix.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.bean.ClientUserInfo;
import com.garnerix.passenger.util.AppUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.StandIn;
import standin.State;

/**
 * Base of the app's tests: the app under Robolectric, talking to the stand-ins of stubs/ (the API and image
 * server on 127.0.0.1:443 and the push broker on 1883, which live outside the sandbox, one per JVM).
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /** Loads the stand-ins (package standin) outside Robolectric's sandbox, so every test class shares them. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("standin.").build();
        }
    }

    @Before
    public void startStandIns() {
        StandIn.start();
        StandIn.reset();
        AppState.userInfo = null;
        AppState.location = null;
    }

    /** ButterKnife drops a click until a posted reset runs; one left pending by an earlier test is undone here. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** The in-app broadcasts (one LocalBroadcastManager a process) start without the receivers of an earlier test's screens. */
    @Before
    public void freshLocalBroadcasts() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Alipay answers unpaid again after a test that set it paid. */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view, then the main looper idled, so the next ButterKnife click is taken too. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text((TextView) a.findViewById(id));
    }

    public static String text(View root, int id) {
        return text((TextView) root.findViewById(id));
    }

    public static String text(Dialog d, int id) {
        return text((TextView) d.findViewById(id));
    }

    public static String text(TextView v) {
        return v.getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The row view at pos once the list holds it, laid out as a screen would. */
    public static View row(RecyclerView list, int pos) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The text of that view in each row of the list. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }

    /** The showing dialogs that hold the view id, oldest first. */
    public static List<Dialog> dialogsWith(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null)
                .collect(Collectors.toList());
    }

    /** The newest showing dialog that holds the view id, or null. */
    public static Dialog shown(int id) {
        List<Dialog> all = dialogsWith(id);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Waits for the dialog that holds the view id (an HTTP answer may open it). */
    public static Dialog dialogWith(int id) {
        waitFor(() -> shown(id) != null);
        return shown(id);
    }

    /** The text of the view in the dialog that holds it, once that shows. */
    public static String dialogText(int id) {
        return text((TextView) dialogWith(id).findViewById(id));
    }

    /** The message of the one-button notice on top, once it shows. */
    public static String notice() {
        return text(dialogWith(R.id.tv_confirm), R.id.tv_dialog_msg);
    }

    /** Pays with Alipay in the payment dialog (the stand-in answers paid); the notice that follows. */
    public static String payByAlipay() {
        PayTask.setPaidForTest(true);
        tap(R.id.ll_zhifubao);
        return notice();
    }

    /** Taps the view in the dialog that holds it. */
    public static void tap(int id) {
        click(dialogWith(id).findViewById(id));
    }

    /** Cancel tapped, its warning confirmed, the reason sheet (posted 0.5 s later) given the reason and sent. */
    public static void cancel(View cancel, String warning, int reason) {
        click(cancel);
        assertEquals(warning, dialogText(R.id.tv_dialog_msg));
        tap(R.id.btn_1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ListView) dialogWith(R.id.listview).findViewById(R.id.listview)).performItemClick(null, reason, reason);
        tap(R.id.btn_1);
    }

    /** On a code screen: types the phone, taps "获取验证码", waits until the server has sent a code; that code, as the SMS brings it. */
    public static String requestCode(Activity a, String phone) {
        synchronized (StandIn.state()) {
            StandIn.state().smsCodes.remove(phone);
        }
        type(a, R.id.edt_user, phone);
        click(a, R.id.get_code);
        waitFor(() -> StandIn.state().smsCode(phone) != null);
        return StandIn.state().smsCode(phone);
    }

    /** The main screen as a login leaves it: GPS on, location and phone permissions granted. */
    public static ActivityController<MainActivity> mainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static MainActivity startMain() {
        return mainScreen().get();
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A seeded user logged in as the login screens leave it: token and flags in the prefs, the user in AppState.
     * A user without a live token gets one, as the server's login gives it.
     */
    public static ClientUserInfo login(String phone) {
        State s = StandIn.state();
        State.User user = s.user(phone);
        String token = s.tokenOf(user.clientId);
        AppUtil.saveString("token", token != null ? token : s.newToken(user), RuntimeEnvironment.getApplication());
        AppUtil.saveBoolean("isLogin", true, RuntimeEnvironment.getApplication());
        AppState.userInfo = new Gson().fromJson(new Gson().toJson(user), ClientUserInfo.class);
        return AppState.userInfo;
    }

    /** The class name of the activity the screen started last. */
    public static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The activity the screen started last was asked with this action and data. */
    public static void assertStarted(Activity screen, String action, String data) {
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
    }

    /** The activity that the given one started last, built and brought up as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
