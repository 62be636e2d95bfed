/*
 * Drives the passenger main screen under Robolectric through four areas: the drawer and tabs, city
 * choice, the location fix with nearby-driver markers, and orders left open at start. Each test
 * logs an account in through the inherited helpers, builds MainActivity, clicks views and then
 * reads back started intents, toasts, dialogs or view visibility. Server-side data lives in
 * StandIn.state(), which tests read for expected values and change to steer what the app loads.
 * The static helpers settle, clickRow, deliver, touchLetter and rowNames are public or
 * package-visible so other tests can reuse them. AppState fields are static, so tests that change
 * them set them before building screens.
 */
package com.garnerix.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.module.common.ChooseCityActivity;
import com.garnerix.passenger.module.common.ChooseProvinceActivity;
import com.garnerix.passenger.module.fast.FastCarActivity;
import com.garnerix.passenger.module.intercity.MainIntercityFragment;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.module.user.center.UserPageActivity;
import com.garnerix.passenger.module.user.recorder.JourneyRecorderActivity;
import com.garnerix.passenger.module.user.recorder.UnfinishRecorderDetailActivity;
import com.garnerix.passenger.module.user.service.ContactServiceActivity;
import com.garnerix.passenger.module.user.setting.SettingActivity;
import com.garnerix.passenger.module.user.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import standin.State;
import standin.StandIn;

public class MainActivityTest extends AppTest {

    /** Runs the drawer's slide out, frame by frame as drawing would. */
    static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms advance one second of main-looper time; computeScroll after each
        // step moves the drawer's scroller on, since nothing draws frames here.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    public static void clickRow(ListView list, int position) {
        // The row view is built straight from the adapter, so no layout pass is needed; the
        // position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Hands the result the finished activity set back to the one that started it. */
    public static void deliver(Activity done, Activity caller) {
        // The screen must have finished before its result is handed on; its own starting intent is
        // passed so the caller's pending request can be matched to it.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    static Set<Object> driverMarkers(MainActivity main) {
        // A TreeSet keeps the tags sorted and without duplicates, so the set compares equal to a
        // TreeSet of the expected ids whatever order the map returns.
        Set<Object> tags = new TreeSet<>();
        for (Marker m : ((TextureMapView) main.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            // Only markers tagged with a String are counted, which also keeps the TreeSet from
            // comparing unlike types.
            if (m.getObject() instanceof String) {
                tags.add(m.getObject());
            }
        }
        return tags;
    }

    // ---- job 1: drawer and tabs ----

    @Test
    public void drawerRowsOpenTheirScreensAndTabsSwitchPanels() {
        login("13800000002");
        MainActivity main = startMain();
        click(main, R.id.rl_personage);
        // The rows and screens arrays run in parallel: the row at index i must open the screen at
        // index i.
        int[] rows = {R.id.ll_menu_personal_center, R.id.ll_menu_journey_recorder, R.id.ll_menu_my_wallet,
                R.id.ll_menu_contact_service, R.id.ll_menu_system_settings};
        Class<?>[] screens = {UserPageActivity.class, JourneyRecorderActivity.class, MyWalletActivity.class,
                ContactServiceActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), opened(main));
        }

        View intercity = main.findViewById(R.id.cardview_intercity), fast = main.findViewById(R.id.cardview_fast);
        // The fast-ride panel is the one shown before any tab is clicked.
        assertEquals(View.VISIBLE, fast.getVisibility());
        click(main, R.id.rb_inter_city);
        assertEquals(View.VISIBLE, intercity.getVisibility());
        assertEquals(View.GONE, fast.getVisibility());
        click(main, R.id.rb_call_car);
        View oneKey = main.findViewById(R.id.tv_phone);
        // The call tab shows the phone view and hides the map, so isShown on the map is false even
        // though the map view still exists.
        assertTrue(oneKey.isShown());
        assertFalse(main.findViewById(R.id.map).isShown());
        click(main, R.id.rb_fast_ride);
        assertTrue(fast.isShown());
        assertFalse(intercity.isShown());
        assertFalse(oneKey.isShown());
    }

    @Test
    public void gpsOffAsksForSettingsAndTabsStillBringThePanels() {
        login("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Permissions are granted up front and only the GPS provider is off, so the GPS check runs
        // at setup instead of a permission request.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("系统检测到未开启GPS定位服务", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The intercity card is not inflated until its tab is first chosen, so it is null here and
        // found only after the click.
        assertEquals(null, main.findViewById(R.id.cardview_intercity));
        click(main, R.id.rb_inter_city);
        assertTrue(main.findViewById(R.id.cardview_intercity).isShown());
        assertFalse(main.findViewById(R.id.cardview_fast).isShown());
    }

    @Test
    public void missingPermissionsAreAskedDenialExplainsGrantShowsPanels() {
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // With nothing granted, setup asks for both permissions in one request with code 110.
        assertEquals(110, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(asked.requestedPermissions));
        // Denying just the first permission is enough to show the alert and leave the panels
        // uninflated.
        main.onRequestPermissionsResult(110, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0});
        assertEquals("位置权限缺失程序无法正常运行!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, main.findViewById(R.id.cardview_fast));
        // Both results are 0, which is PERMISSION_GRANTED; the idle lets the panels inflate.
        main.onRequestPermissionsResult(110, asked.requestedPermissions, new int[]{0, 0});
        idle();
        assertTrue(main.findViewById(R.id.cardview_fast).isShown());
    }

    @Test
    public void loggedOutDrawerRowsOpenLoginAndCloseDrawer() {
        login("13800000002");
        MainActivity main = startMain();
        // Clearing the user after startup makes every drawer row take the logged-out path.
        AppState.userInfo = null;
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        for (int id : new int[]{R.id.ll_menu_personal_center, R.id.ll_menu_journey_recorder, R.id.ll_menu_my_wallet,
                R.id.ll_menu_contact_service, R.id.ll_menu_system_settings, R.id.tv_menu_name, R.id.rl_message}) {
            // Each click below closes the drawer, so it is reopened and settled at the start of
            // every pass.
            click(main, R.id.rl_personage);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
            click(main.findViewById(id));
            assertEquals(LoginByPasswpordActivity.class.getName(), opened(main));
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        }
    }

    @Test
    public void mainScreenOpensLoggedOut() {
        // No login is done here, so the menu name shows its logged-out text.
        MainActivity main = startMain();
        assertEquals("立即登录", text(main, R.id.tv_menu_name));
    }

    @Test
    public void returnToMainKeepsOneIntercityPanelOverTheCallTab() {
        login("13800000002");
        ActivityController<MainActivity> screen = mainScreen();
        MainActivity main = screen.get();
        click(main, R.id.rb_call_car);
        // A new intent to the running screen must not add a second intercity fragment, and it
        // switches the view back from the call tab to the fast panel.
        screen.newIntent(new Intent(main, MainActivity.class));
        idle();
        assertEquals(1, main.getFragmentManager().getFragments().stream().filter(f -> f instanceof MainIntercityFragment).count());
        assertFalse(main.findViewById(R.id.tv_phone).isShown());
        assertTrue(main.findViewById(R.id.cardview_fast).isShown());
    }

    @Test
    public void destroyedScreenLeavesTheAppsActivityList() {
        login("13800000002");
        ActivityController<MainActivity> screen = mainScreen();
        screen.pause().stop().destroy();
        // The app keeps its open activities in a private field named activities, read here by
        // reflection.
        List<?> open = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "activities");
        assertFalse(open.contains(screen.get()));
    }

    // ---- job 2: city ----

    @Test
    public void cityRowPicksProvinceThenCityShownOnMain() {
        login("13800000002");
        MainActivity main = startMain();
        click(main, R.id.ll_choose_city);
        ChooseProvinceActivity provinces = next(main);
        ListView list = provinces.findViewById(R.id.province_list);
        // Row 4 of the province list leads to a city list in which row 1 is the city checked at
        // the end.
        clickRow(list, 4);
        ChooseCityActivity cities = next(provinces);
        clickRow(cities.findViewById(R.id.city_list), 1);
        // Results go back one level at a time: the province screen can only finish with a city
        // once the city screen's result has reached it.
        deliver(cities, provinces);
        deliver(provinces, main);
        assertEquals("宁波市", text(main, R.id.txt_city));
    }

    public static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void regionListsArePinyinOrderedWithLetterBarAndSearch() {
        // With no stored location the province list opens with nothing picked in advance.
        AppState.location = null;
        ChooseProvinceActivity provinces = Robolectric.buildActivity(ChooseProvinceActivity.class).setup().get();
        ListView list = provinces.findViewById(R.id.province_list);
        assertEquals(Arrays.asList("安徽省", "北京市", "广东省", "四川省", "浙江省"), rowNames(list));
        // Letter 18 is the nineteenth of 27 bands; the list then selects position 3, its fourth
        // row.
        touchLetter(provinces, 18);
        assertEquals(3, list.getSelectedItemPosition());
        EditText search = provinces.findViewById(R.id.edt_search);
        // Search matches either a Chinese character or a romanised initial, shown here by one of
        // each.
        search.setText("浙");
        assertEquals(Arrays.asList("浙江省"), rowNames(list));
        search.setText("b");
        assertEquals(Arrays.asList("北京市"), rowNames(list));
        // Row 0 is taken from the filtered list, so the city screen that opens belongs to the only
        // province that matched.
        clickRow(list, 0);
        ChooseCityActivity cities = next(provinces);
        assertEquals(Arrays.asList("北京市"), rowNames(cities.findViewById(R.id.city_list)));

        Intent zhejiang = new Intent().putExtra("provinceName", "浙江省");
        // The city screen is built on its own with just the province name in its intent.
        cities = Robolectric.buildActivity(ChooseCityActivity.class, zhejiang).setup().get();
        ListView cityList = cities.findViewById(R.id.city_list);
        assertEquals(Arrays.asList("杭州市", "宁波市", "温州市"), rowNames(cityList));
        search = cities.findViewById(R.id.edt_search);
        search.setText("w");
        assertEquals(Arrays.asList("温州市"), rowNames(cityList));
        search.setText("宁");
        // After filtering, row 0 is the only match, and its name comes back in the city extra.
        clickRow(cityList, 0);
        assertEquals("宁波市", shadowOf(cities).getResultIntent().getStringExtra("city"));
    }

    /** The city screen brought back after a restart, with no cities loaded for its province, opens empty. */
    @Test
    public void cityScreenWithoutLoadedCitiesOpensEmpty() {
        // provinceCities is static and filled by the province screen; emptying it mimics a city
        // screen brought back without that screen having run.
        ChooseProvinceActivity.provinceCities.clear();
        Intent zhejiang = new Intent().putExtra("provinceName", "浙江省");
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, zhejiang).setup().get();
        // An empty list, rather than finishing or failing, is the expected outcome.
        assertEquals(0, ((ListView) cities.findViewById(R.id.city_list)).getCount());
        assertFalse(cities.isFinishing());
    }

    /** A touch on the letter bar at the given letter (0 = A ... 26 = #). */
    public static void touchLetter(Activity a, int letter) {
        View bar = a.findViewById(R.id.side_bar);
        // The bar is split into 27 equal bands and y is the middle of one; with a bar 2700 px
        // high, letter 18 gives 2700 × 18.5 / 27 = 1850.
        float y = bar.getHeight() * (letter + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        idle();
    }

    // ---- job 3: location and nearby drivers ----

    @Test
    public void fixFillsStartAndCityAndDriversShowAsMarkers() {
        login("13800000002");
        MainActivity main = startMain();
        // The start address reads province, city and area-of-interest name joined by hyphens, and
        // the fast tab's start field gets the same text.
        assertEquals("浙江省-杭州市-西湖文化广场", text(main, R.id.edt_from));
        assertEquals("浙江省-杭州市-西湖文化广场", text(main, R.id.edt_from_fast));
        assertEquals("杭州市", text(main, R.id.txt_city));
        waitFor(() -> driverMarkers(main).size() == 3);
        assertEquals(new TreeSet<>(Arrays.asList("7", "8", "9")), driverMarkers(main));

        // Driver 9 goes offline and driver 10 comes online on the server; the app only sees it on
        // its next driver query.
        StandIn.state().driver(9).online = false;
        StandIn.state().driver(10).online = true;
        // Three seconds of looper time lets the next driver refresh fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> driverMarkers(main).contains("10"));
        assertEquals(new TreeSet<>(Arrays.asList("7", "8", "10")), driverMarkers(main));
    }

    @Test
    public void fixWithoutAoiUsesStreetAndEmptyDriverListKeepsMarkers() {
        // These properties shape the location fix the app receives; with an empty area name the
        // start address falls back to street and number.
        System.setProperty("amap.aoiName", "");
        System.setProperty("amap.streetNum", "318号");
        try {
            login("13800000002");
            MainActivity main = startMain();
            assertEquals("浙江省-杭州市-中山北路318号", text(main, R.id.edt_from));
            waitFor(() -> driverMarkers(main).size() == 3);
            // When every driver is offline the server returns an empty list, and the three earlier
            // markers are expected to stay on the map.
            StandIn.state().drivers.forEach(d -> d.online = false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> StandIn.state().drivers.stream().allMatch(d -> !d.online));
            assertEquals(3, driverMarkers(main).size());
        } finally {
            System.clearProperty("amap.aoiName");
            System.clearProperty("amap.streetNum");
        }
    }

    @Test
    public void relocateBeforeTheFirstFixSaysItIsStillLocating() {
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Permissions are granted by hand, so the relocate click comes before any fix has arrived.
        main.onRequestPermissionsResult(110, asked.requestedPermissions, new int[]{0, 0});
        main.findViewById(R.id.rl_location).performClick();
        assertEquals("正在定位请稍等......", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "浙江省-杭州市-西湖文化广场".equals(text(main, R.id.edt_from)));
    }

    // ---- job 4: unfinished business at start ----

    @Test
    public void fineAndUnpaidOrderOpenPaymentDialogsWithAmounts() {
        login("13800000003");
        MainActivity main = startMain();
        // This account owes a fine and has an unpaid order, so two payment dialogs open; the
        // fine's dialog is first in the list.
        waitFor(() -> dialogsWith(R.id.tv_alipay_content).size() == 2);
        List<Dialog> shown = dialogsWith(R.id.tv_alipay_content);
        assertEquals("（违约金）", text(shown.get(0), R.id.tv_alipay_content));
        assertEquals("5.0", text(shown.get(0), R.id.tv_alipay_total_cost));
        assertEquals("西湖文化广场", text(shown.get(0), R.id.edt_alipay_from));
        State.Order unpaid = StandIn.state().order("E20261214211000006");
        assertEquals("（未支付订单）", text(shown.get(1), R.id.tv_alipay_content));
        // Order amounts are kept in hundredths and shown divided by 100.
        assertEquals(String.valueOf(unpaid.amount / 100d), text(shown.get(1), R.id.tv_alipay_total_cost));
        assertEquals("杭州东站", text(shown.get(1), R.id.edt_alipay_to));

        // Submitting the unpaid-order dialog closes it and opens the dialog with the payment
        // choices.
        click(shown.get(1).findViewById(R.id.tv_alipay_submit));
        assertFalse(shown.get(1).isShowing());
        assertNotNull(dialogWith(R.id.ll_zhifubao));
        click(shown.get(0).findViewById(R.id.tv_alipay_cancel));
        assertFalse(shown.get(0).isShowing());
    }

    @Test
    public void ongoingIntercityOrderOffersToResumeIt() {
        login("13800000001");
        MainActivity main = startMain();
        Dialog resume = dialogWith(R.id.yes);
        // The message holds a line break between its two parts.
        assertEquals("您有正在进行的订单\n继续我的订单", text(resume, R.id.msg));
        click(resume.findViewById(R.id.yes));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UnfinishRecorderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C20261215120000005", opened.getStringExtra("orderNo"));
    }

    @Test
    public void ongoingExpressOrderOffersToResumeItAndNoDeclines() {
        // The order is added to the server before login so the main screen finds it open at start;
        // this account's client id is expected to be 1002.
        State.Order o = new State.Order();
        o.orderNo = "E20261220100000099";
        o.clientId = 1002;
        o.orderType = 3;
        o.orderTripStatus = 1;
        StandIn.state().orders.add(o);
        login("13800000002");
        MainActivity main = startMain();
        Dialog resume = dialogWith(R.id.yes);
        assertTrue(resume.isShowing());
        click(resume.findViewById(R.id.yes));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FastCarActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(o.orderNo, opened.getStringExtra("orderNo"));

        // A second main screen asks again, and declining closes the dialog without starting any
        // screen.
        MainActivity again = startMain();
        Dialog second = dialogWith(R.id.no);
        click(second.findViewById(R.id.no));
        assertFalse(second.isShowing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
