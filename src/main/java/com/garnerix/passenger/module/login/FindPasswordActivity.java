/*
 * Runs a password reset by phone number: the user asks for an SMS verification code, then submits
 * the phone, the code and a new password typed twice. onViewClicked is the one entry point for
 * clicks and dispatches on the view id to resetPassword, requestVerCode or finish. Both request
 * methods check their input in a fixed order and show a toast for the first failing rule before
 * any form POST is sent. A CodeCountdownTimer shared through codeTimer relabels the get-code view
 * once a second for 60 seconds. requestVerCode reads that label to decide whether a new code may
 * be requested.
 */
package com.garnerix.passenger.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

public class FindPasswordActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.icon_user)
    IconFontTextView iconUser;
    @Bind(R.id.edt_user)
    EditText edtUser;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.edt_password_again)
    EditText edtPasswordAgain;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_goto_login)
    TextView tvGotoLogin;

    @Bind(R.id.get_code)
    TextView getCode;

    /**
     * Replaced on each accepted code request, and its callbacks write to getCode, so getCode must
     * stay bound while it runs.
     */
    private CodeCountdownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        // The title is set here rather than in the layout, so setupHelpers must run after the
        // views are bound.
        txtTitle.setText("找回密码");
    }

    @OnClick({R.id.tv_submit, R.id.rl_back, R.id.tv_goto_login, R.id.get_code})
    public void onViewClicked(View view) {
        // Both rl_back and tv_goto_login call finish(), so going to login means returning to the
        // screen below this one in the stack.
        switch (view.getId()) {
            case R.id.tv_submit:
                resetPassword();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.get_code:
                requestVerCode();
                break;
            case R.id.tv_goto_login:
                finish();
                break;
        }
    }

    /**
     * Every field is trimmed before it is checked, so input made only of spaces counts as empty.
     */
    private void resetPassword() {
        final String userName = edtUser.getText().toString().trim();
        final String code = edtCode.getText().toString().trim();
        final String password = edtPassword.getText().toString().trim();
        String passwordAgain = edtPasswordAgain.getText().toString().trim();
        if (userName.equals("")) {
            ToastUtil.showLongToast(activity, "请输入手机号码");
        } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
            ToastUtil.showLongToast(activity, "手机号不符合格式");
        } else if (code.equals("")) {
            ToastUtil.showLongToast(activity, "请输入验证码");
        } else if (password.equals("")) {
            ToastUtil.showLongToast(activity, "请设置密码");
        } else if (!(password.length() >= 8 && password.length() <= 21)) {
            ToastUtil.showLongToast(activity, "密码长度应为8-21位");
        } else if (passwordAgain.equals("")) {
            ToastUtil.showLongToast(activity, "请确认密码");
        } else if (!password.equals(passwordAgain)) {
            ToastUtil.showLongToast(activity, "两次密码输入不一致");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", userName);
            params.put("verCode", code);
            params.put("password", password);

            // The request is sent only when every check above has passed.
            HttpUtil.postForm(activity, "/clientUser/modifyClientPassword.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Clears the stored "PASSWORD" value so that a password saved before the reset
                    // is not used again.
                    AppUtil.saveString("PASSWORD", "", activity);
                    ToastUtil.showLongToast(activity, "修改成功");
                    // The screen closes only on success.
                    finish();
                }

                // onError and onException do nothing, so after a failed request the form stays as
                // it was with no message.
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onException(String exception) {

                }
            });
        }
    }

    private void requestVerCode() {
        // The label is the guard: while the countdown shows text such as "42s" this check fails
        // and taps are ignored, so only one request runs per 60-second window.
        if (getCode.getText().toString().equals("获取验证码")) {
            String userName = edtUser.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showLongToast(activity, "请输入手机号码");
            } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
                ToastUtil.showLongToast(activity, "手机号不符合格式");
            } else {
                // The button is disabled and greyed before the request is sent, so the countdown
                // starts whether or not the SMS request succeeds.
                getCode.setEnabled(false);
                getCode.setTextColor(Color.parseColor("#999999"));
                // 60000 ms with 1000 ms ticks gives about one label update per second for a
                // minute.
                codeTimer = new CodeCountdownTimer(60000, 1000);
                codeTimer.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", userName);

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
     * An inner class, so its callbacks can update this activity's getCode view directly.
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
            // Restoring this exact text is what lets requestVerCode accept a new request.
            getCode.setText("获取验证码");
            getCode.setTextColor(Color.parseColor("#666666"));
            getCode.setEnabled(true);
            codeTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so for example 42700 ms left shows "42s".
            getCode.setText((millisUntilFinished / 1000) + "s");
        }
    }
}
