/*
 * Drives the message menu under Robolectric. open() logs in, starts MessageActivity, clicks one
 * menu row and waits until the opened list has rows. pull() fires the list's refresh after a test
 * edits the activities or notices in StandIn.state(), then waits for the new row count. page()
 * reads the title and last loaded URL of the PublicWebActivity that a row click starts. The two
 * tests cover push messages and system notices, including a refresh down to an empty list.
 */
package com.garnerix.passenger.module.user.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;
import com.garnerix.passenger.module.common.PublicWebActivity;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.State;

/** Job 8: the message menu, push messages and system notices, each a list that refreshes and opens its page. */
public class MessageTest extends AppTest {

    /** The page the given screen opened: "title url" as PublicWebActivity shows and loads it. */
    public static String page(Activity from) {
        PublicWebActivity web = next(from);
        String shown = text(web, R.id.txt_title) + " "
                + shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        AppUtil.dismissWaitingDialog();
        return shown;
    }

    /**
     * Joins the given title view of each row with commas, in row order, so one assertEquals checks
     * both the texts and their order.
     */
    static String titles(Activity list, int titleId) {
        return String.join(",", rows(list.findViewById(R.id.recyclerView), titleId));
    }

    /** Opens the list from the message menu and waits for its first load. */
    static Activity open(int menuRow) {
        login("13800000001");
        MessageActivity menu = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(menu.findViewById(menuRow));
        Activity list = next(menu);
        // An adapter that is still empty means the first answer has not arrived yet, so opening
        // waits on a count above zero.
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        return list;
    }

    /** A pull on the list, as the swipe gesture ends it, then the answer awaited. */
    static void pull(Activity list, int expected) {
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The wait only observes the reload if expected differs from the count already shown; the
        // tests always change it, from 3 to 4 to 0 for push messages and from 2 to 0 to 1 for
        // notices.
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == expected);
    }

    /**
     * Abstract and HTML content are both derived from the title; object is fixed at 1, and time
     * goes into createTime unchanged.
     */
    static State.Message message(int id, String title, long time) {
        State.Message m = new State.Message();
        m.id = id;
        m.object = 1;
        m.title = title;
        m.abstractinfo = title;
        m.content = "<p>" + title + "</p>";
        m.createTime = time;
        return m;
    }

    @Test
    public void pushMessagesListRefreshAndOpenTheirPage() {
        Activity list = open(R.id.rl_push_msg);
        assertEquals("推送消息", text(list, R.id.txt_title));
        // The three seeded push messages, in list order; row 1 is checked next for its image and
        // content.
        assertEquals("积分到账提醒,新用户快车首单85折,杭州—宁波城际拼车开通", titles(list, R.id.tv_push_msg_title));
        View first = row(list.findViewById(R.id.recyclerView), 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_push).getVisibility());
        assertEquals("即日起新注册乘客在杭州乘坐快车，首单享85折优惠。", text(first, R.id.tv_push_msg_content));

        // Added to the activities list the push screen loads from; after the pull it is expected
        // to come first, ahead of the seeded rows.
        StandIn.state().activities.add(message(9, "春节出行提醒", 1797400000000L));
        pull(list, 4);
        assertEquals("春节出行提醒", titles(list, R.id.tv_push_msg_title).split(",")[0]);
        click(row(list.findViewById(R.id.recyclerView), 0));
        // The page URL carries type=1 for push messages and the message id, 9 here; system notices
        // use type=0.
        assertEquals("春节出行提醒 http://www.ride-app.example/messagePage/messagePage.html?type=1&id=9", page(list));

        StandIn.state().activities.clear();
        pull(list, 0);
        // getChildCount counts row views attached to the RecyclerView, so 0 means no stale rows
        // remain on screen, not just an empty adapter.
        assertEquals(0, list.<RecyclerView>findViewById(R.id.recyclerView).getChildCount());
    }

    @Test
    public void systemNoticesShowEmptyThenRefreshAndOpenTheirPage() {
        Activity list = open(R.id.rl_system_msg);
        assertEquals("系统维护通知,隐私政策更新", titles(list, R.id.tv_sys_msg_title));
        // Clearing the notices and pulling checks the empty state: ll_empty shows and no rows are
        // attached; adding one notice back must hide ll_empty again.
        StandIn.state().notices.clear();
        pull(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, list.<RecyclerView>findViewById(R.id.recyclerView).getChildCount());
        StandIn.state().notices.add(message(15, "服务升级", 1797400000000L));
        pull(list, 1);
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
        click(row(list.findViewById(R.id.recyclerView), 0));
        assertEquals("服务升级 http://www.ride-app.example/messagePage/messagePage.html?type=0&id=15", page(list));
    }
}
