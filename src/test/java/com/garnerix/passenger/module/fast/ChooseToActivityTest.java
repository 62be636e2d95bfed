/*
 * Tests the destination picker, which finishes with RESULT_OK and the chosen address as a
 * parcelable extra named address. Answers can come from a history row, the saved home or company
 * address, or a search screen whose result is passed on. open() logs in and builds the screen;
 * result() checks the finish and reads the address back. When a saved address is empty, its row
 * opens the setting screen instead of returning anything.
 */
package com.garnerix.passenger.module.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.bean.GeneralAddress;
import com.garnerix.passenger.module.intercity.ChooseFromActivity;
import com.garnerix.passenger.module.user.center.GeneralAddressSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import standin.StandIn;

public class ChooseToActivityTest extends AppTest {

    private ChooseToActivity open(String phone) {
        login(phone);
        return Robolectric.buildActivity(ChooseToActivity.class).setup().get();
    }

    private static GeneralAddress result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // A result only counts once the screen is finishing with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getParcelableExtra("address");
    }

    @Test
    public void historyRowGivesDestination() {
        ChooseToActivity screen = open("13800000001");
        RecyclerView list = screen.findViewById(R.id.address_list);
        // History rows come from the server, so the test waits for the adapter to fill first.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView makes no child views until it is laid out, so it is measured and laid out
        // by hand before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView row = list.getChildAt(0).findViewById(R.id.general_address_name);
        assertEquals("武林广场", row.getText().toString());
        list.getChildAt(0).performClick();
        GeneralAddress to = result(screen);
        assertEquals("武林广场", to.getName());
        assertEquals(30.2712, to.getLatitude(), 1e-6);
    }

    @Test
    public void homeAndCompanyShortcutsGiveSavedAddresses() {
        ChooseToActivity screen = open("13800000001");
        assertEquals("杭州东站", text(screen, R.id.tv_company_address));
        click(screen, R.id.rl_company_address);
        GeneralAddress company = result(screen);
        assertEquals("杭州东站", company.getName());
        assertEquals("浙江省杭州市上城区天城路1号", company.getAddress());
        assertEquals(120.2127, company.getLongitude(), 1e-6);

        // The second screen reuses the login done by open() above.
        screen = Robolectric.buildActivity(ChooseToActivity.class).setup().get();
        click(screen, R.id.rl_home_address);
        assertEquals("西湖文化广场", result(screen).getName());
    }

    @Test
    public void missingAddressesOpenTheirSettingScreens() {
        // Empty saved addresses make both rows show their hint text.
        StandIn.state().user("13800000001").homeAddress = "";
        StandIn.state().user("13800000001").companyAddress = "";
        ChooseToActivity screen = open("13800000001");
        assertEquals("请输入家的地址", text(screen, R.id.tv_home_address));
        click(screen, R.id.rl_home_address);
        Intent set = shadowOf(screen).getNextStartedActivity();
        assertEquals(GeneralAddressSetActivity.class.getName(), set.getComponent().getClassName());
        // Home asks the setting screen for address type 0 and company for type 1; -1 is only the
        // default when the extra is missing.
        assertEquals(0, set.getIntExtra("address_type", -1));
        click(screen, R.id.rl_company_address);
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("address_type", -1));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void searchResultIsForwardedAndBackGivesNone() {
        ChooseToActivity screen = open("13800000001");
        click(screen, R.id.rl_search);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseFromActivity.class.getName(), search.getComponent().getClassName());
        GeneralAddress picked = new GeneralAddress();
        picked.setName("武林广场");
        picked.setLatitude(30.2712);
        picked.setLongitude(120.1645);
        // A cancelled search leaves the screen open and returns nothing.
        shadowOf(screen).receiveResult(search, Activity.RESULT_CANCELED, null);
        assertTrue(!screen.isFinishing());
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address", picked));
        assertEquals("武林广场", result(screen).getName());

        screen = Robolectric.buildActivity(ChooseToActivity.class).setup().get();
        click(screen, R.id.rl_back);
        assertTrue(screen.isFinishing());
        // Back finishes with RESULT_CANCELED, so no address is returned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
