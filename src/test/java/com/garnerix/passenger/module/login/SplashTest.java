package com.garnerix.passenger.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.common.LogoBannerActivity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends AppTest {

    @Test
    public void freshInstallOpensPasswordLoginAfterDelay() {
        LogoBannerActivity splash = Robolectric.buildActivity(LogoBannerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginByPasswpordActivity.class, next(splash).getClass());
    }
}
