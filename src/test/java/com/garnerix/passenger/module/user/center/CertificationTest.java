/*
 * Tests the real-name certification screen for users in different review states held in
 * StandIn.state(). open starts the activity and waits until the form is either editable or shows a
 * name, which means the status answer has arrived. fill logs in the uncertified user, enters the
 * name and ID number, and picks both ID pictures from the album through UserCenterTest's helpers,
 * waiting for each upload to finish. The tests then submit a valid number, submit one the check
 * refuses, and show the dialogs for a passed review and a rejected one.
 */
package com.garnerix.passenger.module.user.center;

import static com.garnerix.passenger.module.user.center.UserCenterTest.fromAlbum;
import static com.garnerix.passenger.module.user.center.UserCenterTest.loaded;
import static com.garnerix.passenger.module.user.center.UserCenterTest.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import standin.StandIn;
import standin.State;

/** Job 7: real-name certification, from the status query through both ID pictures to "under review". */
public class CertificationTest extends AppTest {

    static CertificationActivity open() {
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // canEdit is read by reflection. Either state ends the wait: an editable form, or a name
        // filled in from an earlier submission.
        waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(cert, "canEdit"))
                || !"".equals(text(cert, R.id.edt_realname)));
        return cert;
    }

    /** Fills the form of user 1002 (not yet certified) with the ID number given and both pictures uploaded. */
    static CertificationActivity fill(String idcardNo) throws Exception {
        login("13800000002");
        // Album access needs READ_EXTERNAL_STORAGE; granting it first keeps the pick from turning
        // into a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CertificationActivity cert = open();
        // Submit stays disabled until both pictures are in.
        assertFalse(cert.findViewById(R.id.tv_submit).isEnabled());
        type(cert, R.id.edt_realname, "李小姐");
        type(cert, R.id.edt_idcard, idcardNo);
        // 300 and 200 are the pixel sizes of the square PNGs written to external storage.
        File front = picture("DCIM/front.png", 300);
        fromAlbum(cert, R.id.rl_idcard_face, front);
        // Once the front picture is in, its hint goes GONE; the back picture is only picked after
        // that.
        waitFor(() -> cert.findViewById(R.id.tv_idcard_face).getVisibility() == View.GONE);
        // loaded returns the model Glide was asked to show, which here is the picked file itself.
        assertEquals(front, loaded(cert.findViewById(R.id.img_idcard_face)));
        fromAlbum(cert, R.id.rl_idcard_back, picture("DCIM/back.png", 200));
        waitFor(() -> cert.findViewById(R.id.tv_idcard_back).getVisibility() == View.GONE);
        assertTrue(cert.findViewById(R.id.tv_submit).isEnabled());
        return cert;
    }

    @Test
    public void certificationIsSubmittedWithBothPicturesThenUnderReview() throws Exception {
        CertificationActivity cert = fill("33010219920202002x");
        click(cert, R.id.tv_submit);
        waitFor(() -> "实名认证提交成功！".equals(dialogText(R.id.tv_dialog_msg)));
        tap(R.id.tv_confirm);
        assertTrue(cert.isFinishing());
        State.User u = StandIn.state().user("13800000002");
        assertEquals(0, u.authStatus);
        // The server holds the number with its final x upper-cased.
        assertEquals("33010219920202002X", u.authInfo.idcardNo);
        // The server must hold exactly the bytes of the front picture file.
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/front.png").toPath()),
                StandIn.state().picture(u.authInfo.idcardFrontPic));

        // Reopening reads status 0 back: submit shows the review text, the name is filled in, and
        // the ID field can no longer take focus.
        CertificationActivity again = open();
        assertEquals("审核中......", text(again, R.id.tv_submit));
        assertEquals("李小姐", text(again, R.id.edt_realname));
        assertFalse(again.findViewById(R.id.edt_idcard).isFocusable());
    }

    @Test
    public void badIdNumberIsRefusedByTheCodesCheck() throws Exception {
        // Only 16 characters, so the check refuses it with a toast before anything is sent. The
        // field keeps text colour #333333 and the server status stays -1.
        CertificationActivity cert = fill("3301021992020200");
        click(cert, R.id.tv_submit);
        assertEquals("身份证号不符合格式", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor("#333333"), ((TextView) cert.findViewById(R.id.edt_idcard)).getCurrentTextColor());
        assertEquals(-1, StandIn.state().user("13800000002").authStatus);
    }

    @Test
    public void passedAndRejectedStatusesShowTheirDialogs() {
        // User 1001 starts out certified.
        login("13800000001");
        CertificationActivity cert = open();
        assertEquals("实名认证成功", text(cert, R.id.tv_submit));
        assertEquals("实名认证成功！", dialogText(R.id.tv_dialog_msg));
        assertEquals("330102199001011234", text(cert, R.id.edt_idcard));
        // Marks 1001's review as failed on the server; reopening then shows the failure dialog and
        // makes the form editable.
        StandIn.state().reviewCertification(1001, false);
        cert = open();
        assertEquals("实名认证失败！！", dialogText(R.id.tv_dialog_msg));
        assertTrue((Boolean) ReflectionHelpers.getField(cert, "canEdit"));
    }
}
