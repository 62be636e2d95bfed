/*
 * Lists the app's agreements and opens each one in PublicWebActivity. A single onViewClicked,
 * reached through the ViewBinder, branches on the tapped view's id. The back row closes the
 * screen, and each of the five agreement rows starts PublicWebActivity with "web_title" and
 * "web_url" extras for its document. The data, view and listener hooks are left empty; all
 * interaction goes through that handler.
 */
package com.garnerix.passenger.module.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.module.common.PublicWebActivity;

public class AgreementActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("悦途协议");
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

    @OnClick({R.id.rl_back, R.id.rl_agreement_1, R.id.rl_agreement_2, R.id.rl_agreement_3, R.id.rl_agreement_4, R.id.rl_agreement_5})
    public void onViewClicked(View view) {

        // intent stays null on the back branch, which finishes the screen instead of starting
        // another.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_agreement_1: //用户注册协议
                // Each agreement branch builds the same kind of intent and differs only in the two
                // extras. A new row needs its id in the @OnClick list, a case here and a binding
                // in the ViewBinder.
                intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "用户注册协议");
                intent.putExtra("web_url", "http://www.passenger-app.example/app_protocol/zhucexieyi_Passenger.html");
                startActivity(intent);
                break;
            case R.id.rl_agreement_2: //计费协议
                intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "悦途计费协议");
                intent.putExtra("web_url", "http://www.passenger-app.example/app_protocol/jifeiguizhexieyi_Passenger.html");
                startActivity(intent);
                break;
            case R.id.rl_agreement_3:
                intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "取消协议");
                intent.putExtra("web_url", "http://www.passenger-app.example/app_protocol/quxiaokoufeixieyi_Passenger.html");
                startActivity(intent);
                break;
            case R.id.rl_agreement_4: //隐私政策协议
                intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "隐私政策协议");
                intent.putExtra("web_url", "http://www.passenger-app.example/app_protocol/yingshizhengchexieyi_Passenger.html");
                startActivity(intent);
                break;
            case R.id.rl_agreement_5: //软件使用协议
                intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", "软件使用协议");
                intent.putExtra("web_url", "http://www.passenger-app.example/app_protocol/ruanjianshiyongxieyi_Passenger.html");
                startActivity(intent);
                break;
            // Ids outside the @OnClick list never reach this method, so default has nothing to do.
            default:
                break;
        }
    }
}
