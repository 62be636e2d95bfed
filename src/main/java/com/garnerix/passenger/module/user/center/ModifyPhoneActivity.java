/*
 * Lets the signed-in user change the account phone number: they type the new number, request a
 * verification code, type the code and submit. Requesting a code validates the number, starts a
 * 60-second countdown on the send button and posts the number to the code endpoint. Submitting
 * validates both fields and posts the number, the code, the client id and the saved token. A
 * success clears the saved login and opens the password login screen, while an error paints the
 * code field red and shows the failure line until the code is edited or cleared.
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

public class ModifyPhoneActivity extends BaseActivity {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_user)
    EditText edtUser;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_login_failed)
    TextView tvLoginFailed;
    @Bind(R.id.delete_code)
    IconFontTextView deleteCode;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * A new timer is created by each accepted code request; its callbacks write the send button's
     * label and enabled state.
     */
    private CodeCountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("修改手机号");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon shows only while the field holds text; INVISIBLE keeps its space,
                // so the layout does not shift.
                if (charSequence.length() > 0) {
                    deleteCode.setVisibility(View.VISIBLE);
                } else {
                    deleteCode.setVisibility(View.INVISIBLE);
                }
                // Any edit resets the error look set in onError, so the red text and the failure
                // line vanish once the user starts correcting the code.
                tvLoginFailed.setVisibility(View.INVISIBLE);
                deleteCode.setTextColor(Color.parseColor("#dcdcdc"));
                edtCode.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        deleteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged with length 0, which hides this icon
                // again.
                edtCode.setText("");
                tvLoginFailed.setVisibility(View.INVISIBLE);
                edtCode.setTextColor(Color.parseColor("#333333"));
                deleteCode.setTextColor(Color.parseColor("#dcdcdc"));
            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.rl_back, R.id.get_code, R.id.delete_code})
    public void onViewClicked(View view) {
        // Ids without a case, such as delete_code, fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_submit:
                submitNewPhone();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.get_code:
                requestVerCode();
                break;
        }
    }

    private void submitNewPhone() {
        String user = edtUser.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty number, then number format via
        // AppUtil.isMobileNumber, then empty code. A request is sent only when all three pass.
        if (user.equals("")) {
            ToastUtil.showLongToast(activity, "请输入手机号码");
        } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
            ToastUtil.showLongToast(activity, "手机号不符合格式");
        }else if (code.equals("")) {
            ToastUtil.showLongToast(activity, "请输入验证码");
        }else {
            HashMap<String,String> params = new HashMap<>();
            params.put("phone",user);
            params.put("verCode",code);
            // Needs AppState.userInfo to be set; appending an empty string turns the client id
            // into its text form for the form body.
            params.put("clientId",AppState.userInfo.getClientId()+"");
            // The token is read from local storage under the key token, the same key that
            // onSuccess empties.
            params.put("token",AppUtil.readString("token",activity));
            HttpUtil.postForm(activity,"/clientUser/modifyClientPhone.do",params,new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // clear stored login state so the user signs in again with the new number
                    AppUtil.saveString("USERACCOUNT","",activity);
                    AppUtil.saveString("token","",activity);
                    AppUtil.saveString("PASSWORD","",activity);
                    AppUtil.saveBoolean("isRemeberPSW",false,activity);
                    AppUtil.saveBoolean("isLogin",false,activity);
                    // Later readers of AppState.userInfo depend on the next login filling it
                    // again.
                    AppState.userInfo = null;
                    // Starts the login screen without calling finish, so this screen stays on the
                    // back stack below it.
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    ToastUtil.showLongToast(activity, "修改成功");
                }

                @Override
                public void onError(int errorCode, String message) {
                    // On failure the failure line is shown and the code text and clear icon turn
                    // red. The icon is made visible even if the field is empty, so one tap clears
                    // it.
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

    private void requestVerCode() {
        // The label doubles as the state check: while the countdown runs it reads like 42s, so
        // taps are ignored until onFinish puts this exact text back.
        if (getCode.getText().toString().equals("获取验证码")) {
            String user = edtUser.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                ToastUtil.showLongToast(activity, "请输入手机号码");
            } else if (!AppUtil.isMobileNumber(edtUser.getText().toString().trim())) {
                ToastUtil.showLongToast(activity, "手机号不符合格式");
            } else {
                // The button is locked and the countdown started before the request is sent.
                // Nothing in the callbacks stops the timer, so it runs the full minute whatever
                // the server replies.
                getCode.setEnabled(false);
                getCode.setTextColor(Color.parseColor("#999999"));
                // The timer runs 60 * 1000 ms in total with a tick every 1000 ms, so the label
                // shows the whole seconds left for one minute.
                countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
                countDownTimer.start();

                //请求网络
                final HashMap<String, String> params = new HashMap<>();
                params.put("phone", user);
                HttpUtil.postForm(activity, "/common/sendVerCode.do", params, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonData) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onException(String message) {

                    }
                });
            }
        }
    }
    /**
     * The class is inner, not static, so its callbacks can reach getCode and countDownTimer of the
     * owning activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This text must equal the string requestVerCode compares against, or the button would
            // stay locked after the countdown.
            getCode.setText("获取验证码");
            getCode.setTextColor(Color.parseColor("#666666"));
            getCode.setEnabled(true);
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42,700 ms left shows as 42s.
            getCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
