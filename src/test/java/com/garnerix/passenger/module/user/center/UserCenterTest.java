/*
 * Tests the personal page and the profile, password, phone and common-address screens against the
 * server state in StandIn.state(). Shared helpers write real PNG files, answer the album pick
 * through the app's own dialog, read what Glide loaded into a view, fetch and type an SMS code,
 * and log in again on the screen a change leads to. Password and phone changes end the session, so
 * those tests check that the token is cleared and that the new credentials work. CertificationTest
 * reuses picture, fromAlbum and loaded.
 */
package com.garnerix.passenger.module.user.center;

import static com.garnerix.passenger.module.login.LoginByPasswordTest.submit;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.StandIn;
import standin.State;

/** Jobs 1-5 of the user centre: the personal page, profile, password, phone and common addresses. */
public class UserCenterTest extends AppTest {

    @Test
    public void personalCentreShowsUserAndOpensItsScreens() {
        login("13800000001");
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class).setup().get();
        // The phone number shows with its middle four digits masked.
        assertEquals("138****0001", text(page, R.id.phone_num));
        assertEquals("测试乘客", text(page, R.id.name));
        assertEquals("积分120", text(page, R.id.integral));
        assertEquals("使用3次", text(page, R.id.use_number));
        // The head picture comes from a url ending in picName=head_1001.png, the user's stored
        // picture name.
        assertTrue(String.valueOf(loaded(page.findViewById(R.id.head_image))).endsWith("picName=head_1001.png"));
        int[] rows = {R.id.tv_edit, R.id.revise_password, R.id.revise_phone_num, R.id.add_address, R.id.add_ice, R.id.real_name_authentication};
        Class<?>[] screens = {ModifyPersonalInfoActivity.class, ModifyPWDActivity.class, ModifyPhoneActivity.class,
                GeneralAddressActivity.class, ICEPersonListActivity.class, CertificationActivity.class};
        // rows and screens pair up by index: clicking each row must start the screen at the same
        // index.
        for (int k = 0; k < rows.length; k++) {
            click(page, rows[k]);
            assertEquals(screens[k], next(page).getClass());
        }
    }

    /** A real PNG of the given size in external storage, as a gallery or camera leaves it. */
    static File picture(String name, int size) throws Exception {
        // External storage is mounted first so its directory can be written to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        // An all-black image of size by size pixels, saved as PNG so the app decodes a real
        // picture.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Taps the picture row, chooses the album in the app's dialog and picks the file there. */
    static void fromAlbum(Activity a, int rowId, File picked) {
        click(a.findViewById(rowId));
        // In the app's choice dialog, the negative button is the one that starts the album pick.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void editProfileUploadsCroppedPictureAndSavesNickname() throws Exception {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ModifyPersonalInfoActivity edit = Robolectric.buildActivity(ModifyPersonalInfoActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.edt_nickname);
        assertEquals("测试乘客", nick.getText().toString());

        fromAlbum(edit, R.id.layout_modify_headpic, picture("DCIM/a.png", 800));
        // After the album pick the screen asks for a crop before anything is uploaded.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output goes to the file named in EXTRA_OUTPUT. The test writes a PNG of the
        // requested outputX size there, then returns RESULT_OK with no data, as a crop app would.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(picture("DCIM/b.png", crop.getIntExtra("outputX", 0)).toPath(), cropped.toPath());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        // headImageUrl holds the name the upload returned; the upload is done once the server has
        // a picture under that name.
        waitFor(() -> StandIn.state().picture(String.valueOf(headPicture(edit))) != null);
        // After that, the head picture shown must be the cropped file.
        waitFor(() -> cropped.equals(loaded(edit.findViewById(R.id.head_image))));

        nick.setText("新昵称");
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        State.User u = StandIn.state().user("13800000001");
        assertEquals("新昵称", u.nickName);
        // Submit stores the uploaded picture name on the user, the stored bytes match the cropped
        // file, and the app's user info takes the same name.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), StandIn.state().picture(u.headPicture));
        assertEquals(u.headPicture, AppState.userInfo.getHeadPicture());
        // The main screen's menu must show the new nickname and the new picture.
        MainActivity main = startMain();
        assertEquals("新昵称", text(main, R.id.tv_menu_name));
        assertTrue(String.valueOf(loaded(main.findViewById(R.id.img_menu_headimg))).endsWith("picName=" + u.headPicture));
    }

    @Test
    public void profileNeedsNicknameAndKeepsPictureWhenNoneIsPicked() {
        login("13800000001");
        ModifyPersonalInfoActivity edit = Robolectric.buildActivity(ModifyPersonalInfoActivity.class).setup().get();
        // A nickname of one space is refused as empty and the screen stays open.
        type(edit, R.id.edt_nickname, " ");
        click(edit, R.id.submit);
        assertEquals("个人昵称为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.edt_nickname, "小测");
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);
        assertEquals("小测", StandIn.state().user("13800000001").nickName);
        // Saving without picking a picture keeps the old picture name.
        assertEquals("head_1001.png", StandIn.state().user("13800000001").headPicture);
    }

    /** What Glide has shown in the view, once its request has completed. */
    public static Object loaded(ImageView view) {
        // Glide keeps its Request as the view's tag. The wait ends once that request is complete,
        // and the request's model field then names what was loaded, either a file or a url.
        waitFor(() -> view.getTag() instanceof Request && ((Request) view.getTag()).isComplete());
        return ReflectionHelpers.getField(view.getTag(), "model");
    }

    static Object headPicture(ModifyPersonalInfoActivity a) {
        // Read by reflection from the profile screen.
        return ReflectionHelpers.getField(a, "headImageUrl");
    }

    /** Asks for a code and, once the app has the answer, types the one the SMS brought. */
    static void smsCode(Activity a, String phone) {
        type(a, R.id.edt_code, requestCode(a, phone));
    }

    /** Logs in on the password screen that the given one opened; true when the main screen follows. */
    static boolean loginAgain(Activity from, String phone, String password) {
        LoginByPasswpordActivity screen = next(from);
        submit(screen, phone, password);
        // Waits for either outcome: the screen finishes, or its failure line appears. Returns true
        // only if a user is logged in and the main screen was started.
        waitFor(() -> screen.isFinishing() || screen.findViewById(R.id.tv_login_failed).getVisibility() == View.VISIBLE);
        return AppState.userInfo != null && MainActivity.class.getName().equals(opened(screen));
    }

    @Test
    public void changePasswordBySmsCodeThenLogInWithIt() {
        login("13800000001");
        ModifyPWDActivity pwd = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        smsCode(pwd, "13800000001");
        type(pwd, R.id.edt_password, "newpass888");
        type(pwd, R.id.edt_password_again, "newpass888");
        click(pwd, R.id.tv_submit);
        // A password change logs the user out: the app's user info is cleared and the stored token
        // becomes empty.
        waitFor(() -> AppState.userInfo == null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppUtil.readString("token", pwd));
        // The screen opened after logout is the password login screen; logging in there with the
        // new password must reach the main screen.
        assertTrue(loginAgain(pwd, "13800000001", "newpass888"));
    }

    @Test
    public void passwordFormChecksEachFieldInTurn() {
        login("13800000001");
        ModifyPWDActivity pwd = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        // get_code checks the phone field first: empty, then a 10-digit number that fails the
        // format.
        click(pwd, R.id.get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edt_user, "2380000000");
        click(pwd, R.id.get_code);
        assertEquals("手机号不符合格式", ShadowToast.getTextOfLatestToast());
        // Submit runs the same phone checks and then asks for the code; each row's first entry is
        // the phone and its last is the expected toast.
        String[][] steps = {{"", "", "", "", "请输入手机号码"}, {"1380000000", "", "", "", "手机号不符合格式"},
                {"13800000001", "", "", "", "请输入验证码"}};
        for (String[] st : steps) {
            type(pwd, R.id.edt_user, st[0]);
            click(pwd, R.id.tv_submit);
            assertEquals(st[4], ShadowToast.getTextOfLatestToast());
        }
        smsCode(pwd, "13800000001");
        String code = text(pwd, R.id.edt_code);
        // With a code typed in, the password checks come in order: empty, a 7-character password
        // against the 8 to 21 rule, missing confirmation, then a mismatch.
        String[][] pw = {{"", "", "请设置密码"}, {"short12", "", "密码长度应为8-21位"}, {"newpass888", "", "请确认密码"},
                {"newpass888", "newpass889", "两次密码输入不一致"}};
        for (String[] st : pw) {
            type(pwd, R.id.edt_password, st[0]);
            type(pwd, R.id.edt_password_again, st[1]);
            click(pwd, R.id.tv_submit);
            assertEquals(st[2], ShadowToast.getTextOfLatestToast());
        }
        type(pwd, R.id.edt_password_again, "newpass888");
        // Any code but the real one: the server answers with a wrong-code toast and the failure
        // line appears.
        type(pwd, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        click(pwd, R.id.tv_submit);
        waitFor(() -> pwd.findViewById(R.id.tv_login_failed).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edt_code, code);
        // Editing the code again hides the failure line, using INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, pwd.findViewById(R.id.tv_login_failed).getVisibility());
        // Nothing reached the server: the password is still the seeded one.
        assertEquals("12345678", StandIn.state().user("13800000001").password);
    }

    @Test
    public void changePhoneBySmsCodeThenLogInWithIt() {
        login("13800000001");
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // The code is requested for the new number, and the change moves user 1001 to that number.
        smsCode(phone, "13900001111");
        click(phone, R.id.tv_submit);
        waitFor(() -> AppState.userInfo == null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // No user has the old number any more; the same client id logs in with the new number and
        // the old password.
        assertNull(StandIn.state().user("13800000001"));
        assertTrue(loginAgain(phone, "13900001111", "12345678"));
        assertEquals(1001, AppState.userInfo.getClientId());
    }

    @Test
    public void phoneFormRefusesWrongCodeAndTakenNumber() {
        login("13800000001");
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // Submit checks the number first: empty, then a 10-digit number that fails the format.
        click(phone, R.id.tv_submit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edt_user, "1390000111");
        click(phone, R.id.tv_submit);
        assertEquals("手机号不符合格式", ShadowToast.getTextOfLatestToast());
        smsCode(phone, "13900001111");
        String code = text(phone, R.id.edt_code);
        // delete_code empties the code field, so the next submit stops at the missing code.
        click(phone, R.id.delete_code);
        assertEquals("", text(phone, R.id.edt_code));
        click(phone, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        click(phone, R.id.tv_submit);
        waitFor(() -> phone.findViewById(R.id.tv_login_failed).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edt_code, code);
        // With the right code, a number another user already has is refused by the server, and the
        // session keeps the old number.
        type(phone, R.id.edt_user, "13800000002");
        click(phone, R.id.tv_submit);
        waitFor(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", AppState.userInfo.getPhone());
        assertFalse(phone.isFinishing());
    }

    /** Searches on the address screen and picks the first place found, which it returns. */
    static String pickPlace(GeneralAddressSetActivity set, String keyword) {
        type(set, R.id.edt_address, keyword);
        // Typing the keyword fills the result list; row 0's name is read before the click because
        // picking finishes the screen.
        View first = row(set.findViewById(R.id.address_list), 0);
        String name = text((TextView) first.findViewById(R.id.general_address_name));
        click(first);
        waitFor(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        return name;
    }

    @Test
    public void homeAddressIsSearchedSavedAndShown() {
        login("13800000001");
        ActivityController<GeneralAddressActivity> c = Robolectric.buildActivity(GeneralAddressActivity.class).setup();
        assertEquals("杭州东站", text(c.get(), R.id.tv_address_company));
        assertEquals("西湖文化广场", text(c.get(), R.id.tv_address_home));
        click(c.get().findViewById(R.id.cardview_home_address));
        assertEquals("武林广场", pickPlace(next(c.get()), "武林"));
        // Restarting the address screen makes it show the saved addresses again; home must now be
        // the picked place.
        c.pause().stop().restart().resume();
        assertEquals("武林广场", text(c.get(), R.id.tv_address_home));
        State.User u = StandIn.state().user("13800000001");
        // The server keeps the picked place's detail and latitude for home and leaves the company
        // address unchanged.
        assertEquals("拱墅区体育场路", u.homePartic);
        assertEquals(30.2712, u.homeLatitude, 1e-6);
        assertEquals("杭州东站", u.companyAddress);
    }

    @Test
    public void emptyAddressesPromptAndCompanyIsSearchedInChosenCity() {
        login("13800000002");
        ActivityController<GeneralAddressActivity> c = Robolectric.buildActivity(GeneralAddressActivity.class).setup();
        assertEquals("请输入公司的地址", text(c.get(), R.id.tv_address_company));
        assertEquals("请输入家的地址", text(c.get(), R.id.tv_address_home));
        click(c.get().findViewById(R.id.cardview_company_address));
        GeneralAddressSetActivity set = next(c.get());
        // The search runs in the current city; clearing the keyword empties the results.
        type(set, R.id.edt_address, "站");
        RecyclerView list = set.findViewById(R.id.address_list);
        assertEquals("杭州站", text((TextView) row(list, 0).findViewById(R.id.general_address_name)));
        type(set, R.id.edt_address, "");
        assertEquals(0, list.getAdapter().getItemCount());
        click(set, R.id.rl_choose_city);
        Intent choose = shadowOf(set).getNextStartedActivity();
        // Answers the city chooser with result code 101 and the city in the city extra; the label
        // updates, and the next search finds a place in that city.
        shadowOf(set).receiveResult(choose, 101, new Intent().putExtra("city", "宁波市"));
        assertEquals("宁波市", text(set, R.id.txt_city));
        assertEquals("宁波站", pickPlace(set, "站"));
        c.pause().stop().restart().resume();
        assertEquals("宁波站", text(c.get(), R.id.tv_address_company));
        assertEquals("请输入家的地址", text(c.get(), R.id.tv_address_home));
        // Only the company address changes; home stays empty.
        assertEquals("宁波站", StandIn.state().user("13800000002").companyAddress);
    }
}
