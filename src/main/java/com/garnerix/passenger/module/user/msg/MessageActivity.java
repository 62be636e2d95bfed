/*
 * Menu screen that leads to the push and system message lists. setupHelpers sets the title, which
 * needs txtTitle to be bound already. onViewClicked sends the back row to finish and each other
 * row to its list screen.
 */
package com.garnerix.passenger.module.user.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_push_msg_num)
    TextView tvPushMsgNum;
    @Bind(R.id.tv_system_msg_num)
    TextView tvSystemMsgNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        // txtTitle is filled by the binder, so this line depends on binding having run before
        // setupHelpers.
        txtTitle.setText("消息");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    @OnClick({R.id.rl_back, R.id.rl_push_msg, R.id.rl_system_msg})
    public void onViewClicked(View view) {
        Intent intent;
        // Any id other than the three listed falls through with no action. The Intent's context is
        // activity, a field inherited from BaseActivity.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_push_msg:
                intent = new Intent(activity, PushMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_system_msg:
                intent = new Intent(activity, SystemMsgActivity.class);
                startActivity(intent);
                break;
        }
    }
}
