/*
 * Base fragment that must be hosted by a BaseFragmentActivity, which it stores on attach.
 * onCreateView inflates the subclass layout, binds views and calls initViews. initData runs later,
 * in onActivityCreated, once the host activity has finished creating. Bindings are released in
 * onDestroyView.
 */
package com.garnerix.passenger.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected BaseFragmentActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads store the host; a host of any other type throws ClassCastException
        // here.
        this.activity = (BaseFragmentActivity) context;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseFragmentActivity) activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the host's inflater rather than the one passed in.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void initData();
}
