/*
 * Logs a user in with a phone number and an SMS verification code, and links to password login and
 * registration. onViewClicked dispatches on the view id to loginByCode, requestVerCode or
 * navigation. On success, loginByCode stores the token and parsed user info and then opens
 * MainActivity. On error it turns the code field red and shows a failure label. TextWatchers in
 * initListeners clear that failure state as soon as the code is edited. A CodeCountdownTimer held
 * in codeTimer locks the get-code view for 60 seconds, and requestVerCode reads its label to
 * decide whether to send another code.
 */
package com.garnerix.passenger.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.ClientUserInfo;
import com.garnerix.passenger.module.register.RegisterActivity;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByCodeActivity extends BaseActivity {
    @Bind(R.id.edt_user)
    EditText edtUser;
    @Bind(R.id.delete_phonenum)
    IconFontTextView deletePhonenum;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.delete_code)
    IconFontTextView deleteCode;
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_goto_loginbypassword)
    TextView tvGotoLoginbypassword;
    @Bind(R.id.tv_login_failed)
    TextView tvLoginFailed;

    /**
     * Replaced on each accepted code request. Its callbacks write to getCode.
     */
    private CodeCountdownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Shows the clear icon only while the phone field holds text. INVISIBLE keeps the icon's
        // space, so the layout does not shift.
        edtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    deletePhonenum.setVisibility(View.VISIBLE);
                } else {
                    deletePhonenum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the text fires the watcher above with length 0, which hides this icon again.
        deletePhonenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtUser.setText("");
            }
        });
        // Any edit to the code, including clearing it, resets the red failure styling that onError
        // applies.
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    deleteCode.setVisibility(View.VISIBLE);
                } else {
                    deleteCode.setVisibility(View.INVISIBLE);
                }
                tvLoginFailed.setVisibility(View.INVISIBLE);
                deleteCode.setTextColor(Color.parseColor("#dcdcdc"));
                edtCode.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set with setOnClickListener, so this listener replaces any click listener already set on
        // deleteCode.
        deleteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtCode.setText("");
                tvLoginFailed.setVisibility(View.INVISIBLE);
                edtCode.setTextColor(Color.parseColor("#333333"));
                deleteCode.setTextColor(Color.parseColor("#dcdcdc"));
            }
        });
    }

    /**
     * delete_code is in the list, but the switch has no case for it, so this method does nothing
     * for that view.
     */
    @OnClick({R.id.tv_submit, R.id.get_code, R.id.tv_goto_loginbypassword, R.id.tv_register, R.id.delete_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                loginByCode();
                break;
            case R.id.get_code:
                requestVerCode();
                break;
            case R.id.tv_goto_loginbypassword:
                // The no-animation flag together with overridePendingTransition(0, 0) after finish
                // swaps the two login screens with no visible transition.
                Intent intent = new Intent(activity, LoginByPasswpordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_register:
                // Registration opens on top without finishing this screen, so Back returns here.
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
        }
    }

    /**
     * The checks run in order and only the first failure is shown. Whitespace-only input counts as
     * empty because of trim.
     */
    private void loginByCode() {
        String loginname = edtUser.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        if (loginname.equals("")) {
            ToastUtil.showLongToast(activity, "请输入手机号码");
        } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
            ToastUtil.showLongToast(activity, "手机号不符合格式");
        } else if (code.equals("")) {
            ToastUtil.showLongToast(activity, "请输入验证码");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", loginname);
            params.put("validate", code);
            // landingType is always sent as "2" from this screen.
            params.put("landingType", "2");

            HttpUtil.postForm(activity, "/clientUser/clientUserLogin.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The token is saved before the user info is checked, so it is stored even
                        // when parsing that info fails.
                        String token = AppUtil.optString(object,"token");
                        AppUtil.saveString("token",token,activity);
                        AppState.userInfo = AppUtil.parseJson(AppUtil.optString(object,"clientUserInfo"), ClientUserInfo.class);
                        // The app moves on only when clientUserInfo parses to a non-null object.
                        // Otherwise the screen stays open with no message.
                        if (AppState.userInfo != null) {
                            AppUtil.saveBoolean("isLogin", true,activity);
                            finish();
                            startActivity(new Intent(activity, MainActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Marks the code as rejected: the failure label appears and both the code text
                    // and its clear icon turn red. The clear icon is forced visible so the user
                    // can wipe the code.
                    tvLoginFailed.setVisibility(View.VISIBLE);
                    edtCode.setTextColor(Color.parseColor("#EE0101"));
                    deleteCode.setTextColor(Color.parseColor("#EE0101"));
                    deleteCode.setVisibility(View.VISIBLE);
                }

                // Exceptions are ignored, so the screen shows nothing for them.
                @Override
                public void onException(String exception) {

                }
            });
        }
    }

    private void requestVerCode() {
        // While the countdown runs, the label reads something like "37s", so repeated taps send
        // nothing until onFinish restores "获取验证码".
        if (getCode.getText().toString().equals("获取验证码")) {
            String userName = edtUser.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showLongToast(activity, "请输入手机号码");
            } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
                ToastUtil.showLongToast(activity, "手机号不符合格式");
            } else {
                getCode.setEnabled(false);
                getCode.setTextColor(Color.parseColor("#999999"));

                // 60000 ms with 1000 ms ticks gives about one label update per second for a
                // minute.
                codeTimer = new CodeCountdownTimer(60000, 1000);
                codeTimer.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", userName);

                // The response to the SMS request is not read. The countdown runs even if sending
                // fails.
                HttpUtil.postForm(activity, "/common/sendVerCode.do", params, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onException(String exception) {

                    }
                });
            }
        }
    }

    /**
     * An inner class, so its callbacks can reach this activity's getCode view.
     */
    class CodeCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restoring this exact label is what requestVerCode checks before it allows another
            // request.
            getCode.setText("获取验证码");
            getCode.setTextColor(Color.parseColor("#666666"));
            getCode.setEnabled(true);
            codeTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the time, so for example 37900 ms left shows "37s".
            getCode.setText((millisUntilFinished / 1000) + "s");
        }
    }
}
