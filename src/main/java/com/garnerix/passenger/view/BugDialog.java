/*
 * Builds a centered message dialog that cannot be cancelled and that only its yes button closes.
 * Each call to newInstance replaces the shared static instance and view references.
 */
package com.garnerix.passenger.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnerix.passenger.R;

public class BugDialog extends Dialog {

    private Context context = null;
    /**
     * These static fields hold only the latest dialog and its views, and every newInstance call
     * overwrites them.
     */
    private static BugDialog instance = null;
    private static TextView messageView;
    private static TextView yesButton;

    public BugDialog(Context context, int theme) {
        super(context, theme);
    }

    public static BugDialog newInstance(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_bug, null, false);
        instance = new BugDialog(context, R.style.CustomDialog);
        instance.setContentView(view);
        Window win = instance.getWindow();

        WindowManager.LayoutParams windowParams = win.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Back presses and outside touches do not close the dialog.
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(false);

        messageView = (TextView) instance.findViewById(R.id.msg);
        yesButton = (TextView) instance.findViewById(R.id.yes);

        messageView.setText(msg);
        // The button closes the dialog it was built with, even after a later call replaces
        // instance.
        final BugDialog shown = instance;
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });

        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
    }

}
