/*
 * Covers the finished-order detail screen. open() builds FinishRecorderDetailActivity from an
 * intent carrying the order number and mode, and adds orderStatus only in intercity mode. It then
 * waits for the origin text to fill as the sign that the order has loaded. Each test logs in as a
 * seeded user, opens a seeded order and compares the screen with StandIn.state(). Covered are paid
 * and unpaid fast-car orders, the evaluation dialog and what it stores, the call, SMS, cost-detail
 * and complaint exits, and intercity and cancelled orders.
 */
package com.garnerix.passenger.module.user.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.CostDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import standin.State;
import standin.StandIn;

public class FinishRecorderDetailTest extends AppTest {

    /** The detail as the trip list opens it. */
    static FinishRecorderDetailActivity open(String orderNo, String mode, int orderStatus) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FinishRecorderDetailActivity.class)
                .putExtra("orderNo", orderNo).putExtra("orderMode", mode);
        // The status extra is sent only with intercity mode; for fastcar the orderStatus argument
        // is ignored, so callers pass 0.
        if ("intercity".equals(mode)) {
            i.putExtra("orderStatus", orderStatus);
        }
        FinishRecorderDetailActivity a = Robolectric.buildActivity(FinishRecorderDetailActivity.class, i).setup().get();
        // order_from stays empty until the order arrives, so a non-empty origin marks the end of
        // the load.
        waitFor(() -> !text(a, R.id.order_from).isEmpty());
        return a;
    }

    @Test
    public void finishedOrderShowsOrderDriverAndEvaluation() {
        login("13800000001");
        FinishRecorderDetailActivity a = open("E20261102083000001", "fastcar", 0);
        State.Order o = StandIn.state().order("E20261102083000001");
        assertEquals("快车", text(a, R.id.order_type));
        assertEquals("杭州东站", text(a, R.id.order_from));
        assertEquals("西湖文化广场", text(a, R.id.order_to));
        // The amount is stored in cents and shown in yuan as a double, e.g. 13000 becomes "130.0".
        assertEquals(String.valueOf(o.amount / 100.0), text(a, R.id.tv_order_total_cost));
        assertEquals("（已支付）", text(a, R.id.tv_order_status));
        assertEquals("张师傅", text(a, R.id.tv_driver_name));
        assertEquals(StandIn.state().driver(7).plateNo, text(a, R.id.tv_driver_car_number));
        // An evaluated order shows its stars and tags and hides tv_submit; ★ marks a filled star.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_evaluate).getVisibility());
        assertEquals("★", text(a, R.id.act_star5));
        assertTrue(a.findViewById(R.id.tv_act_tag_1).isSelected() && a.findViewById(R.id.tv_act_tag_4).isSelected());
        assertFalse(a.findViewById(R.id.tv_act_tag_2).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void unpaidOrderPaysThroughPaymentDialogAndReloads() {
        login("13800000003");
        FinishRecorderDetailActivity a = open("E20261214211000006", "fastcar", 0);
        assertEquals("（未支付）", text(a, R.id.tv_order_status));
        assertEquals("去支付", text(a, R.id.tv_submit));
        click(a, R.id.tv_submit);
        // The payment result text is checked before tv_confirm closes the notice; the status
        // changes only after that.
        assertEquals("支付成功", payByAlipay());
        tap(R.id.tv_confirm);
        // Waited for rather than asserted at once, because the new status shows only when the
        // reloaded order arrives.
        waitFor(() -> "（已支付）".equals(text(a, R.id.tv_order_status)));
        assertEquals("去评论", text(a, R.id.tv_submit));
    }

    @Test
    public void evaluationNeedsTagsAndStarsThenIsSentAndShown() {
        login("13800000001");
        FinishRecorderDetailActivity a = open("E20261110180500002", "fastcar", 0);
        assertEquals("去评论", text(a, R.id.tv_submit));
        click(a, R.id.tv_submit);
        // Submitting with no tag is rejected first; with a tag but no stars it is rejected second,
        // so the checks run in that order.
        tap(R.id.btn_1);
        assertEquals("请选择服务态度", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_tag_1);
        tap(R.id.tv_tag_3);
        // Tag labels are read from the dialog now so they can be matched against the detail's tag
        // row after submission.
        List<String> rated = Arrays.asList(dialogText(R.id.tv_tag_1), dialogText(R.id.tv_tag_3));
        tap(R.id.btn_1);
        assertEquals("请为此次旅程打上评分", ShadowToast.getTextOfLatestToast());
        tap(R.id.star3);
        tap(R.id.btn_1);
        assertEquals("评论成功！", notice());
        State.Evaluation e = StandIn.state().order("E20261110180500002").evaluation;
        // Tags 1 and 3 are stored as "1,3"; three stars are stored as 60, i.e. 20 points per star
        // (four stars give 80 in the unfinished-detail test).
        assertEquals("1,3", e.serviceAttitude);
        assertEquals(60, e.serviceScore);
        tap(R.id.tv_confirm);
        waitFor(() -> a.findViewById(R.id.ll_evaluate).getVisibility() == View.VISIBLE);
        // Collects, in id order, the labels of the selected tags among the six on the detail; they
        // must equal the dialog labels of tags 1 and 3, in that order.
        assertEquals(rated, IntStream.of(R.id.tv_act_tag_1, R.id.tv_act_tag_2, R.id.tv_act_tag_3, R.id.tv_act_tag_4, R.id.tv_act_tag_5,
                R.id.tv_act_tag_6).filter(id -> a.findViewById(id).isSelected()).mapToObj(id -> text(a, id)).collect(Collectors.toList()));
        // Three stars are filled and the fourth is empty.
        assertEquals("★", text(a, R.id.act_star3));
        assertEquals("☆", text(a, R.id.act_star4));
    }

    @Test
    public void driverContactComplaintAndCostDetailsOpenFromDetail() {
        login("13800000001");
        FinishRecorderDetailActivity a = open("E20261110180500002", "fastcar", 0);
        click(a, R.id.icon_to_call);
        // Both contact actions dial or text the same driver number taken from the loaded order.
        assertStarted(a, Intent.ACTION_DIAL, "tel:13900000008");
        click(a, R.id.icon_to_msg);
        assertStarted(a, Intent.ACTION_SENDTO, "smsto:13900000008");
        click(a, R.id.icon_help);
        // icon_help opens CostDetailsActivity with the billing rules passed as a Parcelable extra.
        Intent cost = shadowOf(a).getNextStartedActivity();
        assertEquals(CostDetailsActivity.class.getName(), cost.getComponent().getClassName());
        assertNotNull(cost.getParcelableExtra("orderBillingRulesDetail"));
        // tv_submit on this order opens a dialog holding the complaint entry, which starts
        // ComplainActivity with the order number.
        click(a, R.id.tv_submit);
        tap(R.id.tv_complain);
        Intent complain = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("E20261110180500002", complain.getStringExtra("orderNo"));
        // orderType is 1 for this fastcar order; the -1 default would only come back if the extra
        // were absent.
        assertEquals(1, complain.getIntExtra("orderType", -1));
    }

    @Test
    public void intercityAndCancelledOrdersShowTheirOwnState() {
        login("13800000001");
        FinishRecorderDetailActivity c = open("C20261120091500004", "intercity", 4);
        assertEquals("城际", text(c, R.id.order_type));
        assertEquals("拼车", text(c, R.id.take_type));
        assertEquals("2人", text(c, R.id.tv_order_channel));
        assertEquals("65.0元/人", text(c, R.id.tv_order_other));
        // assertNotEquals accepts either INVISIBLE or GONE for the cost-detail icon on intercity
        // orders.
        assertNotEquals(View.VISIBLE, c.findViewById(R.id.icon_help).getVisibility());
        // A cancelled fastcar order shows the cancel label, hides the driver block and leaves
        // tv_submit disabled.
        FinishRecorderDetailActivity e = open("E20261201140000003", "fastcar", 0);
        assertEquals("取消单", text(e, R.id.route_danger_bill));
        assertEquals(View.GONE, e.findViewById(R.id.ll_driver).getVisibility());
        assertEquals("已取消", text(e, R.id.tv_submit));
        assertFalse(e.findViewById(R.id.tv_submit).isEnabled());
    }
}
