/*
 * Covers the detail of an unfinished intercity order. open(orderNo) starts
 * UnfinishRecorderDetailActivity with the order number and waits for the origin field to fill; the
 * no-arg open() first logs in as 13800000001 and uses order NO. The tests pay for and then
 * evaluate that order and open its insurance policy. They also cancel it late, so a fine is
 * charged and paid before the cancel detail, and cancel it free before any driver takes it. Order
 * fields are edited in StandIn.state() before open so that the screen loads that state.
 */
package com.garnerix.passenger.module.user.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.common.CancelOrderDetailActivity;
import com.garnerix.passenger.module.common.PolicyOfInsuranceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandIn;

public class UnfinishRecorderDetailTest extends AppTest {

    /**
     * A charter order of user 13800000001, booked and awaiting payment in the seeded state.
     */
    static final String NO = "C20261215120000005";

    static UnfinishRecorderDetailActivity open() {
        login("13800000001");
        return open(NO);
    }

    /** The detail of an unfinished order of the logged-in user, as the trip record opens it, once loaded. */
    public static UnfinishRecorderDetailActivity open(String orderNo) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UnfinishRecorderDetailActivity.class).putExtra("orderNo", orderNo);
        UnfinishRecorderDetailActivity a = Robolectric.buildActivity(UnfinishRecorderDetailActivity.class, i).setup().get();
        // edt_from stays empty until the order loads.
        waitFor(() -> !text(a, R.id.edt_from).isEmpty());
        return a;
    }

    @Test
    public void paysThenEvaluatesThenOpensPolicy() {
        UnfinishRecorderDetailActivity a = open();
        assertEquals("包车模式", text(a, R.id.tv_appoint_taking_mode));
        assertEquals("五座车", text(a, R.id.tv_appoint_people_num));
        assertEquals("520.0", text(a, R.id.tv_appoint_total_cost));
        assertEquals("(已预约成功) (待支付)", text(a, R.id.tv_status));
        assertEquals("陈师傅", text(a, R.id.tv_driver_name));
        assertEquals("确认上车并付款", text(a, R.id.tv_submit));
        click(a, R.id.tv_submit);
        // After payment and closing the notice, the order shows as ended and paid, and the toolbar
        // offers the policy.
        assertEquals("支付成功", payByAlipay());
        tap(R.id.tv_confirm);
        assertEquals("去评论", text(a, R.id.tv_submit));
        assertEquals("(已结束) (已支付)", text(a, R.id.tv_status));
        assertEquals("保单", text(a, R.id.txt_sub));

        click(a, R.id.tv_submit);
        // Same order of checks as the finished detail: a tag first, then stars.
        tap(R.id.btn_1);
        assertEquals("请选择服务态度", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_tag_2);
        tap(R.id.btn_1);
        assertEquals("请为此次旅程打上评分", ShadowToast.getTextOfLatestToast());
        tap(R.id.star4);
        tap(R.id.btn_1);
        assertEquals("评论成功！", notice());
        assertEquals("已评价", text(a, R.id.tv_submit));
        State.Evaluation e = StandIn.state().order(NO).evaluation;
        assertEquals("2", e.serviceAttitude);
        // The single tag 2 is stored as "2", and four stars as 80, i.e. 20 per star.
        assertEquals(80, e.serviceScore);
        tap(R.id.tv_confirm);

        click(a, R.id.submit);
        PolicyOfInsuranceActivity p = next(a);
        assertEquals(NO, p.getIntent().getStringExtra("orderNo"));
        assertEquals("保险单", text(p, R.id.txt_title));
        // The policy number appears on the order only after the policy screen's request, so it is
        // awaited.
        waitFor(() -> StandIn.state().order(NO).policyNo != null);
    }

    @Test
    public void lateCancelCostsFinePaidThenCancelledDetailLeadsToMain() {
        UnfinishRecorderDetailActivity a = open();
        // cancel() confirms the prompt with reason index 1, "长时间无司机接单"; with a driver assigned the
        // cancel carries a fine, shown as 10.0.
        cancel(a.findViewById(R.id.submit), "是否确定取消订单？", 1);
        assertEquals("10.0", text(dialogWith(R.id.tv_rule), R.id.tv_appoint_total_cost));
        State.Order o = StandIn.state().order(NO);
        // orderTripStatus 3 marks the order cancelled, and its fine is appended last to fines.
        assertEquals(3, o.orderTripStatus);
        assertEquals("长时间无司机接单", o.cancelCause);
        State.Fine f = StandIn.state().fines.get(StandIn.state().fines.size() - 1);
        assertEquals(NO, f.orderNo);
        tap(R.id.btn_1);
        assertEquals("支付成功", payByAlipay());
        // payStatus 1 means the fine has been paid.
        assertEquals(1, f.payStatus);
        tap(R.id.tv_confirm);
        CancelOrderDetailActivity c = next(a);
        assertEquals("10.0", text(c, R.id.tv_appoint_liquidated_damages));
        assertEquals("完成", text(c, R.id.txt_sub));
        // After a paid fine the cancel detail hides the back button and offers finish, which leads
        // to MainActivity.
        assertEquals(View.GONE, c.findViewById(R.id.rl_back).getVisibility());
        assertEquals("包车模式", text(c, R.id.tv_appoint_taking_mode));
        assertEquals("520.0元/车", text(c, R.id.tv_appoint_accounting_rules));
        assertEquals("520.0", text(c, R.id.tv_appoint_total_cost));
        click(c, R.id.submit);
        assertEquals(MainActivity.class.getName(), opened(c));
    }

    @Test
    public void cancelBeforeAnyDriverIsFreeAndPaidOrderOffersItsPolicy() {
        // With no driver and trip status 0, the order is back in booking: tv_submit is disabled
        // and cancelling costs nothing.
        State.Order o = StandIn.state().order(NO);
        o.driverId = 0;
        o.orderTripStatus = 0;
        UnfinishRecorderDetailActivity a = open();
        assertEquals("预约中", text(a, R.id.tv_submit));
        assertFalse(a.findViewById(R.id.tv_submit).isEnabled());
        cancel(a.findViewById(R.id.submit), "是否确定取消订单？", 0);
        // Reason index 0 stores "换乘其他交通工具"; with no fine the detail finishes itself and opens the
        // cancel detail directly.
        waitFor(a::isFinishing);
        assertEquals("换乘其他交通工具", o.cancelCause);
        assertTrue(StandIn.state().fines.stream().noneMatch(f -> NO.equals(f.orderNo)));
        CancelOrderDetailActivity c = next(a);
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_back).getVisibility());
        // With no damages, the back button shows and the liquidated-damages row stays hidden.
        assertEquals(View.GONE, c.findViewById(R.id.layout_liquidated_damages).getVisibility());
        click(c, R.id.rl_back);
        assertEquals(MainActivity.class.getName(), opened(c));

        State.Order paid = StandIn.state().order("C20261215120000005");
        // Trip status 1 with payStatus 1 shows the order as paid but not finished, and the
        // toolbar's sub button opens the policy.
        paid.orderTripStatus = 1;
        paid.payStatus = 1;
        UnfinishRecorderDetailActivity b = open();
        assertEquals("(已支付) (待完成)", text(b, R.id.tv_status));
        assertEquals("保单", text(b, R.id.txt_sub));
        click(b, R.id.submit);
        assertEquals(PolicyOfInsuranceActivity.class.getName(), opened(b));
    }
}
