/*
 * Checks that the about row and each of the five agreement rows open a web page with the expected
 * title and URL. page returns the title and URL joined by a space, for example "关于我们 " plus base
 * plus "gywm.html". The version row must start nothing. The agreement rows live on a separate
 * AgreementActivity, which is opened from settings first. All expected URLs share one base
 * address, and each page adds its own file name.
 */
package com.garnerix.passenger.module.user.setting;

import static com.garnerix.passenger.module.user.msg.MessageTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10: about and each agreement open their pages in PublicWebActivity. */
public class SettingTest extends AppTest {

    @Test
    public void aboutAndEachAgreementOpenTheirPages() {
        login("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.rl_about_us);
        String base = "http://www.passenger-app.example/app_protocol/";
        assertEquals("关于我们 " + base + "gywm.html", page(setting));
        click(setting, R.id.rl_system_version);
        // The version row only sits on the screen; tapping it must start no activity.
        assertNull(shadowOf(setting).getNextStartedActivity());
        click(setting, R.id.rl_mc_agreement);
        // The five agreement rows are tapped on this second screen, not on settings.
        AgreementActivity agreements = next(setting);
        int[] rows = {R.id.rl_agreement_1, R.id.rl_agreement_2, R.id.rl_agreement_3, R.id.rl_agreement_4, R.id.rl_agreement_5};
        String[] pages = {"用户注册协议 " + base + "zhucexieyi_Passenger.html", "悦途计费协议 " + base + "jifeiguizhexieyi_Passenger.html",
                "取消协议 " + base + "quxiaokoufeixieyi_Passenger.html", "隐私政策协议 " + base + "yingshizhengchexieyi_Passenger.html",
                "软件使用协议 " + base + "ruanjianshiyongxieyi_Passenger.html"};
        // rows and pages are parallel arrays: row k must open pages[k], so rl_agreement_1 gives
        // the registration agreement.
        for (int k = 0; k < rows.length; k++) {
            click(agreements, rows[k]);
            assertEquals(pages[k], page(agreements));
        }
    }
}
