package com.garnerix.passenger.module.common;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.ClientUserInfo;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. With a remembered password it logs in by the saved token, or opens password login
 * when that login can't go on. Otherwise it opens password login after three seconds.
 */
public class LogoBannerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logo_banner;
    }

    @Override
    protected void initData() {
        if (AppUtil.readBoolean("isRemeberPSW",activity)){
            loginByToken();
        }else {
            // 3000 ms delay. The splash finishes so that back does not return to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, LoginByPasswpordActivity.class);
                    startActivity(intent);
                    finish();
                }
            },3000);
        }
    }

    /**
     * Logs in only when "isLogin" is true and a token is stored. On success it fills
     * AppState.userInfo and opens the main screen. Without that flag or token, or when the server
     * refuses the token or can't be reached, password login opens.
     */
    private void loginByToken() {
        if (AppUtil.readBoolean("isLogin",activity)) {
            String token = AppUtil.readString("token",activity);
            if (!TextUtils.isEmpty(token)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                HttpUtil.postForm(activity, "/clientUser/clientUserLoginByToken.do", params, new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // userInfo is set before MainActivity starts because screens such as
                            // cost feedback read it from AppState.
                            AppState.userInfo = AppUtil.parseJson(AppUtil.optString(new JSONObject(response), "clientUserInfo"), ClientUserInfo.class);

                            Intent intent = new Intent(activity, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                        finish();
                    }

                    @Override
                    public void onException(String errorMessage) {
                        startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                        finish();
                    }
                });
            }else {
                // A stored login flag without a token is reset to false.
                AppUtil.saveBoolean("isLogin", false, activity);
                startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(activity, LoginByPasswpordActivity.class));
            finish();
        }

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }
}
