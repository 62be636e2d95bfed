package com.garnerix.passenger.module.intercity;

import static com.garnerix.passenger.module.intercity.IntercityBookingTest.confirmBooking;
import static com.garnerix.passenger.module.intercity.IntercityBookingTest.details;
import static com.garnerix.passenger.module.intercity.IntercityBookingTest.intercityPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.bean.IntercityOrderVO;
import com.garnerix.passenger.module.common.CancelOrderDetailActivity;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.PolicyOfInsuranceActivity;
import com.garnerix.passenger.mqtt.MQTTService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandIn;
import standin.State;

public class AppointTest extends AppTest {

    /**
     * Null means no push service runs in this test; static so that the static helpers can share
     * it.
     */
    private static ServiceController<MQTTService> push;

    /** The push service of the test is destroyed, as when the app ends, so that its client is gone from the broker. */
    @After
    public void stopPush() {
        if (push != null) {
            push.destroy();
            // Cleared so that the next test builds its own service.
            push = null;
        }
    }

    /** Starts the push service MainActivity asked for, unless it runs (a later booking finds it running). */
    static void pushService() {
        // Consumes the start intent MainActivity issued, so the main screen must have been built
        // first.
        if (push == null) {
            push = Robolectric.buildService(MQTTService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1);
        }
    }

    /** Starts the push service, and waits until a push reaches the app. */
    static void startPush() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean reached = new AtomicBoolean();
        BroadcastReceiver relay = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any local broadcast with the mqtt action proves a push went through the service
                // into the app.
                reached.set(true);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(relay, new IntentFilter("mqtt"));
        pushService();
        // Publishes again on every check, so that a ping sent before the client subscribed doesn't
        // leave the wait hanging.
        waitFor(() -> {
            StandIn.publish("client/1002", "{\"type\":\"ping\"}");
            return reached.get();
        });
        // Unregistered so that the relay doesn't outlive this call.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(relay);
    }

    /** A carpool for one to Ningbo, booked from the main screen with the push channel up. */
    static AppointActivity book() {
        MainActivity main = intercityPanel();
        // The panel comes first, since its main screen issues the service intent.
        startPush();
        InterCityDetailsActivity details = details(main, 3);
        click(details, R.id.tv_submit);
        return confirmBooking(details);
    }

    static State.Order order() {
        // The most recent booking is the last order in the server's list.
        return StandIn.state().orders.get(StandIn.state().orders.size() - 1);
    }

    static AppointActivity accepted() {
        AppointActivity appoint = book();
        StandIn.state().driverAcceptsIntercity(order().orderNo);
        waitFor(() -> appoint.findViewById(R.id.layout_appiont_driver_info).getVisibility() == View.VISIBLE);
        return appoint;
    }

    // ---- job 9 ----

    @Test
    public void pushChannelIsTriedAgainUntilTheBrokerAnswers() throws Exception {
        intercityPanel();
        // With the broker down, the service's connect fails and the failure is logged under the
        // mqtt tag.
        StandIn.stopBroker();
        try {
            pushService();
            waitFor(() -> ShadowLog.getLogsForTag("mqtt").stream().anyMatch(l -> l.msg.startsWith("connect failed")));
        } finally {
            StandIn.startBroker();
        }
        // push is already set, so this reuses the same service and passes only once it has
        // reconnected.
        startPush();
    }

    @Test
    public void pushesReachAScreenPausedAndResumedAndEachNoticeClosesWithItsYes() {
        login("13800000002");
        ActivityController<MainActivity> main = mainScreen();
        startPush();
        // Pushes must still reach the screen after a pause and resume.
        main.pause().resume();
        StandIn.publish("client/1002", "{\"type\":\"driverPaySuccess\",\"msg\":\"司机已确认收款\"}");
        StandIn.publish("client/1002", "{\"type\":\"driverPaySuccess\",\"msg\":\"司机已确认收款\"}");
        // Two identical pushes give two notices, one for each.
        waitFor(() -> dialogsWith(R.id.yes).size() == 2);
        tap(R.id.yes);
        tap(R.id.yes);
        // Each yes closed exactly one notice, leaving none.
        assertNull(shown(R.id.yes));
    }

    @Test
    public void acceptedDriverShowsWithSmsCallAndPay() {
        AppointActivity appoint = accepted();
        assertEquals("陈师傅", text(appoint, R.id.tv_driver_name));
        assertEquals("别克 GL8·黑色", text(appoint, R.id.tv_driver_car_type_and_color));
        assertEquals("浙A·L7788", text(appoint, R.id.tv_driver_car_number));
        assertEquals("(已预约成功) (待支付)", text(appoint, R.id.tv_status));
        click(appoint, R.id.tv_send_message);
        assertStarted(appoint, Intent.ACTION_SENDTO, "smsto:13900000011");
        click(appoint, R.id.tv_call_phone);
        assertStarted(appoint, Intent.ACTION_DIAL, "tel:13900000011");

        // After payment the same button turns to rating, and the title's sub-action to the policy.
        click(appoint, R.id.tv_submit);
        assertEquals("支付成功", payByAlipay());
        tap(R.id.tv_confirm);
        assertEquals("去评论", text(appoint, R.id.tv_submit));
        assertEquals("(已结束) (已支付)", text(appoint, R.id.tv_status));
        assertEquals("保单", text(appoint, R.id.txt_sub));
    }

    @Test
    public void secondBookingInOneRunShowsItsDriverAndNotice() {
        AppointActivity first = accepted();
        assertEquals("司机已接受订单", dialogText(R.id.msg));
        tap(R.id.yes);
        // The second booking reuses the push service already running from the first.
        first.finish();
        AppointActivity second = accepted();
        assertEquals("陈师傅", text(second, R.id.tv_driver_name));
        // The acceptance notice must belong to the second screen, not to the finished first.
        assertTrue(dialogsWith(R.id.msg).stream().anyMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == second));
    }

    @Test
    public void cancelBeforeAnyDriverIsFreeAndOpensCancelDetail() {
        AppointActivity appoint = book();
        // Payment is disabled until a driver accepts.
        assertFalse(appoint.findViewById(R.id.tv_submit).isEnabled());
        click(appoint, R.id.submit);
        tap(R.id.btn_2);
        // After the prompt is refused, half a second of looper time passes and no dialog with a
        // list must have opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shown(R.id.listview));

        cancel(appoint.findViewById(R.id.submit), "是否确定取消订单？", 1);
        waitFor(appoint::isFinishing);
        Intent detail = shadowOf(appoint).getNextStartedActivity();
        assertEquals(CancelOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order().orderNo, ((IntercityOrderVO) detail.getParcelableExtra("orderVO")).getOrderNo());
        assertEquals(3, order().orderTripStatus);
        assertEquals("长时间无司机接单", order().cancelCause);
        // A cancel before any driver accepted records no fine.
        assertTrue(StandIn.state().fines.stream().noneMatch(f -> f.orderNo.equals(order().orderNo)));
    }

    @Test
    public void cancelAfterDriverAcceptedAsksTheFine() {
        AppointActivity appoint = accepted();
        // Cancelling after acceptance brings up the fine dialog instead of closing the screen.
        cancel(appoint.findViewById(R.id.submit), "是否确定取消订单？", 0);
        Dialog fine = dialogWith(R.id.tv_rule);
        assertTrue(text(fine, R.id.tv_rule).contains("您需要支付相应的违约金"));
        assertEquals("10.0", text(fine, R.id.tv_appoint_total_cost));
        assertEquals("换乘其他交通工具", order().cancelCause);
        State.Fine owed = StandIn.state().fines.stream().filter(f -> f.orderNo.equals(order().orderNo)).findFirst().get();
        // The fine is kept in cents: 1000 is shown as 10.0.
        assertEquals(1000, owed.amount);
        click(fine.findViewById(R.id.btn_1));
        tap(R.id.ll_zhifubao);
        // Alipay payment of the fine fails here, and the failure dialog offers btn_2.
        Dialog failed = dialogWith(R.id.btn_2);
        assertEquals("支付失败", text(failed, R.id.tv_dialog_msg));
        click(failed.findViewById(R.id.btn_2));
        Intent detail = shadowOf(appoint).getNextStartedActivity();
        assertEquals(CancelOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The cancel detail screen receives the unpaid fine in cents.
        assertEquals(1000, detail.getIntExtra("fineAmount", 0));
    }

    @Test
    public void afterPaymentComplaintOpensEvaluationNeedsTagAndStarsThenPolicy() {
        AppointActivity appoint = accepted();
        click(appoint, R.id.tv_submit);
        payByAlipay();
        tap(R.id.tv_confirm);

        // Once paid, the submit button opens a menu with the complaint entry.
        click(appoint, R.id.tv_submit);
        tap(R.id.tv_complain);
        Intent complain = shadowOf(appoint).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals(order().orderNo, complain.getStringExtra("orderNo"));
        // The intercity complaint sends order type 0, unlike the fast ride's 1.
        assertEquals(0, complain.getIntExtra("orderType", -1));

        click(appoint, R.id.tv_submit);
        Dialog sheet = dialogWith(R.id.tv_tag_1);
        click(sheet.findViewById(R.id.btn_1));
        // Attitude is checked before stars.
        assertEquals("请选择服务态度", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.tv_tag_1));
        click(sheet.findViewById(R.id.tv_tag_3));
        click(sheet.findViewById(R.id.btn_1));
        assertEquals("请为这次旅程打上评分", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.star4));
        click(sheet.findViewById(R.id.btn_1));
        waitFor(() -> "已评价".equals(text(appoint, R.id.tv_submit)));
        assertFalse(sheet.isShowing());
        // Once rated, the button reads as rated and is disabled so that a second rating can't be
        // sent.
        assertFalse(appoint.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("(已支付成功) (已完成)", text(appoint, R.id.tv_status));
        assertEquals("1,3", order().evaluation.serviceAttitude);
        // Tags 1 and 3 are saved as "1,3", and four stars as 80.
        assertEquals(80, order().evaluation.serviceScore);
        assertEquals("评论成功！", notice());

        // The other button now opens the insurance policy for this order.
        click(appoint, R.id.submit);
        Intent policy = shadowOf(appoint).getNextStartedActivity();
        assertEquals(PolicyOfInsuranceActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(order().orderNo, policy.getStringExtra("orderNo"));
        assertEquals(0, policy.getIntExtra("orderType", -1));
    }
}
