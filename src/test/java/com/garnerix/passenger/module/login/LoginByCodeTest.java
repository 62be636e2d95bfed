/*
 * Tests the SMS-code login screen. A code is requested for a phone, which disables the button and
 * starts a countdown on it, then the code is typed and submitted. On success the login flag and
 * token are saved and the main screen opens; a wrong code is refused by the server, and empty or
 * bad input is caught by the screen. requestCode(String) wraps AppTest's helper for this screen.
 */
package com.garnerix.passenger.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

public class LoginByCodeTest extends AppTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets a fresh screen.
     */
    private LoginByCodeActivity screen = Robolectric.buildActivity(LoginByCodeActivity.class).setup().get();

    private TextView view(int id) {
        return (TextView) screen.findViewById(id);
    }

    private String requestCode(String phone) {
        return requestCode(screen, phone);
    }

    @Test
    public void smsCodeLoginOpensMain() {
        String code = requestCode("13800000001");
        view(R.id.edt_code).setText(code);
        click(view(R.id.tv_submit));
        waitFor(() -> screen.isFinishing());
        assertTrue(AppUtil.readBoolean("isLogin", screen));
        // The saved token must equal the one the StandIn state holds for client 1001.
        assertEquals(StandIn.state().tokenOf(1001), AppUtil.readString("token", screen));
        assertEquals(MainActivity.class, next(screen).getClass());
    }

    @Test
    public void getCodeCountsDownThenReArms() {
        requestCode("13800000001");
        assertFalse(view(R.id.get_code).isEnabled());
        // After two seconds the button shows a countdown of two digits beginning with 5 and an
        // "s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view(R.id.get_code).getText().toString().matches("5\\ds"));
        // Another 60 seconds outlasts the countdown: the label is restored and the button works
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", view(R.id.get_code).getText().toString());
        assertTrue(view(R.id.get_code).isEnabled());
    }

    /** The code travels by SMS alone: the reply to the code request, as the app receives it, does not hold it. */
    @Test
    public void codeRequestReplyHoldsNoCode() {
        String code = requestCode("13800000001");
        // Reply bodies are logged under the tag bodyString. The test waits for at least one, then
        // checks that none contains the code.
        waitFor(() -> !ShadowLog.getLogsForTag("bodyString").isEmpty());
        for (ShadowLog.LogItem reply : ShadowLog.getLogsForTag("bodyString")) {
            assertFalse(reply.msg.contains(code));
        }
    }

    /** A code other than the one sent is refused by the server; the screen shows it in red and opens nothing. */
    @Test
    public void wrongCodeIsRefusedByTheServer() {
        String code = requestCode("13800000001");
        // Types a code that surely differs from the one sent.
        view(R.id.edt_code).setText(code.equals("000000") ? "111111" : "000000");
        click(view(R.id.tv_submit));
        waitFor(() -> view(R.id.tv_login_failed).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused code is shown in red.
        assertEquals(Color.parseColor("#EE0101"), ((EditText) view(R.id.edt_code)).getCurrentTextColor());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AppUtil.readBoolean("isLogin", screen));
        // After the refusal, the StandIn state still holds the same code for that phone.
        assertEquals(code, StandIn.state().smsCode("13800000001"));
    }

    @Test
    public void inputChecksShowTheirMessages() {
        click(view(R.id.get_code));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A number beginning with 2 fails the format check, and the label shows no countdown was
        // started.
        view(R.id.edt_user).setText("23800000001");
        click(view(R.id.get_code));
        assertEquals("手机号不符合格式", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", view(R.id.get_code).getText().toString());
        view(R.id.edt_user).setText("13800000001");
        // A valid phone with no code is refused before anything is sent.
        click(view(R.id.tv_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
