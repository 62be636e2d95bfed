/*
 * Lets the user submit real-name identity details: a name, an ID number, and front and back
 * ID-card pictures. initData asks the server for the current status, and showAuthStatus fills the
 * form and either locks it or unlocks it through canEdit. The text watchers and the upload
 * callback call updateSubmitButton, so submit is enabled only when all four inputs are present.
 * Picking a picture sets currentPicType, onActivityResult uploads the file, and the returned
 * reference is stored in frontPicUrl or backPicUrl according to that type. submit validates
 * locally, posts six parameters and closes the screen after a successful reply.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.AuthInfo;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class CertificationActivity extends BaseActivity {

    /**
     * Each annotated field is filled by the view binder from the layout id shown and set back to
     * null on unbind, so use the fields only after binding.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_realname)
    EditText edtRealname;
    @Bind(R.id.edt_idcard)
    EditText edtIdcard;
    @Bind(R.id.delete_code)
    IconFontTextView deleteCode;
    @Bind(R.id.img_idcard_face)
    ImageView imgIdcardFace;
    @Bind(R.id.tv_idcard_face)
    TextView tvIdcardFace;
    @Bind(R.id.rl_idcard_face)
    RelativeLayout rlIdcardFace;
    @Bind(R.id.img_idcard_back)
    ImageView imgIdcardBack;
    @Bind(R.id.tv_idcard_back)
    TextView tvIdcardBack;
    @Bind(R.id.rl_idcard_back)
    RelativeLayout rlIdcardBack;
    @Bind(R.id.layout_fail_idcard)
    LinearLayout layoutFailIdcard;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * 1 means the front picture and 2 the back. The upload callback reads this value when the
     * reply arrives, not when the upload starts.
     */
    private int currentPicType;//当前上传的是哪张图片

    /**
     * Status code from the query reply: 0 shows under review, 1 shows success, 2 shows failure,
     * and any other value leaves the form editable.
     */
    private int authStatus;
    /**
     * Stays null unless the reply carries an "authInfo" key; when it is set, showAuthStatus fills
     * the form from it.
     */
    private AuthInfo authInfo;
    /**
     * Picture references returned by the upload server. Only uploadPicture assigns them, so they
     * stay null for pictures shown from authInfo, and submit stays disabled until both pictures
     * are uploaded again.
     */
    private String frontPicUrl;
    private String backPicUrl;
    /**
     * Controls the ID-number watcher styling and whether the picture areas respond. It is assigned
     * only in showAuthStatus, so it stays false until the status query succeeds.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        // txtTitle must already be bound here, or this line throws NullPointerException.
        txtTitle.setText("实名认证");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }


    /**
     * 查询实名认证状态
     */
    @Override
    protected void initData() {
        // The button stays disabled until the status reply arrives. updateSubmitButton re-enables
        // it only once all four inputs are present.
        tvSubmit.setEnabled(false);
        // AppState.userInfo must be non-null here, or getClientId throws before the request is
        // sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppUtil.readString("token", activity));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        // The path is relative. submit sends the same two identity parameters again.
        HttpUtil.postForm(activity, "/clientUser/clientUserIsAuthentication.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if "status" is missing. showAuthStatus is then skipped, so
                    // canEdit stays false and the form cannot be used.
                    authStatus = jsonObject.getInt("status");
                    // Without this key, authInfo keeps its earlier value, which is null on the
                    // first load.
                    if (jsonObject.has("authInfo")) {
                        authInfo = AppUtil.parseJson(AppUtil.optString(jsonObject, "authInfo"), AuthInfo.class);
                    }
                    showAuthStatus();
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and no message reaches the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // An error reply marks the ID number and the delete icon red and shows the icon.
                // Typing in the ID field resets these colours once canEdit is true.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        edtIdcard.setTextColor(Color.parseColor("#EE0101"));//红色
                        deleteCode.setVisibility(View.VISIBLE);
                        deleteCode.setTextColor(Color.parseColor("#EE0101"));
                    }
                });
            }

            @Override
            public void onException(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure only shows a toast, and the form stays locked
                        // because canEdit is still false.
                        ToastUtil.showLongToast(activity, "请求失败");
                    }
                });
            }
        });
    }

    /**
     * 显示认证信息与审核状态
     */
    private void showAuthStatus() {
        // This branch sets canEdit to false, but every status branch below assigns canEdit again.
        // For example, status 2 with authInfo ends editable, filled with the old name, number and
        // pictures, yet with both URLs still empty.
        if (authInfo != null) {
            canEdit = false;
            edtRealname.setText(authInfo.getName());
            edtIdcard.setText(authInfo.getIdcardNo());
            tvIdcardBack.setVisibility(View.GONE);
            tvIdcardFace.setVisibility(View.GONE);
            // The stored picture names go into the picName query parameter of the image server,
            // and Glide loads them into the two preview images.
            Glide.with(activity).load("https://www.service.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + authInfo.getIdcardFrontPic()).into(imgIdcardFace);
            Glide.with(activity).load("https://www.service.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + authInfo.getIdcardBackPic()).into(imgIdcardBack);
        }
        // Removing focusability for both touch and keys keeps the keyboard from opening on tap;
        // this is how statuses 0 and 1 make the fields read-only.
        if (authStatus == 0) {
            canEdit = false;
            edtRealname.setFocusable(false);
            edtRealname.setFocusableInTouchMode(false);
            edtIdcard.setFocusable(false);
            edtIdcard.setFocusableInTouchMode(false);
            tvSubmit.setText("审核中......");
        } else if (authStatus == 1) {
            canEdit = false;
            tvSubmit.setText("实名认证成功");
            edtRealname.setFocusable(false);
            edtRealname.setFocusableInTouchMode(false);
            edtIdcard.setFocusable(false);
            edtIdcard.setFocusableInTouchMode(false);
            // Both listener methods are empty, so dismissing the dialog leaves the locked screen
            // in place.
            AppUtil.showConfirmDialog(activity, "认证提示", "实名认证成功！", R.string.iconfont_success, "#4C9FFF", new AppUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (authStatus == 2) {
            // A failed review unlocks editing. The fields keep the values from authInfo, but
            // frontPicUrl and backPicUrl are still empty, so both pictures must be uploaded again
            // before submit turns on.
            canEdit = true;
            // The retry button's listener methods are empty, because the line above has already
            // unlocked editing.
            AppUtil.showConfirmDialogWithButton(activity, "认证提示", "实名认证失败！！", "重新认证", R.string.iconfont_fail, "#F34336", new AppUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // Any other status, for example 3 or a negative value, leaves the form open for a
            // first submission.
            canEdit = true;
        }
    }

    @Override
    protected void initListeners() {
        // Both watchers recompute the submit state after each change, and only this one also
        // restyles its field.
        edtIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While locked, the text set from authInfo in showAuthStatus does not change the
                // delete icon or the colours.
                if (canEdit) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row does not
                    // shift. Typing the first digit shows the icon, and deleting the last digit
                    // hides it.
                    if (s.length() > 0) {
                        deleteCode.setVisibility(View.VISIBLE);
                    } else {
                        deleteCode.setVisibility(View.INVISIBLE);
                    }
                    // Any edit clears the red error styling and the missing-picture hint left by
                    // an earlier failed submit.
                    layoutFailIdcard.setVisibility(View.INVISIBLE);
                    deleteCode.setTextColor(Color.parseColor("#dcdcdc"));
                    edtIdcard.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the submit state on every change, including setText calls made by
                // showAuthStatus and the delete button.
                updateSubmitButton();
            }
        });

        edtRealname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_submit, R.id.delete_code, R.id.rl_idcard_face, R.id.rl_idcard_back, R.id.rl_back})
    public void onViewClicked(View view) {
        // All five clickable views arrive here through the binder, and view.getId() selects the
        // action.
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.delete_code:
                // setText fires the ID watcher. This case also resets the colours directly,
                // because the watcher skips styling while canEdit is false.
                edtIdcard.setText("");
                layoutFailIdcard.setVisibility(View.INVISIBLE);
                deleteCode.setTextColor(Color.parseColor("#dcdcdc"));
                edtIdcard.setTextColor(Color.parseColor("#333333"));
                updateSubmitButton();
                break;
            case R.id.rl_idcard_face:
                // Taps on a picture area do nothing until showAuthStatus has set canEdit to true.
                // currentPicType records which side the coming upload fills.
                if (canEdit) {
                    currentPicType = 1;
                    pickAvatar(false);
                    // Neither URL has changed yet at this point; the button is recomputed again
                    // when the upload reply arrives.
                    updateSubmitButton();
                }
                break;
            case R.id.rl_idcard_back:
                if (canEdit) {
                    currentPicType = 2;
                    pickAvatar(false);
                    updateSubmitButton();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 设置完成按钮
     */
    private void updateSubmitButton() {
        // The text inputs are trimmed, so a name of only spaces counts as empty: "   " becomes ""
        // and the button stays disabled. The two URLs are checked as they are.
        if (TextUtils.isEmpty(edtRealname.getText().toString().trim()) ||
                TextUtils.isEmpty(edtIdcard.getText().toString().trim()) ||
                TextUtils.isEmpty(backPicUrl) ||
                TextUtils.isEmpty(frontPicUrl)) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled pick, uploads nothing and leaves both URLs as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 160 has no break and falls into 161, so both request codes upload photoFile the
                // same way.
                case 160:

                case 161: {
                    uploadPicture(photoFile);
                }
                break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture(final File file) {
        // The reply is read as a JSON array whose first element is the stored picture reference.
        HttpUtil.uploadFile(activity, "https://www.service.example/IMG_SERVER/upload.c?do=uploadPicture", file, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The regex "\\\\" matches one literal backslash, so escaped slashes are
                    // undone: "a\/b.jpg" becomes "a/b.jpg".
                    final String picUrl = jsonArray.getString(0).replaceAll("\\\\", "");
                    // The field writes and the view updates run together on the UI thread, which
                    // is the same thread on which updateSubmitButton reads the URLs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any other value stores nothing but still recomputes the button
                            // below.
                            switch (currentPicType) {
                                case 1:
                                    frontPicUrl = picUrl;
                                    // The preview shows the local file, not the uploaded copy.
                                    Glide.with(activity).load(file).into(imgIdcardFace);
                                    tvIdcardFace.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    backPicUrl = picUrl;
                                    Glide.with(activity).load(file).into(imgIdcardBack);
                                    tvIdcardBack.setVisibility(View.GONE);
                                    break;
                            }
                            // The missing-picture hint from submit is hidden only once both sides
                            // are present.
                            if (!TextUtils.isEmpty(frontPicUrl) && !TextUtils.isEmpty(backPicUrl)) {
                                layoutFailIdcard.setVisibility(View.INVISIBLE);
                            }
                            updateSubmitButton();
                        }
                    });
                } catch (JSONException e) {
                    // A reply that is not a JSON array, or an empty one, makes getString or the
                    // parse throw; this is only printed and no picture is stored.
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

    /**
     * 提交
     */
    private void submit() {
        // The checks run in order and stop at the first failure: empty name, empty number, a
        // number rejected by AppUtil.isIdCard, then a missing picture.
        String realName = edtRealname.getText().toString().trim();
        String idcard = edtIdcard.getText().toString().trim();
        if (realName.equals("")) {
            ToastUtil.showLongToast(activity, "请输入真实姓名");
        } else if (idcard.equals("")) {
            ToastUtil.showLongToast(activity, "请输入身份证号");
        } else if (!AppUtil.isIdCard(idcard)) {
            ToastUtil.showLongToast(activity, "身份证号不符合格式");
        } else if (TextUtils.isEmpty(frontPicUrl) || TextUtils.isEmpty(backPicUrl)) {
            // A missing picture shows the hint layout instead of a toast.
            layoutFailIdcard.setVisibility(View.VISIBLE);
        } else {
            layoutFailIdcard.setVisibility(View.INVISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppUtil.readString("token", activity));
            params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
            params.put("name", realName);
            params.put("idcardNo", idcard);
            params.put("idcardFrontPic", frontPicUrl);
            params.put("idcardBackPic", backPicUrl);
            HttpUtil.postForm(activity, "/clientUser/clientUserAuthentication.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Disabling the button blocks a second submission while the dialog is open,
                    // and both dialog buttons close the screen.
                    tvSubmit.setEnabled(false);
                    AppUtil.showConfirmDialog(activity, "认证提示", "实名认证提交成功！", R.string.iconfont_success, "#4C9FFF", new AppUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    // An error reply marks the ID number red, with the same styling as an error in
                    // the status query; editing the number clears it.
                    edtIdcard.setTextColor(Color.parseColor("#EE0101"));//红色
                    deleteCode.setVisibility(View.VISIBLE);
                    deleteCode.setTextColor(Color.parseColor("#EE0101"));
                }

                @Override
                public void onException(String message) {

                }
            });
        }

    }


}
