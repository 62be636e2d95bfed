/*
 * Minimal BaseActivity subclass that shows activity_main2 and leaves every init hook empty,
 * keeping only the base class's MQTT and avatar behavior.
 */
package com.garnerix.passenger.base;

import android.os.Bundle;

import com.garnerix.passenger.R;

public class Main2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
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
}
