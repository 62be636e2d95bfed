package com.garnerix.passenger.module.user.recorder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import standin.State;
import standin.StandIn;

/** Helpers of the trip-record and invoice tests: texts, the dialog on top, list rows, the payment dialog. */
public abstract class Screens extends AppTest {

    /** ButterKnife lets one click through until the main looper runs its re-enable; a test that ended before that leaves it shut. */
    @Before
    public void clicksOpen() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** login() for a seeded user who has no live token yet: the server first issues one. */
    public static void signIn(String phone) {
        State.User u = StandIn.state().user(phone);
        if (StandIn.state().tokenOf(u.clientId) == null) {
            StandIn.state().tokens.put("test-token-" + u.clientId, u.clientId);
        }
        login(phone);
    }

    /** A tap as a user makes it: the click, then the main looper runs what it posted. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The last shown dialog still showing that holds the view, or null. */
    public static Dialog shown(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Waits for the dialog holding the view (an HTTP answer may open it). */
    public static Dialog dialog(int id) {
        waitFor(() -> shown(id) != null);
        return shown(id);
    }

    /** Taps the view in the dialog that holds it. */
    public static void tap(int id) {
        click(dialog(id).findViewById(id));
    }

    public static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        return holder.itemView;
    }

    /** The message of the one-button notice on top, once it shows. */
    public static String notice() {
        return text(dialog(R.id.tv_confirm).getWindow().getDecorView(), R.id.tv_dialog_msg);
    }

    /** Pays with Alipay in the payment dialog (the stand-in answers paid); the notice that follows. */
    public static String payByAlipay() {
        PayTask.setPaidForTest(true);
        tap(R.id.ll_zhifubao);
        return notice();
    }
}
