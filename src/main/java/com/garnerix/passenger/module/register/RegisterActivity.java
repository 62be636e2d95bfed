/*
 * Registration screen that takes a phone number, an SMS code and a password typed twice. Get-code
 * checks the phone number, disables its button for a 60 second countdown and posts the number to
 * the send-code endpoint. Submit checks every field in a fixed order, shows the first problem as a
 * toast, and only when all pass posts phone, code and password. On a successful reply it saves the
 * returned token, parses the user info into AppState and closes the screen. Back and go-to-login
 * both just finish the activity.
 */
package com.garnerix.passenger.module.register;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.ClientUserInfo;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.rl_back)     RelativeLayout rlBack;
    @Bind(R.id.txt_title)   TextView       txtTitle;
    @Bind(R.id.icon_user)   IconFontTextView iconUser;
    @Bind(R.id.edt_user)    EditText       edtUser;
    @Bind(R.id.edt_code)    EditText       edtCode;
    @Bind(R.id.edt_password)            EditText       edtPassword;
    @Bind(R.id.edt_password_again)      EditText       edtPasswordAgain;
    @Bind(R.id.tv_submit)               TextView       tvSubmit;
    @Bind(R.id.tv_goto_login)           TextView       tvGotoLogin;
    @Bind(R.id.get_code)                TextView getCode;

    /**
     * Holds the running countdown so its onFinish can reach it; a new timer replaces it each time
     * a code is requested.
     */
    private VerCodeTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("注册");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * One handler serves four views, so the switch picks the action by view id.
     */
    @OnClick({R.id.tv_submit, R.id.rl_back, R.id.get_code, R.id.tv_goto_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                registerUser();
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
     * 注册
     */
    private void registerUser(){
        // Every input is trimmed, so text made only of spaces counts as empty.
        String user = edtUser.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String password_again = edtPasswordAgain.getText().toString().trim();

        // Only the first failing check shows a toast, and nothing is sent until every check
        // passes.
        if (user.equals("")){
            ToastUtil.showLongToast(activity,"请输入手机号码");
        }else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())){
            ToastUtil.showLongToast(activity,"手机号不符合格式");
        }else if (code.equals("")){
            ToastUtil.showLongToast(activity,"请输入验证码");
        }else if (password.equals("")){
            ToastUtil.showLongToast(activity,"请设置密码");
        }else if (password.length()<8 || password.length()>21){
            ToastUtil.showLongToast(activity,"密码长度应为8-21位");
        }else if (password_again.equals("")){
            ToastUtil.showLongToast(activity,"请确认密码");
        }else if (!password.equals(password_again)){
            ToastUtil.showLongToast(activity,"两次密码输入不一致");
        }else {
            // The repeated password is only compared on the device; just the first one is sent.
            HashMap<String,String> params = new HashMap<>();
            params.put("phone",user);
            params.put("verCode",code);
            params.put("password",password);

            HttpUtil.postForm(activity, "/clientUser/registerClienUser.do", params,
                    new HttpUtil.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object=new JSONObject(response);
                                // The token is saved under the key "token", the same key
                                // AddICEPersonActivity reads when it posts a contact.
                                AppUtil.saveString("token",AppUtil.optString(object,"token"),activity);
                                AppState.userInfo = AppUtil.parseJson(AppUtil.optString(object,"clientUserInfo"), ClientUserInfo.class);

                                // The screen closes only when user info parsed to a non-null
                                // object; otherwise it stays open with no message, as it also does
                                // when the reply is not valid JSON.
                                if (AppState.userInfo!=null){
                                    ToastUtil.showLongToast(activity,"注册成功");
                                     finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Server exceptions and error codes are not handled, so a failed
                        // registration leaves the form open with no feedback.
                        @Override
                        public void onException(String msg) {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerCode(){
        // The button text works as its state: only the idle label lets a request go out, and
        // during the countdown it shows seconds, so clicks do nothing.
        if (getCode.getText().toString().equals("获取验证码")){
            String num = edtUser.getText().toString().trim();

            if (TextUtils.isEmpty(num)){
                ToastUtil.showLongToast(activity,"请输入手机号码");
                return;
            }else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())){
                ToastUtil.showLongToast(activity,"手机号不符合格式");
            }else {
                // The button is disabled and greyed, and the countdown starts before the request
                // is sent, so it runs whatever the server replies.
                getCode.setEnabled(false);
                getCode.setTextColor(Color.parseColor("#999999"));
                // 60000 ms in total with a tick every 1000 ms.
                countDownTimer = new VerCodeTimer(60000,1000);
                countDownTimer.start();

                HashMap<String,String> params = new HashMap<>();
                params.put("phone",num);
                HttpUtil.postForm(activity, "/common/sendVerCode.do", params,
                        new HttpUtil.ResponseCallback() {
                            // The reply to the send-code request is not read; only the countdown
                            // reflects that a code was asked for.
                            @Override
                            public void onSuccess(String response) {
                            }

                            @Override
                            public void onException(String msg) {

                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
            }
        }
    }


    /**
     * Inner class, so its callbacks can change the activity's getCode button directly.
     */
    class VerCodeTimer extends CountDownTimer {
        public VerCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Putting back the idle label is what lets requestVerCode send again on the next
            // click.
            getCode.setText("获取验证码");
            getCode.setTextColor(Color.parseColor("#666666"));
            getCode.setEnabled(true);
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, for example 42999 ms shows "42s".
            getCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
