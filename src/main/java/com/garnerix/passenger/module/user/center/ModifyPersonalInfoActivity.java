/*
 * Lets the signed-in user change their nickname and avatar. initData fills the nickname field and
 * loads the current avatar from the image server; it reads AppState.userInfo, which must already
 * be set. Tapping the avatar row starts the inherited pickAvatar flow; the cropped result arrives
 * in onActivityResult and is uploaded. A successful upload stores the returned URL in headImageUrl
 * and shows the local file. submitInfo then sends the nickname and that URL, copies both into
 * AppState.userInfo on success, and closes the screen.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.CustomCircleBorderImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ModifyPersonalInfoActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.submit)
    RelativeLayout submit;
    @Bind(R.id.head_image)
    CustomCircleBorderImageView headImage;
    @Bind(R.id.layout_modify_headpic)
    LinearLayout layoutModifyHeadpic;
    @Bind(R.id.edt_nickname)
    EditText edtNickname;
    @Bind(R.id.layout_modify_nickname)
    LinearLayout layoutModifyNickname;
    /**
     * Set by a successful upload. Null means no new avatar, and submitInfo then fills it with the
     * current picture name.
     */
    private String headImageUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_info;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("编辑资料");
        txtSub.setText("完成");
    }

    @Override
    protected void initData() {
        edtNickname.setText(AppState.userInfo.getNickName());
        // Puts the cursor after the last character, so typing adds to the end of the nickname.
        edtNickname.setSelection(edtNickname.getText().toString().length());
        // The stored picture name is appended as a query value. The logo shows while the image
        // loads and stays if loading fails.
        Glide.with(activity).load("https://www.ride-service.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName="
                + AppState.userInfo.getHeadPicture())
                .apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo))
                .into(headImage);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.rl_back, R.id.submit, R.id.layout_modify_headpic, R.id.layout_modify_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                submitInfo();
                break;
            case R.id.layout_modify_headpic:
                pickAvatar(true);
                break;
            case R.id.layout_modify_nickname:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and crops end here with no upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // cropped photo
            case 162:
                try {
                    uploadHeadImage(new File(new URI(cropUri.toString())));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void uploadHeadImage(final File file) {
        HttpUtil.uploadFile(activity,"https://www.ride-service.example/IMG_SERVER/upload.c?do=uploadPicture", file, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects a JSON array whose first element is the image URL. A parse failure
                    // is only logged, and headImageUrl keeps its old value.
                    String url = new JSONArray(result).getString(0);
                    // The regex matches a single backslash, so every escaped slash is unescaped;
                    // for example, a\/b.jpg becomes a/b.jpg.
                    headImageUrl = url.replaceAll("\\\\", "");
                    // Posted so the view is touched on the main thread whatever thread the
                    // callback runs on. The local file is shown, not the uploaded URL.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(activity).load(file).into(headImage);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(activity, "图片上传失败");
                    }
                });
            }

            @Override
            public void onException(String message) {

            }
        });
    }

    private void submitInfo() {
        final String nickname = edtNickname.getText().toString().trim();
        // A nickname made only of spaces trims to empty and is rejected here.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showLongToast(activity,"个人昵称为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The token comes from stored preferences, under the same key the password screen clears
        // after a change.
        params.put("token", AppUtil.readString("token", activity));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("nickName", nickname);
        // The fallback keeps the current avatar when none was uploaded. It is written into the
        // field, so later submits reuse it.
        if (headImageUrl == null) {
            headImageUrl = AppState.userInfo.getHeadPicture();
        }
        params.put("headPicture", headImageUrl);
        HttpUtil.postForm(activity,"/clientUser/modifyClientUserBaseInfo.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The in-memory user changes only after the server accepts. An error or exception
                // leaves the stored values and the screen as they were.
                AppState.userInfo.setNickName(nickname);
                AppState.userInfo.setHeadPicture(headImageUrl);
                ToastUtil.showLongToast(activity, "修改成功");
                finish();
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }
}
