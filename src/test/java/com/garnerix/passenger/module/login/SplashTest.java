/*
 * Tests where the splash screen leads. A fresh install goes to password login after a delay, and a
 * remembered token logs in and opens the main screen. An unknown token wipes the saved login and
 * shows a forced-logout dialog whose button opens login. A missing login flag, or the server being
 * down, also leads to password login. remember seeds the saved preferences each case starts from.
 */
package com.garnerix.passenger.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.module.common.LogoBannerActivity;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandIn;

public class SplashTest extends AppTest {

    @Test
    public void freshInstallOpensPasswordLoginAfterDelay() {
        LogoBannerActivity splash = Robolectric.buildActivity(LogoBannerActivity.class).setup().get();
        // Three seconds of main-looper time passes the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginByPasswpordActivity.class, next(splash).getClass());
    }

    /** Remembered login: the saved token logs in and the drawer shows the user's nickname. */
    @Test
    public void rememberedLoginOpensMainByToken() {
        remember("seed-token-1001");
        LogoBannerActivity splash = Robolectric.buildActivity(LogoBannerActivity.class).setup().get();
        // The token login fills AppState.userInfo before the main screen is read.
        waitFor(() -> AppState.userInfo != null);
        MainActivity main = next(splash);
        assertEquals("测试乘客", text(main, R.id.tv_menu_name));
    }

    /** Job 7: a reply code other than 1 or 2 (a token the server no longer knows) wipes the login and forces it anew. */
    @Test
    public void voidLoginClearsSavedLoginAndForcesLogin() {
        remember("stale-token");
        LogoBannerActivity splash = Robolectric.buildActivity(LogoBannerActivity.class).setup().get();
        // Waits until the unknown token has cleared the login flag.
        waitFor(() -> !AppUtil.readBoolean("isLogin", splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("显示账号已在其他地方登录,\n你被强制下线", text(dialog, R.id.msg));
        // Token and password are wiped as well as both flags, and the user info is dropped.
        assertEquals("", AppUtil.readString("token", splash));
        assertEquals("", AppUtil.readString("PASSWORD", splash));
        assertFalse(AppUtil.readBoolean("isLogin", splash));
        assertFalse(AppUtil.readBoolean("isRemeberPSW", splash));
        assertNull(AppState.userInfo);
        // Only the dialog's button moves on to password login.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(LoginByPasswpordActivity.class, next(splash).getClass());
    }

    /** A remembered login without the login flag has no token login to try: password login opens. */
    @Test
    public void rememberedFlagWithoutLoginOpensPasswordLogin() {
        remember("seed-token-1001");
        AppUtil.saveBoolean("isLogin", false, RuntimeEnvironment.getApplication());
        LogoBannerActivity splash = Robolectric.buildActivity(LogoBannerActivity.class).setup().get();
        // No waiting needed: password login is already started by the end of setup.
        assertEquals(LoginByPasswpordActivity.class, next(splash).getClass());
    }

    /** The token login failing because the server can't be reached: password login opens. */
    @Test
    public void tokenLoginWithServerDownOpensPasswordLogin() {
        remember("seed-token-1001");
        // Stops the server so the token login fails; finally restarts it so later tests can reach
        // it.
        StandIn.stop();
        try {
            LogoBannerActivity splash = Robolectric.buildActivity(LogoBannerActivity.class).setup().get();
            waitFor(splash::isFinishing);
            assertEquals(LoginByPasswpordActivity.class, next(splash).getClass());
        } finally {
            StandIn.start();
        }
    }

    /**
     * Saves the remember flag, login flag, account, password and token that a remembered login
     * leaves behind.
     */
    private static void remember(String token) {
        AppUtil.saveBoolean("isRemeberPSW", true, RuntimeEnvironment.getApplication());
        AppUtil.saveBoolean("isLogin", true, RuntimeEnvironment.getApplication());
        AppUtil.saveString("USERACCOUNT", "13800000001", RuntimeEnvironment.getApplication());
        AppUtil.saveString("PASSWORD", "12345678", RuntimeEnvironment.getApplication());
        AppUtil.saveString("token", token, RuntimeEnvironment.getApplication());
    }
}
