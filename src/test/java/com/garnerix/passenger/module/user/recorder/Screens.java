package com.garnerix.passenger.module.user.recorder;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;

/** Helpers of the trip-record and invoice tests: texts in a row or dialog, the notice on top, the payment dialog. */
public abstract class Screens extends AppTest {

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the one-button notice on top, once it shows. */
    public static String notice() {
        return text(dialogWith(R.id.tv_confirm).getWindow().getDecorView(), R.id.tv_dialog_msg);
    }

    /** Pays with Alipay in the payment dialog (the stand-in answers paid); the notice that follows. */
    public static String payByAlipay() {
        PayTask.setPaidForTest(true);
        tap(R.id.ll_zhifubao);
        return notice();
    }
}
