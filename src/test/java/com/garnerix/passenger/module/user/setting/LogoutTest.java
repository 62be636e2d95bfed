/*
 * Tests logout from settings. After a login with a remembered password, logout must empty the
 * saved token, account and password and clear the login and remember flags. It must also leave
 * tokenOf(1001) null, show a toast, open the password login screen and finish settings. Both tests
 * wait for AppState.userInfo to become null before checking, because that is their sign that
 * logout has completed.
 */
package com.garnerix.passenger.module.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class LogoutTest extends AppTest {

    @Test
    public void logoutClearsSavedLoginAndOpensLogin() {
        login("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The remember-me values are seeded so the test can show that logout clears them too, not
        // only the token.
        AppUtil.saveBoolean("isRemeberPSW", true, settings);
        AppUtil.saveString("USERACCOUNT", "13800000001", settings);
        AppUtil.saveString("PASSWORD", "12345678", settings);
        click(settings, R.id.tv_logout);
        waitFor(() -> AppState.userInfo == null);
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        for (String key : new String[]{"token", "USERACCOUNT", "PASSWORD"}) {
            // Each cleared key reads back as an empty string.
            assertEquals("", AppUtil.readString(key, settings));
        }
        assertFalse(AppUtil.readBoolean("isLogin", settings));
        assertFalse(AppUtil.readBoolean("isRemeberPSW", settings));
        // The token record for 1001 must be gone as well.
        assertNull(StandIn.state().tokenOf(1001));
        assertEquals(LoginByPasswpordActivity.class, next(settings).getClass());
    }

    @Test
    public void settingsCloseOnLogoutSoBackFromLoginCannotReachThem() {
        login("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        waitFor(() -> AppState.userInfo == null);
        // A finishing settings screen is off the back stack, so back from the login screen cannot
        // return to it.
        assertTrue(settings.isFinishing());
    }
}
