package com.garnerix.passenger.module.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.CostDetailsActivity;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.State;
import standin.StandIn;

/** Fast ride: the estimate, the call and its cancel, the driver's pushes, paying the fare and rating the driver. */
public class FastCarTest extends FastRide {

    /**
     * Reading the next started activity consumes it, so calling this twice checks two separate
     * launches.
     */
    static void assertComplaint(FastCarActivity screen) {
        Intent complain = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals(orderNo(screen), complain.getStringExtra("orderNo"));
        // The fast ride sends order type 1; the intercity complaint tests expect 0.
        assertEquals(1, complain.getIntExtra("orderType", 0));
    }

    @Test
    public void destinationShowsFareEstimateAndItsDetails() {
        MainActivity screen = estimate();
        // The current price is the original price at the discount: 21.52 × 0.85 = 18.292, shown as
        // 18.29.
        assertEquals("18.29", text(screen, R.id.tv_estimated_current_price));
        assertEquals("21.52", text(screen, R.id.tv_estimated_origin_price));
        assertEquals("8.5", text(screen, R.id.tv_estimated_discount));
        click(screen, R.id.icon_estimated_help);
        CostDetailsActivity details = next(screen);
        assertEquals("10.0元", text(details, R.id.tv_starting_fare_1));
        assertEquals("1.8元/公里", text(details, R.id.tv_km_fee_1));
        assertEquals("8.5折", text(details, R.id.tv_discounts_content));
    }

    @Test
    public void callWaitsAndCancelCancelsTheOrder() {
        FastCarActivity screen = callCar();
        State.Order order = StandIn.state().order(orderNo(screen));
        // Status 0 is the waiting order; cancelling moves it to 3.
        assertEquals(0, order.orderTripStatus);
        assertEquals("呼叫快车", text(screen, R.id.txt_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_btn_cancle).getVisibility());
        String waited = text(screen, R.id.tv_count_down);
        // The countdown starts from the moment of the call, so only its two-digit seconds are left
        // open.
        assertTrue(waited, waited.matches("叫车中请稍后\n00:00:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int seconds = Integer.parseInt(waited.substring(waited.length() - 2));
        // Worked example: a first reading of 00:00:02 plus three seconds of looper time must read
        // 00:00:05.
        assertEquals(String.format("叫车中请稍后\n00:00:%02d", seconds + 3), text(screen, R.id.tv_count_down));

        cancel(screen.findViewById(R.id.layout_btn_cancle), "是否确定取消叫车？", 1);
        waitFor(screen::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // The order object is the server's own record, so a successful cancel is seen on it
        // without fetching it again.
        assertEquals(3, order.orderTripStatus);
        assertEquals("2", order.cancelCause);
    }

    @Test
    public void lateCancelChargesTheFine() {
        FastCarActivity screen = callCar();
        State.Order order = StandIn.state().order(orderNo(screen));
        StandIn.state().driverAcceptsExpress(order.orderNo);
        waitFor(() -> card(screen) instanceof DriverOrderFragment);
        // Moves the accept time back by freeCancelMinutes + 1 minutes in milliseconds, one minute
        // past the free window. The long literal keeps the product from overflowing int.
        order.acceptTime -= (StandIn.state().fees.freeCancelMinutes + 1) * 60000L;
        cancel(screen.findViewById(R.id.tv_fast_cancle_submit), "是否确定取消叫车？", 0);
        dialogWith(R.id.tv_rule);
        // The fine for this cancel is the most recent one, the last in the list.
        State.Fine fine = StandIn.state().fines.get(StandIn.state().fines.size() - 1);
        assertEquals(order.orderNo, fine.orderNo);
        assertEquals("5.0", dialogText(R.id.tv_appoint_total_cost));
        assertTrue(dialogText(R.id.tv_rule).contains("《取消协议》"));
        // The screen stays open until the fine is paid.
        assertFalse(screen.isFinishing());

        tap(R.id.btn_1);
        assertEquals("支付成功", payByAlipay());
        tap(R.id.tv_confirm);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keepingTheCallLeavesTheOrderOpen() {
        FastCarActivity screen = callCar();
        State.Order order = StandIn.state().order(orderNo(screen));
        click(screen, R.id.layout_btn_cancle);
        // The first prompt is refused with btn_2 and the call goes on.
        tap(R.id.btn_2);
        click(screen, R.id.layout_btn_cancle);
        tap(R.id.btn_1);
        // After the confirm is accepted, the next dialog is given half a second of looper time to
        // show before its btn_2 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(R.id.btn_2);
        assertFalse(screen.isFinishing());
        // Back closes the screen without cancelling, so the order keeps status 0 once pending work
        // is idled.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, order.orderTripStatus);
    }

    @Test
    public void driverPushesMoveThroughTheCards() {
        FastCarActivity screen = callCar();
        String no = orderNo(screen);
        State.Driver driver = StandIn.state().driverAcceptsExpress(no);
        waitFor(() -> card(screen) instanceof DriverOrderFragment);
        assertEquals("司机已接单", text(screen, R.id.txt_title));
        // The ripple shown while waiting is hidden once a driver has taken the order.
        assertEquals(View.GONE, screen.findViewById(R.id.ripple_waterwave).getVisibility());
        assertEquals(AppUtil.formatSurnameTitle(driver.driverName), text(screen, R.id.tv_fast_cancel_name));
        assertEquals(driver.brand + " " + driver.model + "·" + driver.colour, text(screen, R.id.tv_fast_cancel_type_color));

        StandIn.state().driverMoves(no, 30.2760, 120.1600);
        // Waits for the car marker to be redrawn at the pushed position.
        waitFor(() -> carAt(screen, 30.2760, 120.1600));

        StandIn.state().driverPicksUp(no);
        waitFor(() -> card(screen) instanceof DriverRoadingFragment);
        assertEquals("行程中", text(screen, R.id.txt_title));
        assertEquals("全程4.8KM，预计还需要7.2分钟！", text(screen, R.id.tv_msg_notice));
        assertEquals("杭州东站", text(screen, R.id.edt_fast_info_to));

        State.Billing bill = StandIn.state().driverArrives(no);
        waitFor(() -> card(screen) instanceof DriverArriveFragment);
        assertEquals("到达目的地", text(screen, R.id.txt_title));
        // Bill amounts are in cents: an amount of 1829 becomes 18.29 after dividing by 100 and
        // rounding to two places.
        assertEquals(String.valueOf(AppUtil.roundDecimal(bill.amount / 100.0, 2)), text(screen, R.id.tv_alipay_info_total_cost));
        click(screen, R.id.icon_estimated_help);
        CostDetailsActivity rules = next(screen);
        // The details screen shows the plain quotient, not the rounded value.
        assertEquals(bill.amount / 100.0 + "", text(rules, R.id.tv_total_cost));
        assertEquals(bill.startingPrice / 100.0 + "元", text(rules, R.id.tv_starting_fare_3_l));
    }

    /** A car marker (String-tagged) at the point. */
    static boolean carAt(FastCarActivity screen, double lat, double lng) {
        // Walks every marker the map has on screen.
        for (Marker marker : ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            // The marker's position is taken from its private position field by reflection.
            LatLng at = ReflectionHelpers.getField(marker, "position");
            // Only markers carrying a String as their object count as the car, and the match is on
            // exact coordinates.
            if (marker.getObject() instanceof String && at.latitude == lat && at.longitude == lng) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void driverAndTripCardsReachDriverContactsAndComplaint() {
        FastCarActivity screen = callCar();
        String no = orderNo(screen);
        State.Driver driver = StandIn.state().driverAcceptsExpress(no);
        waitFor(() -> card(screen) instanceof DriverOrderFragment);
        // The free-cancel countdown just after acceptance shows between four and five minutes
        // left.
        assertTrue(text(screen, R.id.tv_cancel_notice).matches("您在00:0[45]:\\d\\d内可免费取消！"));
        click(screen, R.id.tv_call_phone);
        assertStarted(screen, Intent.ACTION_DIAL, "tel:" + driver.phone);
        click(screen, R.id.tv_send_message);
        assertStarted(screen, Intent.ACTION_SENDTO, "smsto:" + driver.phone);
        click(screen, R.id.tv_complain);
        assertComplaint(screen);

        StandIn.state().driverPicksUp(no);
        waitFor(() -> card(screen) instanceof DriverRoadingFragment);
        ListView contacts = screen.findViewById(R.id.list_emergency_contact);
        // The emergency contacts arrive only on the trip card, and one is expected.
        waitFor(() -> contacts.getAdapter().getCount() == 1);
        View contactCard = screen.findViewById(R.id.card_emergency_contact);
        // The contacts card stays hidden until its row is tapped.
        assertEquals(View.GONE, contactCard.getVisibility());
        click(screen, R.id.rl_emergency_contact);
        assertEquals(View.VISIBLE, contactCard.getVisibility());
        // Row 0 is built from the adapter so that its text can be read and its click performed.
        View row = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("张三", text(row, R.id.tv_item));
        contacts.performItemClick(row, 0, 0);
        assertStarted(screen, Intent.ACTION_DIAL, "tel:13700001111");
        click(screen, R.id.rl_complaint);
        assertComplaint(screen);
    }

    @Test
    public void freeCancelCountdownRunsOnAfterTheDialer() {
        FastCarActivity screen = callCar();
        StandIn.state().driverAcceptsExpress(orderNo(screen));
        waitFor(() -> card(screen) instanceof DriverOrderFragment);
        click(screen, R.id.tv_call_phone);
        // Leaving for the dialer and coming back runs the screen through pause, stop, restart and
        // resume.
        car.pause().stop().restart().resume();
        String shown = text(screen, R.id.tv_cancel_notice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A changed text after three seconds shows the countdown still ticks after the return.
        assertNotEquals(shown, text(screen, R.id.tv_cancel_notice));
    }

    @Test
    public void reopenedCallGetsItsTripCardFromThePushes() {
        String no = orderNo(callCar());
        // The first screen is destroyed so that only the reopened one takes the pushes.
        car.pause().stop().destroy();
        // Opened again from the order number alone, as the unfinished-order prompt opens it.
        FastCarActivity screen = Robolectric.buildActivity(FastCarActivity.class, new Intent().putExtra("orderNo", no)).setup().get();
        // The reopened screen, given only the order number, returns to the waiting state before
        // the driver accepts.
        waitFor(() -> screen.findViewById(R.id.ripple_waterwave).getVisibility() == View.VISIBLE);
        State.Driver driver = StandIn.state().driverAcceptsExpress(no);
        waitFor(() -> card(screen) instanceof DriverOrderFragment);
        StandIn.state().driverPicksUp(no);
        waitFor(() -> card(screen) instanceof DriverRoadingFragment);
        assertEquals(AppUtil.formatSurnameTitle(driver.driverName), text(screen, R.id.tv_fast_info_name));
        ListView contacts = screen.findViewById(R.id.list_emergency_contact);
        // The adapter may not be set yet when the card appears, hence the null check.
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
    }

    @Test
    public void leavingTheTripCardBeforeItsEstimateComes() {
        FastCarActivity first = callCar();
        String no = orderNo(first);
        StandIn.state().driverAcceptsExpress(no);
        waitFor(() -> card(first) instanceof DriverOrderFragment);
        StandIn.state().driverPicksUp(no);
        waitFor(() -> card(first) instanceof DriverRoadingFragment);
        car.pause().stop().destroy();
        // Opened again from the order number, run a task at a time until the trip card is up with its
        // estimate still to come, then left.
        car = Robolectric.buildActivity(FastCarActivity.class, new Intent().putExtra("orderNo", no))
                .create().start().postCreate(null).resume();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Wall-clock limit of ten seconds; the assertion below fails if the card never came up in
        // that time.
        long end = System.currentTimeMillis() + 10000;
        while (!(card(car.get()) instanceof DriverRoadingFragment) && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                // With no task queued, the thread yields so that background work can post the next
                // one.
                Thread.yield();
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(card(car.get()) instanceof DriverRoadingFragment);
        car.pause().stop().destroy();
        // Drains tasks still posted for the destroyed screen, so anything they throw fails this
        // test.
        idle();
    }

    @Test
    public void orderThatCannotBeLoadedSaysSo() {
        login("13800000001");
        // With the server stopped, loading order E1 fails.
        StandIn.stop();
        try {
            Robolectric.buildActivity(FastCarActivity.class, new Intent().putExtra("orderNo", "E1")).setup();
            waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is restarted even on failure, so later tests find it running.
            StandIn.start();
        }
    }

    @Test
    public void noDriverAndDriverCancelShowTheirNoticesAndClose() {
        FastCarActivity screen = callCar();
        StandIn.state().noDriverAccepts(orderNo(screen));
        waitFor(() -> shows(R.id.msg, "无人接单"));
        // The no-driver notice keeps the screen open until its yes is tapped.
        assertFalse(screen.isFinishing());
        tap(R.id.yes);
        assertTrue(screen.isFinishing());

        // The first screen is destroyed before the second call overwrites the car controller.
        car.pause().stop().destroy();
        FastCarActivity next = callCar();
        StandIn.state().driverAcceptsExpress(orderNo(next));
        waitFor(() -> card(next) instanceof DriverOrderFragment);
        StandIn.state().driverCancels(orderNo(next));
        waitFor(() -> shows(R.id.msg, "司机取消快车订单"));
        tap(R.id.yes);
        assertTrue(next.isFinishing());
    }

    /** The fare paid by Alipay from the fare card, the success notice closed: the rating sheet up. */
    private FastCarActivity paid() {
        // Goes through the whole ride to the fare card and opens the payment dialog.
        FastCarActivity screen = openPayment();
        assertEquals("支付成功", payByAlipay());
        tap(R.id.tv_confirm);
        return screen;
    }

    @Test
    public void fareCardPaysThenRatesTheDriver() {
        FastCarActivity screen = paid();
        State.Order order = StandIn.state().order(orderNo(screen));
        tap(R.id.tv_tag_1);
        tap(R.id.tv_tag_4);
        tap(R.id.star4);
        tap(R.id.btn_1);
        assertEquals("评论成功！", notice());
        assertFalse(screen.isFinishing());
        tap(R.id.tv_confirm);
        assertTrue(screen.isFinishing());
        // Tags 1 and 4 are saved as "1,4".
        assertEquals("1,4", order.evaluation.serviceAttitude);
        // Four stars are saved as a score of 80.
        assertEquals(80, order.evaluation.serviceScore);
    }

    @Test
    public void ratingNeedsAttitudeAndStars() {
        FastCarActivity screen = paid();
        State.Order order = StandIn.state().order(orderNo(screen));
        tap(R.id.btn_1);
        // Attitude is checked before stars, so an empty sheet reports the missing attitude first.
        assertEquals("请选择服务态度", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_tag_2);
        tap(R.id.btn_1);
        assertEquals("请为这次旅程打上评分", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // btn_2 closes the sheet unrated and finishes the screen, and no evaluation is saved.
        tap(R.id.btn_2);
        assertTrue(screen.isFinishing());
        assertNull(order.evaluation);
    }
}
