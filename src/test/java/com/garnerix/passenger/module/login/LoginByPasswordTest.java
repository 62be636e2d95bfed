/*
 * Tests password login. A phone and password are typed and submitted; success saves the token,
 * login flag and user info and opens the main screen, while a wrong password shows the server's
 * message and the screen stays. "Remember" keeps the phone but stores an empty password. Input
 * errors show toasts in a fixed order, and back exits from login at once but needs two presses on
 * the main screen. exitCodeOnBack observes System.exit by swapping in a SecurityManager for the
 * duration of one key press.
 */
package com.garnerix.passenger.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import standin.StandIn;

public class LoginByPasswordTest extends AppTest {

    /**
     * Builds a fresh login screen; FindPasswordTest uses it too.
     */
    public static LoginByPasswpordActivity open() {
        return Robolectric.buildActivity(LoginByPasswpordActivity.class).setup().get();
    }

    /** Types phone and password and taps the login button. */
    public static void submit(LoginByPasswpordActivity a, String phone, String password) {
        type(a, R.id.edt_user, phone);
        type(a, R.id.edt_password, password);
        click(a, R.id.tv_submit);
    }

    @Test
    public void passwordLoginSavesTokenAndUserAndOpensMain() {
        LoginByPasswpordActivity login = open();
        submit(login, "13800000001", "12345678");
        waitFor(() -> login.isFinishing());
        assertEquals(StandIn.state().tokenOf(1001), AppUtil.readString("token", login));
        assertTrue(AppUtil.readBoolean("isLogin", login));
        // The logged-in user's info is held in AppState after success.
        assertEquals(1001, AppState.userInfo.getClientId());
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginByPasswpordActivity login = open();
        submit(login, "13800000001", "wrongpass1");
        waitFor(() -> login.findViewById(R.id.tv_login_failed).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppUtil.readBoolean("isLogin", login));
    }

    /** "Remember" keeps the phone and the login, never the password: it is not stored, nor filled in next time. */
    @Test
    public void rememberedLoginFillsPhoneButKeepsNoPassword() {
        LoginByPasswpordActivity login = open();
        click(login, R.id.tv_remember_password);
        submit(login, "13800000002", "li12345678");
        waitFor(() -> login.isFinishing());
        assertTrue(AppUtil.readBoolean("isRemeberPSW", login));
        // The remember flag is saved, but the password is saved as an empty string.
        assertEquals("", AppUtil.readString("PASSWORD", login));
        LoginByPasswpordActivity again = open();
        assertEquals("13800000002", text(again, R.id.edt_user));
        assertEquals("", text(again, R.id.edt_password));
    }

    @Test
    public void inputChecksShowTheirMessagesAndSendNothing() {
        LoginByPasswpordActivity login = open();
        // Each row is phone, password and expected toast: no phone, a 10-digit phone, no password,
        // then a 7-character password.
        String[][] cases = {{"", "12345678", "请输入手机号码"}, {"1380000000", "12345678", "手机号不符合格式"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "1234567", "密码长度应为8-21位"}};
        for (String[] c : cases) {
            submit(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the bad inputs led to another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Back on the login screen with nobody logged in exits; on the main screen the first back only warns. */
    @Test
    public void backExitsFromLoginAndTwiceFromMain() {
        LoginByPasswpordActivity login = open();
        // With nobody logged in, one back on the login screen exits with status 0.
        assertEquals(0, exitCodeOnBack(login));
        assertTrue(login.isFinishing());

        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back on the main screen warns with a toast and doesn't exit; the second,
        // straight after, exits with 0.
        assertEquals(-1, exitCodeOnBack(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(0, exitCodeOnBack(main));
        assertTrue(main.isFinishing());
    }

    /** Presses back; the code System.exit was called with, or -1 if the app did not exit. */
    private static int exitCodeOnBack(android.app.Activity a) {
        // A one-slot array, because the anonymous class below can only capture effectively final
        // locals; -1 stays if exit is never called.
        int[] code = {-1};
        SecurityManager old = System.getSecurityManager();
        // Allows every permission, but turns System.exit into a recorded status and a thrown
        // SecurityException, so the test process keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                code[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            // System.exit stopped here
        } finally {
            // Puts the previous manager back even if the key press throws something else, so later
            // tests are unaffected.
            System.setSecurityManager(old);
        }
        return code[0];
    }
}
