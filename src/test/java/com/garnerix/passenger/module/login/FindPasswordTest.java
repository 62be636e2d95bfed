/*
 * Tests the reset-password screen. A code is requested for a phone, then the code and a new
 * password twice are filled in. Afterwards the old password fails at login and the new one
 * succeeds, with form errors shown as toasts. It reuses open and submit from LoginByPasswordTest
 * and fill from RegisterTest.
 */
package com.garnerix.passenger.module.login;

import static com.garnerix.passenger.module.login.LoginByPasswordTest.open;
import static com.garnerix.passenger.module.login.LoginByPasswordTest.submit;
import static com.garnerix.passenger.module.register.RegisterTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class FindPasswordTest extends AppTest {

    @Test
    public void newPasswordLogsInAndOldOneDoesNot() {
        LoginByPasswpordActivity login = open();
        click(login, R.id.tv_find_password);
        // The reset screen is opened from the login screen's link, and that login screen stays
        // open to be reused below.
        FindPasswordActivity screen = next(login);
        // requestCode returns the code sent for that phone, which fill then types.
        String code = requestCode(screen, "13800000002");
        fill(screen, code, "new12345678", "new12345678");
        // Success finishes the reset screen.
        waitFor(() -> screen.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        submit(login, "13800000002", "li12345678");
        waitFor(() -> login.findViewById(R.id.tv_login_failed).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000002", "new12345678");
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void formChecksShowTheirMessages() {
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        String code = requestCode(screen, "13800000002");
        // Picks a code that surely differs from the real one; after the refusal the stored
        // password is still the old one.
        fill(screen, code.equals("000000") ? "111111" : "000000", "new12345678", "new12345678");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("li12345678", StandIn.state().user("13800000002").password);
        // Seven characters is below the eight-character minimum.
        fill(screen, code, "new1234", "new1234");
        assertEquals("密码长度应为8-21位", ShadowToast.getTextOfLatestToast());
        // The two new passwords differ only in their last digit.
        fill(screen, code, "new12345678", "new12345679");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
