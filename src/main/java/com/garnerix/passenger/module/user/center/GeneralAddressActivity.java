/*
 * Shows the saved company and home addresses and opens GeneralAddressSetActivity to edit one of
 * them. onStart reads both values from AppState.userInfo each time the screen becomes visible, so
 * a value changed there while another screen was in front appears on return. A click on a card
 * passes address_type 1 for the company address or 0 for the home address.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;

/**
 * 常用地址
 */
public class GeneralAddressActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.cardview_company_address)
    CardView cardviewCompanyAddress;
    @Bind(R.id.cardview_home_address)
    CardView cardviewHomeAddress;
    @Bind(R.id.tv_address_company)
    TextView tvAddressCompany;
    @Bind(R.id.tv_address_home)
    TextView tvAddressHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // AppState.userInfo must be non-null here. TextUtils.isEmpty treats both null and "" as
        // empty, so either case shows the prompt text instead of an address.
        if (!TextUtils.isEmpty(AppState.userInfo.getCompanyAddress())) {
            tvAddressCompany.setText(AppState.userInfo.getCompanyAddress());
        } else {
            tvAddressCompany.setText("请输入公司的地址");
        }

        if (!TextUtils.isEmpty(AppState.userInfo.getHomeAddress())) {
            tvAddressHome.setText(AppState.userInfo.getHomeAddress());
        } else {
            tvAddressHome.setText("请输入家的地址");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_address;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("常用地址");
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

    @OnClick({R.id.rl_back, R.id.cardview_company_address, R.id.cardview_home_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The braces give each case its own scope, so both cases can declare a variable named
            // intent.
            case R.id.cardview_company_address: {

                Intent intent = new Intent(activity, GeneralAddressSetActivity.class);
                intent.putExtra("address_type", 1);
                // This screen is not finished, so going back returns here and onStart refreshes
                // both labels.
                startActivity(intent);
            }
            break;

            case R.id.cardview_home_address: {
                Intent intent = new Intent(activity, GeneralAddressSetActivity.class);
                intent.putExtra("address_type", 0);
                startActivity(intent);
            }
            break;
        }
    }


}
