/*
 * Checks the trip history screen, which splits the user's orders into an unfinished and a finished
 * list. Tests wait for the finished section to become visible as the sign the load ended, then
 * read rows by index. A row click starts UnfinishRecorderDetailActivity or
 * FinishRecorderDetailActivity with the order mode and, for intercity orders, its status. A
 * lifecycle restart reloads the lists, a long press opens nothing, and a user without trips sees
 * the empty notice.
 */
package com.garnerix.passenger.module.user.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandIn;

public class JourneyRecorderTest extends AppTest {

    @Test
    public void historyListsFinishedAndUnfinishedAndOpensDetail() {
        login("13800000001");
        JourneyRecorderActivity a = Robolectric.buildActivity(JourneyRecorderActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_finished_order).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unfinished_order).getVisibility());
        // The only unfinished order is charter C20261215120000005, awaiting payment; its amount
        // shows as cents divided by 100.
        View open = row(a.findViewById(R.id.unfinished_order_list), 0);
        assertEquals("城际", text(open, R.id.order_type));
        assertEquals("包车", text(open, R.id.take_type));
        assertEquals("待支付", text(open, R.id.order_status));
        assertEquals(AppUtil.formatDateMinute(StandIn.state().order("C20261215120000005").createTime), text(open, R.id.order_time));
        assertEquals("杭州客运中心", text(open, R.id.order_from));
        assertEquals("520.0", text(open, R.id.order_payamount));
        click(open);
        UnfinishRecorderDetailActivity d = next(a);
        assertEquals("C20261215120000005", d.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void finishedRowsShowTypeAndStateAndOpenTheirDetailMode() {
        login("13800000001");
        ActivityController<JourneyRecorderActivity> screen = Robolectric.buildActivity(JourneyRecorderActivity.class).setup();
        JourneyRecorderActivity a = screen.get();
        waitFor(() -> a.findViewById(R.id.ll_finished_order).getVisibility() == View.VISIBLE);
        // Row 0 is a cancelled fastcar order, which hides take_type; row 1 is a finished intercity
        // carpool.
        View cancelled = row(a.findViewById(R.id.finished_order_list), 0);
        assertEquals("快车", text(cancelled, R.id.order_type));
        assertEquals(View.GONE, cancelled.findViewById(R.id.take_type).getVisibility());
        assertEquals("已取消", text(cancelled, R.id.order_status));
        View carpool = row(a.findViewById(R.id.finished_order_list), 1);
        assertEquals("拼车", text(carpool, R.id.take_type));
        assertEquals("已完成", text(carpool, R.id.order_status));
        assertEquals("130.0", text(carpool, R.id.order_payamount));
        click(carpool);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FinishRecorderDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("intercity", i.getStringExtra("orderMode"));
        // Intercity rows pass orderStatus, 4 for this carpool; the fastcar row passes only its
        // mode.
        assertEquals(4, i.getIntExtra("orderStatus", 0));
        click(cancelled);
        assertEquals("fastcar", shadowOf(a).getNextStartedActivity().getStringExtra("orderMode"));

        // Back from the detail the list reloads: the charter, ended meanwhile, tops it in the row view of the express order.
        StandIn.state().order("C20261215120000005").orderTripStatus = 2;
        // Pause, stop, restart, start and resume replay a return from the detail, which triggers
        // the reload.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> "城际".equals(text(row(a.findViewById(R.id.finished_order_list), 0), R.id.order_type)));
        // assertSame proves the RecyclerView reused the cancelled row's view for the charter, so
        // binding must make take_type visible again.
        assertSame(cancelled, row(a.findViewById(R.id.finished_order_list), 0));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.take_type).getVisibility());
        assertEquals("包车", text(cancelled, R.id.take_type));
    }

    @Test
    public void longPressOnARowOpensNoDetail() {
        login("13800000001");
        JourneyRecorderActivity a = Robolectric.buildActivity(JourneyRecorderActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_finished_order).getVisibility() == View.VISIBLE);
        // The screen loads the history on create and again on start; a reply that lands mid-press rebinds the row.
        waitFor(() -> HttpUtil.getHttpClient().dispatcher().runningCallsCount() == 0);
        // Running the main looper lets the last reply bind before the press begins.
        idle();
        View carpool = row(a.findViewById(R.id.finished_order_list), 1);
        // Down at time 0, one second of looper time, then up at 1000 ms: a press long enough to
        // count as a long press.
        carpool.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        carpool.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // No started activity means the long press did not also deliver a click.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noTripsShowsEmptyNoticeAndSubOpensInvoices() {
        login("13800000002");
        JourneyRecorderActivity a = Robolectric.buildActivity(JourneyRecorderActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("您暂时还没有行程，快去叫车吧！", text(a, R.id.tv_empty));
        assertEquals(View.GONE, a.findViewById(R.id.ll_finished_order).getVisibility());
        // The screen's submit button opens the invoice type menu.
        click(a, R.id.submit);
        assertEquals(InvoiceTypeActivity.class, next(a).getClass());
    }
}
