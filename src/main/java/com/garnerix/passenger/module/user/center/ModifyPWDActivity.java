/*
 * Runs the change-password screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password typed twice. requestVerifyCode checks the phone, locks
 * the code button and starts a 60-second SendCodeTimer that rewrites the button text each second
 * and unlocks it at the end. submitPassword runs a chain of checks that stops at the first failure
 * with a toast, then posts the form. On success the stored login data and AppState.userInfo are
 * cleared and the login screen opens. On error the code field turns red; the next edit of that
 * field resets it.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

public class ModifyPWDActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_user)
    EditText edtUser;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.delete_code)
    IconFontTextView deleteCode;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.edt_password_again)
    EditText edtPasswordAgain;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_login_failed)
    TextView tvLoginFailed;
    /**
     * Holds the running countdown so that onFinish can reach it. Each accepted code request
     * replaces it with a new timer.
     */
    private SendCodeTimer countDownTimer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("修改密码");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // Shows the clear icon only while the code field has text. Any edit also undoes the red
        // error styling and the failure label left by a failed submit.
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
        // Setting empty text also fires the watcher above, which hides the icon because the length
        // becomes 0.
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

    @OnClick({R.id.rl_back, R.id.tv_submit, R.id.get_code})
    public void onViewClicked(View view) {
        // Each id handled here must also appear in the @OnClick list and get a listener in the
        // binder; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_submit:
                submitPassword();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.get_code:
                requestVerifyCode();
                break;
        }
    }
    /**
     * 修改密码
     */
    private void submitPassword() {
        // All four inputs are trimmed, so spaces at either end never count toward the password
        // length or the equality check.
        String phone = edtUser.getText().toString().trim();
        String mCode = edtCode.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String confirmpassword = edtPasswordAgain.getText().toString().trim();
        // Checks run in this order and only the first failure shows a toast. For example, an empty
        // code with a 5-character password reports the missing code, not the length.
        if(phone.equals("")){
            ToastUtil.showLongToast(activity,"请输入手机号码");
        }else if(!AppUtil.isMobileNumber(edtUser.getText().toString().trim())){
            ToastUtil.showLongToast(activity,"手机号不符合格式");
        }
         else if(mCode.equals("")){
            ToastUtil.showLongToast(activity,"请输入验证码");
        }else if(password.equals("")){
            ToastUtil.showLongToast(activity,"请设置密码");
        }else if(password.length()<8||password.length()>21){
            ToastUtil.showLongToast(activity,"密码长度应为8-21位");
        }else if(confirmpassword.equals("")){
            ToastUtil.showLongToast(activity,"请确认密码");
        }else if(!password.equals(confirmpassword)){
            ToastUtil.showLongToast(activity,"两次密码输入不一致");
        }
        else{
            // Only the first password is sent; the confirmation is checked only here on the
            // device.
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("verCode", mCode);
            params.put("password", password);
            HttpUtil.postForm(activity,"/clientUser/modifyClientPassword.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Wipes the saved account, token, password and login flags and the in-memory
                    // user, so the next session needs the new password. This screen is left open
                    // under the login screen.
                    AppUtil.saveString("USERACCOUNT","",activity);
                    AppUtil.saveString("token","",activity);
                    AppUtil.saveString("PASSWORD","",activity);
                    AppUtil.saveBoolean("isRemeberPSW",false,activity);
                    AppUtil.saveBoolean("isLogin",false,activity);
                    AppState.userInfo = null;
                    startActivity(new Intent(activity,LoginByPasswpordActivity.class));
                    ToastUtil.showLongToast(activity,"修改成功");
                }

                @Override
                public void onError(int code, String message) {
                    // Any server error is shown as a bad code: the failure label appears and the
                    // code text and clear icon turn red until the next edit or clear resets them.
                    tvLoginFailed.setVisibility(View.VISIBLE);
                    edtCode.setTextColor(Color.parseColor("#EE0101"));
                    deleteCode.setTextColor(Color.parseColor("#EE0101"));
                    deleteCode.setVisibility(View.VISIBLE);
                }

                @Override
                public void onException(String message) {

                }
            });
        }
    }
    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Goes on only while the button shows its idle label, which onFinish restores. During the
        // countdown the text holds seconds, so taps do nothing.
        if(getCode.getText().toString().equals("获取验证码")){
            String phone = edtUser.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast(activity,"请输入手机号码");
                return;
            }else if(!AppUtil.isMobileNumber(edtUser.getText().toString().trim())){
                ToastUtil.showLongToast(activity,"手机号不符合格式");
            }
            else {
                // The button is locked and the timer started before the request is sent. The
                // callbacks below leave the button alone, so it stays locked for the full
                // countdown whatever the request returns.
                getCode.setEnabled(false);
                getCode.setTextColor(Color.parseColor("#999999"));
                // 60 * 1000 ms in total with 1000 ms ticks gives about one onTick per second for a
                // minute.
                countDownTimer = new SendCodeTimer(60 * 1000, 1000);
                countDownTimer.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                HttpUtil.postForm(activity,"/common/sendVerCode.do", params, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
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
    }
    /**
     * Non-static inner class, so its callbacks can reach getCode and countDownTimer on the
     * enclosing activity.
     */
    class SendCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总时长，单位是毫秒
         * @param countDownInterval 倒计时时间间隔，单位是毫秒
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setText("获取验证码");
            getCode.setTextColor(Color.parseColor("#666666"));
            getCode.setEnabled(true);
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 59,400 ms shows as 59s.
            getCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
