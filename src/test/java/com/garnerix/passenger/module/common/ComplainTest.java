/*
 * Tests the complaint screen for a finished order: a complaint with an album photo, one without
 * text or photo, and one sent while the server is stopped. open() logs in and builds the screen
 * with the order number and type 1 that the sent note must carry. Each test then checks the note
 * recorded in StandIn.state() and the screen's toast and finishing state.
 */
package com.garnerix.passenger.module.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.State;
import standin.StandIn;

public class ComplainTest extends AppTest {

    static ComplainActivity open() {
        login("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class)
                .putExtra("orderNo", "E20261110180500002").putExtra("orderType", 1);
        return Robolectric.buildActivity(ComplainActivity.class, i).setup().get();
    }

    @Test
    public void complaintWithAlbumPhotoIsUploadedAndSent() throws Exception {
        // Storage read permission and a mounted state are needed before the album photo can be
        // read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.png");
        // The app's own car image is copied into the cache so the uploaded bytes can be compared
        // exactly at the end.
        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap/car.png").toPath());
        Files.write(photo.toPath(), png);
        ComplainActivity c = open();
        assertEquals("投诉司机", text(c, R.id.txt_title));
        click(c, R.id.img_complain);
        // The chooser's negative button is the album choice, which starts a pick for a result.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent album = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        ImageView img = c.findViewById(R.id.img_complain);
        // The drawable shown before the pick is kept so the wait below can tell when the chosen
        // photo has replaced it.
        Drawable camera = img.getDrawable();
        shadowOf(c).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable && img.getDrawable() != camera);
        type(c, R.id.edt_content, "司机绕路");
        click(c, R.id.tv_submit);
        waitFor(c::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        State.Note n = StandIn.state().notes.get(StandIn.state().notes.size() - 1);
        assertEquals("complaint", n.kind);
        assertEquals("E20261110180500002", n.orderNo);
        assertEquals("司机绕路", n.content);
        assertEquals(1, n.type);
        // The stored picture must match the file's bytes exactly, so no resizing happened on the
        // way up.
        assertArrayEquals(png, StandIn.state().picture(n.imgPic));
    }

    @Test
    public void emptyComplaintIsRefusedAndOneWithoutPhotoSendsNoPicture() {
        ComplainActivity c = open();
        // Text of only spaces counts as empty: nothing is sent and the screen stays open.
        type(c, R.id.edt_content, "   ");
        click(c, R.id.tv_submit);
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.state().notes.isEmpty());
        assertFalse(c.isFinishing());
        type(c, R.id.edt_content, "态度差");
        click(c, R.id.tv_submit);
        waitFor(c::isFinishing);
        // Without a photo the note carries an empty picture field.
        assertEquals("", StandIn.state().notes.get(0).imgPic);
    }

    /** A complaint that can't reach the server says so; the screen stays with the text kept. */
    @Test
    public void complaintWithServerDownTellsTheUser() {
        ComplainActivity c = open();
        type(c, R.id.edt_content, "态度差");
        // The server is restarted in the finally block so later tests find it running.
        StandIn.stop();
        try {
            click(c, R.id.tv_submit);
            waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIn.start();
        }
        // A failed send leaves the screen open with the typed text still in the field.
        assertFalse(c.isFinishing());
        assertEquals("态度差", text(c, R.id.edt_content));
    }
}
