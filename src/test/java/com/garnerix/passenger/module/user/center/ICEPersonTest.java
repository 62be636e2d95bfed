/*
 * Tests the emergency-contact list and the add form against the contacts that StandIn.state()
 * holds for client 1001. Contacts answers the app's contact queries from a fixed table. pick taps
 * add, answers the ACTION_PICK with a contact uri and returns the add form. chooseRelation selects
 * a relation in the app's dialog. contacts() reads the server list and twoMore seeds it up to
 * three entries. With these, the tests cover picking, edit-mode deletes, the refusal of a fourth
 * contact, reloading on a new intent and the form's checks.
 */
package com.garnerix.passenger.module.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import standin.StandIn;
import standin.State;

/** Job 6: emergency contacts listed, deleted in edit mode, added from the phone's contacts (three at most). */
public class ICEPersonTest extends AppTest {

    /** The phone's contacts as the contacts provider answers: contact 31 李四, 13711112222; 32 王五, 13722223333; 33 赵六, no number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is contact id, display name and number; because its number is null, contact 33
         * yields no phone row.
         */
        static final String[][] PEOPLE = {{"31", "李四", "13711112222"}, {"32", "王五", "13722223333"}, {"33", "赵六", null}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path under /data/phones marks a phone-number query, answered with a NUMBER column.
            // Any other path is treated as a contact uri and answered with id and name.
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor c = new MatrixCursor(phones ? new String[]{Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] p : PEOPLE) {
                // A phone row matches only when the selection equals Phone.CONTACT_ID + "=" + id
                // exactly. A contact without a number gives an empty cursor.
                if (phones && p[2] != null && selection.equals(Phone.CONTACT_ID + "=" + p[0])) {
                    c.addRow(new Object[]{p[2]});
                } else if (!phones && uri.getLastPathSegment().equals(p[0])) {
                    c.addRow(new Object[]{p[0], p[1]});
                }
            }
            return c;
        }

        /**
         * Only queries return data; insert and getType return null, and delete and update return
         * 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ICEPersonListActivity openList() {
        ICEPersonListActivity list = Robolectric.buildActivity(ICEPersonListActivity.class).setup().get();
        // The test treats the adapter being set as the list having loaded.
        waitFor(() -> list.<RecyclerView>findViewById(R.id.ice_list).getAdapter() != null);
        return list;
    }

    static String rowText(Activity a, int pos) {
        View r = row(a.findViewById(R.id.ice_list), pos);
        // Joins name, phone and relation with single spaces, in the form the assertions compare
        // against.
        return text((TextView) r.findViewById(R.id.name)) + " " + text((TextView) r.findViewById(R.id.phone_num)) + " " + text((TextView) r.findViewById(R.id.relation));
    }

    /** Taps add, picks contact id in the phone's contacts and returns the screen that opens. */
    static AddICEPersonActivity pick(ICEPersonListActivity list, String id) {
        click(list, R.id.add_ice);
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // Answers the pick as a contacts app would, with the id appended to the contacts uri; the
        // app then looks it up through Contacts.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
        return next(list);
    }

    static void chooseRelation(AddICEPersonActivity add, String relation) {
        click(add, R.id.choose_relation);
        // Clicks every dialog item whose text equals the relation; a relation with no matching
        // item clicks nothing.
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        for (int k = 0; k < items.getChildCount(); k++) {
            if (relation.equals(((TextView) items.getChildAt(k)).getText().toString())) {
                click(items.getChildAt(k));
            }
        }
    }

    static String contacts() {
        // Names of client 1001's contacts on the server, in list order, joined by commas.
        return StandIn.state().contacts.stream().filter(c -> c.relationId == 1001).map(c -> c.name).collect(Collectors.joining(","));
    }

    @Test
    public void contactPickedFromPhoneIsAddedAndDeletedInEditMode() {
        login("13800000001");
        // Registers Contacts under the contacts authority so the app's queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Reading the picked contact needs READ_CONTACTS; without it the app asks for the
        // permission instead, as a later test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ICEPersonListActivity list = openList();
        assertEquals("张三 13700001111 父子", rowText(list, 0));

        AddICEPersonActivity add = pick(list, "31");
        assertEquals("李四", text(add, R.id.edt_name));
        assertEquals("13711112222", text(add, R.id.edt_phone_num));
        chooseRelation(add, "同事");
        assertEquals("同事", text(add, R.id.edt_relation));
        click(add, R.id.submit);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        // The form returns to the list with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(add).peekNextStartedActivity().getFlags());
        list = next(add);
        // The new contact follows the seeded one, at row 1.
        assertEquals("李四 13711112222 同事", rowText(list, 1));

        // txt_sub toggles edit mode: its text changes and each row shows a delete button; tapping
        // it again hides the buttons.
        click(list, R.id.txt_sub);
        assertEquals("完成", text(list, R.id.txt_sub));
        View delete = row(list.findViewById(R.id.ice_list), 0).findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        RecyclerView rows = list.findViewById(R.id.ice_list);
        // The delete goes through the server; once the answer arrives the count drops to 1 and the
        // new contact moves to row 0.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("李四 13711112222 同事", rowText(list, 0));
        // The server list changes along with the screen.
        assertEquals("李四", contacts());
        click(list, R.id.txt_sub);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.delete).getVisibility());
    }

    /** Adds 李四 13711112222 and 王五 13722223333 (朋友) to user 1001's contacts on the server. */
    static void twoMore() {
        for (String[] p : new String[][]{{"李四", "13711112222"}, {"王五", "13722223333"}}) {
            State.Contact c = new State.Contact();
            // The phone's hashCode gives each of the two a distinct emergencyId. Relationship 4 is
            // what the list later shows as 朋友. With the seeded contact this makes three, and the
            // tests show a fourth is refused.
            c.emergencyId = p[1].hashCode();
            c.relationId = 1001;
            c.type = 1;
            c.relationship = 4;
            c.name = p[0];
            c.phone = p[1];
            StandIn.state().contacts.add(c);
        }
    }

    @Test
    public void contactWithoutNumberOpensTheFormWithItsNameOnly() {
        login("13800000001");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Contact 33 has no number, so the phone query returns nothing and the form opens with
        // only the name filled in.
        AddICEPersonActivity add = pick(openList(), "33");
        assertEquals("赵六", text(add, R.id.edt_name));
        assertEquals("", text(add, R.id.edt_phone_num));
    }

    @Test
    public void pickNeedsContactsPermissionAndFourthContactIsRefused() {
        login("13800000001");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // READ_CONTACTS is not granted here, so the pick result leads to a permission request
        // instead of the form.
        ICEPersonListActivity list = openList();
        click(list, R.id.add_ice);
        Intent pick = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "31")));
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        // The request appears as a started activity; nothing starts after it, so the add form
        // never opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(list).getNextStartedActivity().getAction());
        assertNull(shadowOf(list).getNextStartedActivity());

        // With three contacts on the server, the reopened list shows all of them, and add gives a
        // toast and starts no pick.
        twoMore();
        list = openList();
        assertEquals("王五 13722223333 朋友", rowText(list, 2));
        click(list, R.id.add_ice);
        assertEquals("紧急联系人名额已满", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void listReloadedByNewIntentShowsTheNewContacts() {
        login("13800000001");
        ActivityController<ICEPersonListActivity> c = Robolectric.buildActivity(ICEPersonListActivity.class).setup();
        waitFor(() -> c.get().<RecyclerView>findViewById(R.id.ice_list).getAdapter() != null);
        twoMore();
        // A new intent to the running screen must reload the list and show contacts added on the
        // server after it opened.
        c.newIntent(new Intent());
        assertEquals("王五 13722223333 朋友", rowText(c.get(), 2));
    }

    @Test
    public void twoQuickDeletesRemoveTheTwoContactsTapped() {
        login("13800000001");
        twoMore();
        ICEPersonListActivity list = openList();
        click(list, R.id.txt_sub);
        RecyclerView rows = list.findViewById(R.id.ice_list);
        View first = row(rows, 0).findViewById(R.id.delete), second = row(rows, 1).findViewById(R.id.delete);
        // Two clicks with no wait in between. Each must remove the contact of its own row, not
        // whatever row has moved into place after the first removal.
        first.performClick();
        second.performClick();
        // The seeded contact and the first added one go, leaving only the last, both on the server
        // and in the list.
        waitFor(() -> "王五".equals(contacts()) && rows.getAdapter().getItemCount() == 1);
        assertEquals("王五 13722223333 朋友", rowText(list, 0));
    }

    @Test
    public void addFormNeedsNamePhoneAndRelation() {
        login("13800000001");
        // Starts the form the way a picked contact without a number would, with name and phoneNum
        // extras.
        AddICEPersonActivity add = Robolectric.buildActivity(AddICEPersonActivity.class,
                new Intent().putExtra("name", "李四").putExtra("phoneNum", "")).setup().get();
        // Each step gives name, phone and the expected toast. The phone with spaces passes the
        // empty check but fails the format check, and a valid pair fails only because no relation
        // is chosen.
        String[][] steps = {{"李四", "", "请填写联系人姓名和手机"}, {"", "13711112222", "请填写联系人姓名和手机"},
                {"李四", "137 1111 2222", "联系人手机不符合格式"}, {"李四", "13711112222", "请选择联系人与本人的关系"}};
        for (String[] st : steps) {
            type(add, R.id.edt_name, st[0]);
            type(add, R.id.edt_phone_num, st[1]);
            click(add, R.id.submit);
            assertEquals(st[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits reached the server.
        assertEquals("张三", contacts());
    }
}
