/*
 * Tests the customer-service screen: it lists three named phone lines, and tapping a row opens a
 * confirm dialog that shows that row's number. In that dialog, yes starts an ACTION_CALL intent
 * with a tel: URI, and no closes the dialog without calling. Both helpers read the screen's
 * RecyclerView. phones waits for the three rows and flattens them into text, and ask taps one row
 * and returns the newest dialog. ask does not wait for the rows itself, so each test calls phones
 * before it. Without CALL_PHONE, yes first requests the permission, and the call starts only after
 * the grant result comes in.
 */
package com.garnerix.passenger.module.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the customer service phones, a row asks and dials. */
public class ContactServiceTest extends AppTest {

    /** Opens the screen, waits for the phones and taps row pos; returns the confirm dialog. */
    static Dialog ask(ContactServiceActivity screen, int pos) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        click(row(list, pos));
        return ShadowDialog.getLatestDialog();
    }

    static String phones(ContactServiceActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The loop below reads rows 0 to 2 by index, so it needs exactly three items first.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < 3; k++) {
            // Each row adds its name, a space, its phone and a semicolon, for example "客服热线
            // 4000000000;".
            s.append(((TextView) row(list, k).findViewById(R.id.tv_service_name)).getText()).append(" ")
                    .append(((TextView) row(list, k).findViewById(R.id.tv_service_phone)).getText()).append(";");
        }
        return s.toString();
    }

    @Test
    public void phonesListedAndRowAsksThenDials() {
        login("13800000001");
        // The permission is granted before the screen starts, so yes dials at once instead of
        // requesting CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactServiceActivity screen = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        assertEquals("客服热线 4000000000;投诉建议 057100000001;城际专线 4000000002;", phones(screen));
        // Row 1 is the second line, so its number 057100000001 becomes the dialog message.
        Dialog dialog = ask(screen, 1);
        assertEquals("057100000001", text(dialog, R.id.msg));
        click(dialog.findViewById(R.id.yes));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:057100000001"), call.getData());
    }

    @Test
    public void noCancelsAndDialWaitsForCallPermission() {
        login("13800000001");
        ContactServiceActivity screen = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        // Called only to wait for the rows before ask taps one.
        phones(screen);
        Dialog dialog = ask(screen, 0);
        click(dialog.findViewById(R.id.no));
        assertFalse(dialog.isShowing());
        // Nothing was started, so no dismissed the dialog without dialing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(ask(screen, 2).findViewById(R.id.yes));
        // CALL_PHONE is not granted in this test, so yes requests it instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Takes out any already-started intent, so the assertion below sees only the intent that
        // follows the grant.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivers the grant as the system would; the pending dial for row 2 (4000000002) then
        // goes out.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Uri.parse("tel:4000000002"), shadowOf(screen).getNextStartedActivity().getData());
    }
}
