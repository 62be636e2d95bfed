package com.garnerix.passenger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.bean.ClientUserInfo;
import com.garnerix.passenger.util.AppUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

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

    /** A tap on the view, then the main looper idled, so the next ButterKnife click is taken too. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** A seeded user logged in as the login screens leave it: token and flags in the prefs, the user in AppState. */
    public static ClientUserInfo login(String phone) {
        State.User user = StandIn.state().user(phone);
        AppUtil.saveString("token", StandIn.state().tokenOf(user.clientId), RuntimeEnvironment.getApplication());
        AppUtil.saveBoolean("isLogin", true, RuntimeEnvironment.getApplication());
        AppState.userInfo = new Gson().fromJson(new Gson().toJson(user), ClientUserInfo.class);
        return AppState.userInfo;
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
