/*
 * Tests that the one-key call tab on the main screen opens a dialog showing the hotline number and
 * dials that number when the user confirms. openCallDialog logs in, switches to the call tab and
 * presses submit. submit finds the OneKeyCallFragment among the activity's fragments, clicks its
 * button and checks the dialog message. The first test grants CALL_PHONE up front. The second
 * confirms without the permission, then answers the system request with a grant and checks that
 * the call follows.
 */
package com.garnerix.passenger.module.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class OneKeyCallFragmentTest extends AppTest {
    /**
     * Robolectric's application; its shadow is used to grant runtime permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen on its one-key call tab, the call dialog opened from it. */
    private MainActivity openCallDialog() {
        login("13800000001");
        MainActivity main = startMain();
        click(main, R.id.rb_call_car);
        // Drops the activities started while the main screen opened and the tab switched, so
        // getNextStartedActivity later sees only what the dialog starts.
        shadowOf(main).clearNextStartedActivities();
        submit(main);
        return main;
    }

    private static void submit(MainActivity main) {
        // Looks through every fragment the activity holds and clicks submit only on the one-key
        // call fragment.
        for (Fragment tab : main.getFragmentManager().getFragments()) {
            if (tab instanceof OneKeyCallFragment) {
                click(tab.getView().findViewById(R.id.tv_submit));
            }
        }
        assertEquals("400-800-1234", dialogText(R.id.msg));
    }

    @Test
    public void callTabDialsTheHotline() {
        // The permission is granted before the dialog opens, so confirming dials straight away
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = openCallDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.yes));
        // Confirming both closes the dialog and starts the call.
        assertFalse(dialog.isShowing());
        assertStarted(main, Intent.ACTION_CALL, "tel:400-800-1234");
    }

    @Test
    public void withoutThePermissionItAsksFirstAndNoDialsNothing() {
        MainActivity main = openCallDialog();
        // Declining closes the dialog and starts nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.no));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Opens the dialog a second time; without CALL_PHONE, confirming starts the system
        // permission request instead of the call.
        submit(main);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // Grants the permission and delivers a result reporting CALL_PHONE granted, as the system
        // screen would; only after that does the call intent appear.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CALL_PHONE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals("tel:400-800-1234", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
