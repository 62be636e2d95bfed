/*
 * Password login screen: it validates the phone number and password, posts them as a form to the
 * login endpoint, and on a usable reply stores the token and user info, saves the remember choice
 * and opens the main screen. The rememberPassword flag is loaded from preferences in initData and
 * flipped by the remember icon or label. It is read only when the login reply arrives, so the
 * value at reply time is the one that gets saved. Text watchers show the clear button while the
 * phone field has text and hide the failure label once the password is edited.
 */
package com.garnerix.passenger.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.ClientUserInfo;
import com.garnerix.passenger.module.register.RegisterActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByPasswpordActivity extends BaseActivity {
    @Bind(R.id.edt_user)
    EditText edtUser;
    @Bind(R.id.delete_phonenum)
    IconFontTextView deletePhonenum;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_goto_loginbycode)
    TextView tvGotoLoginbycode;
    @Bind(R.id.tv_find_password)
    TextView tvFindPassword;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.icon_remember_password)
    IconFontTextView iconRememberPassword;
    @Bind(R.id.tv_login_failed)
    TextView tvLoginFailed;
    @Bind(R.id.tv_remember_password)
    TextView tvRememberPassword;

    /**
     * Holds the remember choice: it starts from the saved "isRemeberPSW" preference, and the icon
     * colour is changed with it on every toggle.
     */
    private boolean rememberPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_passwpord;
    }

    @Override
    protected void initData() {


        // When the saved flag is set, the icon takes the checked colour and both fields are filled
        // from saved strings; otherwise the icon takes the unchecked colour and the fields are
        // left as the layout has them.
        if (AppUtil.readBoolean("isRemeberPSW",activity)){
            rememberPassword=true;
            iconRememberPassword.setTextColor(Color.parseColor("#51C97A"));
            edtUser.setText(AppUtil.readString("USERACCOUNT",activity));
            edtPassword.setText(AppUtil.readString("PASSWORD",activity));
        }else {
            rememberPassword=false;
            iconRememberPassword.setTextColor(Color.parseColor("#999999"));
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        edtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 0 means the field was just emptied, for example by the clear button, so
                // the button hides itself; INVISIBLE keeps its layout space so the field does not
                // shift.
                if (s.length()> 0) {
                    deletePhonenum.setVisibility(View.VISIBLE);
                }else {
                    deletePhonenum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the password hides the failure label that onError shows, so the
                // message stays up only until the user changes the password.
                tvLoginFailed.setVisibility(View.INVISIBLE);

            }
        });
        deletePhonenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // setText fires the phone watcher above, which then hides this button.
             edtUser.setText("");
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no logged-in user, back closes every activity and ends the process instead of
        // returning; with a user set, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppState.userInfo == null) {
                finishAllActivities();
                System.exit(0);
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * The checks run in order and stop at the first failure with a toast: empty phone, phone
     * format, empty password, then length. A request is sent only when all of them pass, and
     * because of trim a field holding only spaces counts as empty.
     */
    private void loginByPassword() {
        final String phone = edtUser.getText().toString().trim();
        final String password = edtPassword.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.showLongToast(activity, "请输入手机号码");
        } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
            ToastUtil.showLongToast(activity, "手机号不符合格式");

        } else if (password.equals("")) {
            ToastUtil.showLongToast(activity, "请输入密码");

        } else if ((password.length() < 8) || (password.length() > 21)) {
            ToastUtil.showLongToast(activity, "密码长度应为8-21位");

        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("phone", phone);
            param.put("validate", password);
            // The password travels under "validate" with landingType "1"; the callback runs later,
            // after this method has returned.
            param.put("landingType", "1");
            HttpUtil.postForm(activity, "/clientUser/clientUserLogin.do", param, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The token is saved before the user info is parsed, so it is stored even
                        // when parsing yields null and the screen stays open.
                        AppUtil.saveString("token", AppUtil.optString(jsonObject, "token"), activity);
                        AppState.userInfo = AppUtil.parseJson(AppUtil.optString(jsonObject, "clientUserInfo"), ClientUserInfo.class);
                        // Navigation happens only when clientUserInfo parsed to a non-null object;
                        // otherwise nothing visible changes.
                        if (AppState.userInfo != null) {
                            // With remember on, only the phone number is kept for initData to
                            // restore; the saved password is written empty in both branches.
                            if (rememberPassword) {
                                AppUtil.saveString("USERACCOUNT", phone, activity);
                                AppUtil.saveString("PASSWORD", "", activity);
                            } else {
                                AppUtil.saveString("USERACCOUNT", "", activity);
                                AppUtil.saveString("PASSWORD", "", activity);

                            }
                            // initData reads this flag on the next visit to decide whether to
                            // restore the fields.
                            AppUtil.saveBoolean("isRemeberPSW", rememberPassword, activity);
                            AppUtil.saveBoolean("isLogin", true, activity);
                            startActivity(new Intent(activity, MainActivity.class));
                            // finish removes the login screen, so back from the main screen does
                            // not return to it.
                            finish();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged: no message is shown and the screen
                        // stays open.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(int statusCode, String content) {
                    // Any error status shows the failure label, and the password watcher hides it
                    // again on the next edit.
                    tvLoginFailed.setVisibility(View.VISIBLE);

                }

                @Override
                public void onException(String message) {

                }
            });
        }
    }
    @OnClick({R.id.tv_submit, R.id.tv_goto_loginbycode, R.id.tv_remember_password, R.id.tv_find_password, R.id.tv_register, R.id.icon_remember_password})
    public void onViewClicked(View view) {
        // Every clickable view wired by the view binder arrives here, and its id selects the
        // action.
        switch (view.getId()) {
            //密码登录
            case R.id.tv_submit:
                loginByPassword();
                break;
            //跳转快捷登录
            case R.id.tv_goto_loginbycode:
                Intent intent = new Intent(activity, LoginByCodeActivity.class);
                // The NO_ANIMATION flag, together with overridePendingTransition(0, 0) after
                // finish, makes the swap to code login appear instant, and finishing keeps only
                // one login screen on the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            //跳转找回密码
            case R.id.tv_find_password:
                startActivity(new Intent(activity, FindPasswordActivity.class));
                break;
            //跳转注册
            case R.id.tv_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            //是否记住密码
            case R.id.icon_remember_password:
            // The icon and the label share this case: each click inverts the flag and recolours
            // the icon, and nothing is saved until a login succeeds.
            case R.id.tv_remember_password:
                if (rememberPassword) {
                    rememberPassword = false;
                    iconRememberPassword.setTextColor(Color.parseColor("#999999"));
                } else {
                    rememberPassword = true;
                    iconRememberPassword.setTextColor(Color.parseColor("#51C97A"));


                }
                break;

        }
    }
}
