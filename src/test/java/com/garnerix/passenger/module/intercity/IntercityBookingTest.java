/*
 * Robolectric tests for the intercity booking flow, run from the main screen's intercity tab. They
 * cover choosing a start by address search, and a destination through the province, city and site
 * screens. They also cover picking a departure slot in a two-column picker dialog, then the
 * details screen, where price, rider count or car type and submission produce an order. The static
 * helpers are meant to be chained in order: intercityPanel, pickDestination and pickTime lead to
 * details, and confirmBooking needs a submit to have shown the booking notice. Orders are checked
 * against StandIn.state(), whose orders list grows with each accepted booking, so tests read its
 * last entry.
 */
package com.garnerix.passenger.module.intercity;

import static com.garnerix.passenger.MainActivityTest.clickRow;
import static com.garnerix.passenger.MainActivityTest.deliver;
import static com.garnerix.passenger.MainActivityTest.touchLetter;
import static com.garnerix.passenger.MainActivityTest.rowNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.common.ChooseCityActivity;
import com.garnerix.passenger.module.common.ChooseProvinceActivity;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.module.user.recorder.UnfinishRecorderDetailTest;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import standin.StandIn;
import standin.State;

public class IntercityBookingTest extends AppTest {

    /**
     * Logs a user in, starts the main screen and switches it to the intercity tab. Every test in
     * this class starts from here, directly or through details.
     */
    static MainActivity intercityPanel() {
        login("13800000002");
        MainActivity main = startMain();
        click(main, R.id.rb_inter_city);
        return main;
    }

    // ---- job 5: start ----

    @Test
    public void startIsSearchedAndPicked() {
        MainActivity main = intercityPanel();
        click(main, R.id.edt_from);
        ChooseFromActivity from = next(main);
        // The start chooser opens with its city label already set, and the address search is
        // scoped to that city.
        assertEquals("杭州市", text(from, R.id.txt_city));
        type(from, R.id.edt_address, "东站");
        // Lets the search typed above finish before the result list is read.
        idle();
        RecyclerView list = from.findViewById(R.id.address_list);
        assertEquals("杭州东站", rows(list, R.id.general_address_name).get(0));
        // Clicking a row gives the chooser its result; deliver hands that result back to the main
        // screen, which fills the start field.
        click(row(list, 0));
        deliver(from, main);
        assertEquals("杭州东站", text(main, R.id.edt_from));
    }

    // ---- job 6: destination ----

    @Test
    public void destinationIsProvinceThenCityThenSite() {
        MainActivity main = intercityPanel();
        click(main, R.id.edt_to);
        ChooseInterProvinceActivity provinces = next(main);
        ListView provinceList = provinces.findViewById(R.id.province_list);
        // The province adapter is set only once the list has loaded, so rows can't be read before
        // this.
        waitFor(() -> provinceList.getAdapter() != null);
        assertEquals(Arrays.asList("江苏省", "上海市", "浙江省"), rowNames(provinceList));
        // Row 2 is the third province in the order asserted above.
        clickRow(provinceList, 2);
        ChooseInterCityActivity cities = next(provinces);
        ListView cityList = cities.findViewById(R.id.province_list);
        assertEquals(Arrays.asList("杭州市", "宁波市", "绍兴市"), rowNames(cityList));
        clickRow(cityList, 1);
        ChooseInterEndsiteActivity sites = next(cities);
        assertEquals("宁波市", text(sites, R.id.txt_city));
        RecyclerView siteList = sites.findViewById(R.id.endsite_list);
        assertEquals(Arrays.asList("宁波东站", "宁波汽车南站"), rows(siteList, R.id.name));
        click(row(siteList, 1));
        // Results are handed back innermost first: site to city screen, city to province screen,
        // province screen to main. The field then shows the site's full address, not only its
        // name.
        deliver(sites, cities);
        deliver(cities, provinces);
        deliver(provinces, main);
        assertEquals("宁波市海曙区甬水桥路1号宁波汽车南站", text(main, R.id.edt_to));
    }

    // ---- job 7: departure time ----

    static String day(int plus) {
        // Builds the date text the picker writes, with no zero padding. Calendar months count from
        // 0, hence the +1, and add rolls a month's last day over into the next month, so day(1)
        // stays correct at month ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void departureDayAndHourFillTheField() {
        MainActivity main = intercityPanel();
        click(main, R.id.edt_go_off);
        // On a day after today the hour column starts at 0:00, so row 9 is 9:00, and the field
        // shows a two-hour slot from 9:00 to 11:00.
        pickTime(1, 9);
        assertEquals(day(1) + " 9:00:00-11:00:00", text(main, R.id.edt_go_off));
    }

    /** Picks rows in the time picker's columns, then its submit word. */
    static void pickTime(int day, int hour) {
        // Arguments are row indices, not values. The dialog's content view has two children: the
        // first is a header whose child 0 dismisses and child 1 submits, and the second holds the
        // day list, then the hour list.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        ViewGroup columns = (ViewGroup) content.getChildAt(1);
        clickRow((ListView) columns.getChildAt(0), day);
        clickRow((ListView) columns.getChildAt(1), hour);
        click(((ViewGroup) content.getChildAt(0)).getChildAt(1));
    }

    @Test
    public void pickerOffersLaterHoursAndLastSlotEndsAtMidnight() {
        MainActivity main = intercityPanel();
        click(main, R.id.edt_go_off);
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView days = (ListView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        ListView hours = (ListView) ((ViewGroup) content.getChildAt(1)).getChildAt(1);
        // Three days are offered.
        assertEquals(3, days.getAdapter().getCount());
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Today's first hour is the next full hour, capped at 22:00. At 14:xx the first row is
        // 15:00; from 22:00 on it stays 22:00.
        assertEquals(now < 22 ? (now + 1) + ":00" : "22:00", hours.getAdapter().getItem(0));
        assertEquals("22:00", hours.getAdapter().getItem(hours.getAdapter().getCount() - 1));
        clickRow(days, 2);
        // A later day lists every hour from 0:00 to 22:00, 23 rows.
        assertEquals(23, hours.getAdapter().getCount());
        // The header's first child dismisses the picker without touching the field.
        click(((ViewGroup) content.getChildAt(0)).getChildAt(0));
        assertEquals("", text(main, R.id.edt_go_off));

        click(main, R.id.edt_go_off);
        // The 22:00 slot ends at 00:00:00, written as the next midnight rather than 24:00.
        pickTime(2, 22);
        assertEquals(day(2) + " 22:00:00-00:00:00", text(main, R.id.edt_go_off));
    }

    @Test
    public void startCityChangeSteersSearchAndCancelKeepsStart() {
        MainActivity main = intercityPanel();
        click(main, R.id.edt_from);
        ChooseFromActivity from = next(main);
        click(from, R.id.rl_choose_city);
        ChooseProvinceActivity provinces = next(from);
        // Province row 4 and then city row 1 lead to the city asserted below.
        clickRow(provinces.findViewById(R.id.province_list), 4);
        ChooseCityActivity cities = next(provinces);
        clickRow(cities.findViewById(R.id.city_list), 1);
        deliver(cities, provinces);
        deliver(provinces, from);
        assertEquals("宁波市", text(from, R.id.txt_city));
        type(from, R.id.edt_address, "广场");
        idle();
        RecyclerView list = from.findViewById(R.id.address_list);
        // Search results now come from the newly chosen city; only the first two rows are checked.
        assertEquals(Arrays.asList("天一广场", "宁波文化广场"), rows(list, R.id.general_address_name).subList(0, 2));
        click(row(list, 0));
        deliver(from, main);
        assertEquals("天一广场", text(main, R.id.edt_from));

        click(main, R.id.edt_from);
        from = next(main);
        // Cancelling a reopened chooser hands back nothing that changes the field, so the earlier
        // start stays.
        click(from, R.id.rl_cancel);
        deliver(from, main);
        assertEquals("天一广场", text(main, R.id.edt_from));
    }

    @Test
    public void destinationListsFilterByNameOrPinyinAndBackKeepsChooser() {
        MainActivity main = intercityPanel();
        click(main, R.id.edt_to);
        ChooseInterProvinceActivity provinces = next(main);
        ListView provinceList = provinces.findViewById(R.id.province_list);
        waitFor(() -> provinceList.getAdapter() != null);
        // Touching the side index at index 25 moves the list's selection to position 2.
        touchLetter(provinces, 25);
        assertEquals(2, provinceList.getSelectedItemPosition());
        EditText search = provinces.findViewById(R.id.edt_search);
        // The search matches letters as well as Chinese characters: a single letter keeps only the
        // one province it matches.
        search.setText("s");
        assertEquals(Arrays.asList("上海市"), rowNames(provinceList));
        search.setText("浙");
        assertEquals(Arrays.asList("浙江省"), rowNames(provinceList));
        clickRow(provinceList, 0);
        ChooseInterCityActivity cities = next(provinces);
        // Back on the city screen returns without finishing the province screen, so the user can
        // pick again.
        click(cities, R.id.rl_back);
        deliver(cities, provinces);
        assertFalse(provinces.isFinishing());

        // The province search text is kept, so row 0 is still the filtered province.
        clickRow(provinceList, 0);
        cities = next(provinces);
        ListView cityList = cities.findViewById(R.id.province_list);
        type(cities, R.id.edt_search, "s");
        assertEquals(Arrays.asList("绍兴市"), rowNames(cityList));
        type(cities, R.id.edt_search, "n");
        assertEquals(Arrays.asList("宁波市"), rowNames(cityList));
        clickRow(cityList, 0);
        ChooseInterEndsiteActivity sites = next(cities);
        EditText siteSearch = sites.findViewById(R.id.edt_endsite);
        RecyclerView siteList = sites.findViewById(R.id.endsite_list);
        siteSearch.setText("宁波汽");
        assertEquals(Arrays.asList("宁波汽车南站"), rows(siteList, R.id.name));
        siteSearch.setText("宁波东");
        assertEquals(Arrays.asList("宁波东站"), rows(siteList, R.id.name));
        click(row(siteList, 0));
        // The chosen site's id travels back in the endsiteId extra.
        assertEquals(4, shadowOf(sites).getResultIntent().getIntExtra("endsiteId", 0));
        deliver(sites, cities);
        deliver(cities, provinces);
        deliver(provinces, main);
        assertEquals("宁波市鄞州区宁穿路宁波东站", text(main, R.id.edt_to));
    }

    @Test
    public void submitNeedsLoginThenDestinationThenTime() {
        MainActivity main = intercityPanel();
        // Clearing the login flag routes submit to the password login screen before any other
        // check runs.
        AppUtil.saveBoolean("isLogin", false, main);
        click(main, R.id.tv_submit);
        assertEquals(LoginByPasswpordActivity.class.getName(), opened(main));
        AppUtil.saveBoolean("isLogin", true, main);
        click(main, R.id.tv_submit);
        assertEquals("\u8bf7\u9009\u62e9\u76ee\u7684\u5730", ShadowToast.getTextOfLatestToast());
        // With a destination now set, the next submit is refused for the missing time, and no
        // screen opens.
        pickDestination(main, 3, "宁波市海曙区甬水桥路1号宁波汽车南站");
        click(main, R.id.tv_submit);
        assertEquals("\u8bf7\u9009\u62e9\u51fa\u53d1\u65f6\u95f4", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The destination the province, city and site screens hand back. */
    static void pickDestination(MainActivity main, int siteId, String address) {
        // Skips the three chooser screens. It takes the intent the destination field started and
        // answers it with RESULT_OK and the two extras the site screen returns; idle lets the main
        // screen apply them.
        click(main, R.id.edt_to);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("endsiteId", siteId).putExtra("siteAddress", address));
        idle();
    }

    // ---- job 8: details ----

    /** From the intercity panel to the details screen: destination and time picked, submitted. */
    static InterCityDetailsActivity details(MainActivity main, int siteId) {
        // Looks the site's address up by id in the StandIn state; get() throws if no site has that
        // id.
        pickDestination(main, siteId, StandIn.state().sites.stream().filter(x -> x.id == siteId).findFirst().get().siteAddress);
        click(main, R.id.edt_go_off);
        pickTime(1, 9);
        click(main, R.id.tv_submit);
        InterCityDetailsActivity details = next(main);
        // Waits for either a price or any toast, so an unserved route (site 1) also returns a
        // details screen, with an empty price.
        waitFor(() -> text(details, R.id.tv_accounting_rules).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return details;
    }

    static void pickPeople(int n) {
        // The rider count list lives in the latest popup window; row n-1 holds n riders.
        ListView people = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        clickRow(people, n - 1);
    }

    /** Taps the booking dialog's confirm: the appointment opens. */
    static AppointActivity confirmBooking(InterCityDetailsActivity details) {
        // Expects the booking notice to be showing; confirming it finishes the details screen and
        // opens the appointment.
        assertEquals("我们将尽快为您匹配最合适的司机！", notice());
        tap(R.id.tv_confirm);
        assertTrue(details.isFinishing());
        return next(details);
    }

    @Test
    public void priceLoadsCarpoolTotalFollowsPeopleAndSubmitOpensAppointment() {
        // Site 3 is priced 65.0 per person, and the carpool total starts at one rider.
        InterCityDetailsActivity details = details(intercityPanel(), 3);
        assertEquals("浙江省-杭州市-西湖文化广场", text(details, R.id.edt_from));
        assertEquals("宁波市海曙区甬水桥路1号宁波汽车南站", text(details, R.id.edt_to));
        assertEquals(day(1) + " 9:00:00-11:00:00", text(details, R.id.edt_go_off));
        assertEquals("65.0元/人", text(details, R.id.tv_accounting_rules));
        assertEquals("65.0", text(details, R.id.tv_carpooling_total_cost));
        click(details, R.id.ll_choose_people_num);
        pickPeople(3);
        assertEquals("3人", text(details, R.id.tv_choose_people_num));
        // Total is price times riders: 65.0 × 3 = 195.0.
        assertEquals("195.0", text(details, R.id.tv_carpooling_total_cost));
        click(details, R.id.tv_submit);
        AppointActivity appoint = confirmBooking(details);
        State.Order order = StandIn.state().orders.get(StandIn.state().orders.size() - 1);
        assertEquals(3, order.rideNum);
        // The order stores the amount in hundredths: 195.0 becomes 19500.
        assertEquals(19500, order.amount);
        assertEquals(day(1) + " 9:00:00-11:00:00", order.leaveTime);
        assertEquals("拼车模式", text(appoint, R.id.tv_appoint_taking_mode));
        assertEquals("3人", text(appoint, R.id.tv_appoint_people_num));
        assertEquals("195.0", text(appoint, R.id.tv_appoint_total_cost));
    }

    @Test
    public void backOnTheBookingNoticeOpensTheAppointmentOnce() {
        InterCityDetailsActivity details = details(intercityPanel(), 3);
        click(details, R.id.tv_submit);
        // Looks up the booking notice dialog by its confirm view, before it is dismissed.
        Dialog notice = dialogWith(R.id.tv_confirm);
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(notice.isShowing());
        assertEquals(AppointActivity.class.getName(), opened(details));
        // Back on the notice dismisses it and still opens the appointment, and no second start
        // follows.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void charterTotalFollowsSeatsAndOrdersTheCar() {
        InterCityDetailsActivity details = details(intercityPanel(), 3);
        click(details, R.id.chartered_bus_layout);
        // Choosing charter shows the charter layout and hides the carpool one.
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_charteredbus).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.layout_carpooling).getVisibility());
        // A five-seat car is the default at 380.0; seven seats cost 460.0, and switching back
        // restores 380.0.
        assertEquals("380.0", text(details, R.id.tv_charteredbus_total_cost));
        click(details, R.id.ll_cartype_7);
        assertEquals("460.0", text(details, R.id.tv_charteredbus_total_cost));
        assertEquals("最多六人乘车（包括儿童、婴儿）", text(details, R.id.tv_taking_rules));
        click(details, R.id.ll_cartype_5);
        assertEquals("380.0", text(details, R.id.tv_charteredbus_total_cost));
        click(details, R.id.ll_cartype_7);
        click(details, R.id.tv_submit);
        AppointActivity appoint = confirmBooking(details);
        State.Order order = StandIn.state().orders.get(StandIn.state().orders.size() - 1);
        assertEquals(1, order.orderType);
        assertEquals(7, order.vehicleType);
        // Charter orders record type 1, the seat count as vehicle type, and 460.0 as 46000
        // hundredths.
        assertEquals(46000, order.amount);
        assertEquals("包车模式", text(appoint, R.id.tv_appoint_taking_mode));
        assertEquals("七座车", text(appoint, R.id.tv_appoint_people_num));
        assertEquals("460.0元/车", text(appoint, R.id.tv_appoint_accounting_rules));
        // The unfinished-order detail screen for the same order number shows the same per-car
        // rule.
        assertEquals("460.0元/车", text(UnfinishRecorderDetailTest.open(order.orderNo), R.id.tv_appoint_accounting_rules));
    }

    @Test
    public void typeAndRidersCanBePickedWhenThePriceFailed() {
        InterCityDetailsActivity details = details(intercityPanel(), 1);
        // Site 1's price request fails with a toast, yet car type and rider count stay selectable.
        waitFor(() -> "该线路暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        click(details, R.id.chartered_bus_layout);
        click(details, R.id.ll_cartype_7);
        assertTrue(details.findViewById(R.id.tv_cartype_7).isSelected());
        assertEquals("最多六人乘车（包括儿童、婴儿）", text(details, R.id.tv_taking_rules));
        click(details, R.id.car_pooling_layout);
        click(details, R.id.ll_choose_people_num);
        pickPeople(3);
        assertEquals("3人", text(details, R.id.tv_choose_people_num));
    }

    @Test
    public void refusedOrdersAndUnservedRoutesStayOnDetails() {
        // Taken before both bookings, so each refusal can be shown to add no order.
        int before = StandIn.state().orders.size();
        InterCityDetailsActivity details = details(intercityPanel(), 3);
        click(details, R.id.ll_choose_people_num);
        pickPeople(5);
        click(details, R.id.tv_submit);
        // Five riders exceed the seats the server allows; the refusal arrives as a toast and the
        // screen stays.
        waitFor(() -> "乘车人数超出可用座位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        assertEquals(before, StandIn.state().orders.size());

        details = details(intercityPanel(), 1);
        waitFor(() -> "该线路暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        click(details, R.id.tv_submit);
        // With no price loaded, submit does nothing: the price stays empty, nothing opens and no
        // order is added.
        assertEquals("", text(details, R.id.tv_accounting_rules));
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        assertEquals(before, StandIn.state().orders.size());
    }
}
