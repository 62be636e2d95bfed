/*
 * The wallet screen: BaseActivity takes the layout from getLayoutId, and the two init hooks set
 * the title text and make the back row close the screen.
 */
package com.garnerix.passenger.module.user.wallet;

import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;

/**
 * 我的钱包, opened from the drawer menu: a title bar with back.
 */
public class MyWalletActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.txt_title)).setText("我的钱包");
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity ends, returning to whichever screen started it.
                finish();
            }
        });
    }
}
