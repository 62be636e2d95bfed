/*
 * Tests the fee breakdown of a finished fast-car order, the fee feedback form it leads to, and how
 * fee totals are rounded. The first test opens the order detail, waits for its data, follows the
 * help icon to the breakdown and checks each rate and total against StandIn.state(). The second
 * test builds the breakdown straight from a billing bean with half-hundredth totals.
 */
package com.garnerix.passenger.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garnerix.passenger.R;
import com.garnerix.passenger.bean.OrderBillingRulesDetail;
import com.garnerix.passenger.module.user.recorder.FinishRecorderDetailActivity;
import com.garnerix.passenger.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandIn;

public class CostDetailsTest extends AppTest {

    @Test
    public void billingRulesOfFinishedOrderShowAndFeeFeedbackIsSent() {
        login("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FinishRecorderDetailActivity.class)
                .putExtra("orderNo", "E20261102083000001").putExtra("orderMode", "fastcar");
        FinishRecorderDetailActivity f = Robolectric.buildActivity(FinishRecorderDetailActivity.class, i).setup().get();
        // The help icon only becomes visible once the order detail has loaded.
        waitFor(() -> f.findViewById(R.id.icon_help).getVisibility() == View.VISIBLE);
        click(f, R.id.icon_help);
        CostDetailsActivity c = next(f);
        State.Order o = StandIn.state().order("E20261102083000001");
        assertEquals("费用详情", text(c, R.id.txt_title));
        assertEquals("10.0元", text(c, R.id.tv_starting_fare_1));
        assertEquals("1.8元/公里", text(c, R.id.tv_km_fee_1));
        assertEquals("0.4元/分钟", text(c, R.id.tv_how_fee_1));
        assertEquals("0.8元/公里", text(c, R.id.tv_km_fee_2));
        // The discount and total come from the order on the server, kept in hundredths and shown
        // divided by 100.
        assertEquals(o.billing.preferentialAmount / 100.0 + "元", text(c, R.id.tv_discounts_content));
        assertEquals(o.amount / 100.0 + "", text(c, R.id.tv_total_cost));
        assertEquals("9.6公里", text(c, R.id.tv_km_fee_3_l));
        assertEquals("22.0分钟", text(c, R.id.tv_how_fee_3_l));

        click(c, R.id.submit);
        CostFeedbackActivity fb = next(c);
        click(fb, R.id.tv_submit);
        assertEquals("请选择反馈原因", ShadowToast.getTextOfLatestToast());
        // Tapping a reason twice turns it off again, so the submit below still has no reason and
        // sends nothing.
        click(fb, R.id.icon_reaon_2);
        click(fb, R.id.icon_reaon_2);
        click(fb, R.id.tv_submit);
        assertTrue(StandIn.state().notes.isEmpty());
        click(fb, R.id.icon_reaon_1);
        click(fb, R.id.icon_reaon_3);
        type(fb, R.id.edt_content, "多收了费用");
        click(fb, R.id.tv_submit);
        assertEquals("反馈已提交成功，我们将尽快与您联系！", notice());
        State.Note n = StandIn.state().notes.get(0);
        assertEquals("feedback", n.kind);
        assertEquals("E20261102083000001", n.orderNo);
        // The chosen reasons are sent as their numbers joined by a comma.
        assertEquals("1,3", n.reason);
        assertEquals("多收了费用", n.content);
        // Confirming the success notice closes the feedback screen.
        tap(R.id.tv_confirm);
        assertTrue(fb.isFinishing());
    }

    @Test
    public void halfFenTotalsRoundUpToTheFen() {
        OrderBillingRulesDetail bill = new OrderBillingRulesDetail();
        // Totals are kept in hundredths: 1207.5 becomes 12.075, shown rounded up as 12.08, and
        // 100.5 becomes 1.005, shown as 1.01.
        bill.setAllMileagePrice(1207.5);
        bill.setAllMinutePrice(100.5);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CostDetailsActivity.class)
                .putExtra("orderBillingRulesDetail", bill).putExtra("orderNo", "E20261102083000001");
        CostDetailsActivity c = Robolectric.buildActivity(CostDetailsActivity.class, i).setup().get();
        assertEquals("12.08", text(c, R.id.tv_km_fee_3_r));
        assertEquals("1.01", text(c, R.id.tv_how_fee_3_r));
    }
}
