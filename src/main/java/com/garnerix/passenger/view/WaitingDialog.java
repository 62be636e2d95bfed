package com.garnerix.passenger.view;

import android.app.Dialog;
import android.content.Context;

import com.garnerix.passenger.R;

/**
 * The "加载中" spinner shown while a request runs. Touching outside does not close it.
 */
public class WaitingDialog extends Dialog {

    private WaitingDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_waiting_view);
        setCanceledOnTouchOutside(false);
    }

    public static WaitingDialog newInstance(Context context) {
        return new WaitingDialog(context);
    }
}
