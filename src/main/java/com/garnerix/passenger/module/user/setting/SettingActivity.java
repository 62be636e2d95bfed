/*
 * Settings screen. One onViewClicked, reached through the ViewBinder, branches on the tapped
 * view's id to close the screen, open AgreementActivity, show the about page in PublicWebActivity,
 * or log out. Logging out posts the user's phone to the server. Only on success does it wipe the
 * saved credentials and login flags, clear AppState.userInfo and switch to the password login
 * screen.
 */
package com.garnerix.passenger.module.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.module.common.PublicWebActivity;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("系统设置");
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

    @OnClick({R.id.rl_back, R.id.rl_about_us, R.id.rl_mc_agreement,R.id.rl_system_version, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_system_version://版本号
                break;
            case R.id.rl_mc_agreement://协议
                startActivity(new Intent(activity, AgreementActivity.class));
                break;
            case R.id.rl_about_us://关于我们
                // The about page uses the same "web_title" and "web_url" extras as the agreement
                // pages.
                Intent intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "关于我们");
                intent.putExtra("web_url", "http://www.passenger-app.example/app_protocol/gywm.html");
                startActivity(intent);
                break;
            case R.id.tv_logout://退出登录
                // logout does its work in callbacks, so this branch returns at once and the screen
                // stays open until the request succeeds.
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 退出当前账号
     */
    private void logout() {
        HashMap<String, String> map = new HashMap<>();
        // AppState.userInfo is read here without a check, so it must be set when logout starts;
        // the success handler is what sets it to null.
        map.put("phone", AppState.userInfo.getPhone());
        map.put("type", "1");
        HttpUtil.postForm(activity, "/common/cancel.do",
                map, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // Stored login data is overwritten before userInfo is cleared: the three
                        // strings become empty and both flags become false.
                        AppUtil.saveString("USERACCOUNT", "", activity);
                        AppUtil.saveString("token", "", activity);
                        AppUtil.saveString("PASSWORD", "", activity);
                        AppUtil.saveBoolean("isRemeberPSW", false, activity);
                        AppUtil.saveBoolean("isLogin", false, activity);
                        AppState.userInfo = null;
                        ToastUtil.showLongToast(activity, "退出登录成功！");
                        // This screen needs a user, so it closes: back from the login screens
                        // can't bring it up with userInfo null.
                        startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onException(String error) {
                        // A failed request clears nothing locally, so the user stays logged in and
                        // on this screen after the toast.
                        ToastUtil.showLongToast(activity, "请求失败");
                    }
                });
    }
}
