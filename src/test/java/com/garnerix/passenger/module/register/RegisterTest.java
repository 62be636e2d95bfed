/*
 * Tests the register screen that the password login screen links to, checking the results against
 * the server state held in StandIn.state(). open follows that link. requestCode asks for an SMS
 * code for a phone and returns it. fill types the code and both passwords, then submits. One test
 * registers a new phone and checks the saved password, the token and the current user. The others
 * check the server's refusal of a taken phone and each form message in turn, ending with a wrong
 * code.
 */
package com.garnerix.passenger.module.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.module.login.LoginByPasswordTest;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandIn;

public class RegisterTest extends AppTest {

    /** The screen as the login screen's link opens it. */
    private static RegisterActivity open() {
        LoginByPasswpordActivity login = LoginByPasswordTest.open();
        click(login, R.id.tv_register);
        // next gives the activity that the login screen started after the click.
        return next(login);
    }

    /** Register and find-password share their form: code, password, password again, submit. */
    public static void fill(Activity a, String code, String password, String again) {
        type(a, R.id.edt_code, code);
        type(a, R.id.edt_password, password);
        type(a, R.id.edt_password_again, again);
        click(a, R.id.tv_submit);
    }

    @Test
    public void newPhoneRegistersAndLogsIn() {
        RegisterActivity screen = open();
        String code = requestCode(screen, "13900000009");
        fill(screen, code, "new12345678", "new12345678");
        // Registration completes asynchronously; the screen finishing marks success.
        waitFor(() -> screen.isFinishing());
        State.User user = StandIn.state().user("13900000009");
        assertEquals("new12345678", user.password);
        // The stored token must be the one the server issued for the new client id, and that same
        // id must be the app's current user.
        assertEquals(StandIn.state().tokenOf(user.clientId), AppUtil.readString("token", screen));
        assertEquals(user.clientId, AppState.userInfo.getClientId());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenPhoneGetsServerMessage() {
        RegisterActivity screen = open();
        String code = requestCode(screen, "13800000002");
        fill(screen, code, "new12345678", "new12345678");
        // The form accepts this input, so the refusal can only come from the server; the existing
        // user's password must be left as seeded.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("li12345678", StandIn.state().user("13800000002").password);
    }

    @Test
    public void formChecksShowTheirMessages() {
        RegisterActivity screen = open();
        String code = requestCode(screen, "13900000009");
        // Each row holds code, password, confirmation and the expected toast, and each row fails
        // exactly one check. For example, a 7-character password fails the 8 to 21 length rule.
        String[][] cases = {{"", "new12345678", "new12345678", "请输入验证码"},
                {code, "", "", "请设置密码"}, {code, "new1234", "new1234", "密码长度应为8-21位"},
                {code, "new12345678", "", "请确认密码"}, {code, "new12345678", "new12345679", "两次密码输入不一致"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Picks any code other than the one sent: 000000, or 111111 if 000000 was sent. The server
        // then reports a wrong code and creates no user.
        fill(screen, code.equals("000000") ? "111111" : "000000", "new12345678", "new12345678");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StandIn.state().user("13900000009"));
        assertFalse(screen.isFinishing());
    }
}
