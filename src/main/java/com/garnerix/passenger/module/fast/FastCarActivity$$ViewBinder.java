/*
 * Attaches the view fields of a FastCarActivity to views found by id in the given source, and
 * detaches them again. bind looks up each view with findRequiredView and casts it to the field's
 * type with castView. For the back area, the submit area and the cancel card, it also installs a
 * click listener that forwards to onViewClicked. unbind nulls the same fields, so the target no
 * longer holds its views; the click listeners stay on the views themselves.
 */
package com.garnerix.passenger.module.fast;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.garnerix.passenger.R;
import com.garnerix.passenger.view.IconFontTextView;
import com.skyfishjy.library.RippleBackground;

/**
 * T is bounded by FastCarActivity, so the binder can write that activity's package-private fields
 * directly.
 */
public class FastCarActivity$$ViewBinder<T extends FastCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the message ButterKnife reports when a
        // required view is missing or has the wrong type.
        view = (View)finder.findRequiredView(source, R.id.icon_top_letf, "field \'iconTopLetf\'");
        target.iconTopLetf = (IconFontTextView)finder.castView(view, R.id.icon_top_letf, "field \'iconTopLetf\'");
        view = (View)finder.findRequiredView(source, R.id.rl_back, "field \'rlBack\' and method \'onViewClicked\'");
        target.rlBack = (RelativeLayout)finder.castView(view, R.id.rl_back, "field \'rlBack\'");
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.txt_title, "field \'txtTitle\'");
        target.txtTitle = (TextView)finder.castView(view, R.id.txt_title, "field \'txtTitle\'");
        view = (View)finder.findRequiredView(source, R.id.txt_sub, "field \'txtSub\'");
        target.txtSub = (TextView)finder.castView(view, R.id.txt_sub, "field \'txtSub\'");
        view = (View)finder.findRequiredView(source, R.id.submit, "field \'submit\' and method \'onViewClicked\'");
        target.submit = (RelativeLayout)finder.castView(view, R.id.submit, "field \'submit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ripple_waterwave, "field \'rippleWaterwave\'");
        target.rippleWaterwave = (RippleBackground)finder.castView(view, R.id.ripple_waterwave, "field \'rippleWaterwave\'");
        view = (View)finder.findRequiredView(source, R.id.map, "field \'mapView\'");
        target.mapView = (MapView)finder.castView(view, R.id.map, "field \'mapView\'");
        // The cancel card is the third view wired to onViewClicked, matching the three ids in the
        // activity's OnClick list.
        view = (View)finder.findRequiredView(source, R.id.layout_btn_cancle, "field \'layoutBtnCancle\' and method \'onViewClicked\'");
        target.layoutBtnCancle = (CardView)finder.castView(view, R.id.layout_btn_cancle, "field \'layoutBtnCancle\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_count_down, "field \'tvCountDown\'");
        target.tvCountDown = (TextView)finder.castView(view, R.id.tv_count_down, "field \'tvCountDown\'");
    }

    @Override
    public void unbind(T target) {
        // The same nine fields bind sets are nulled here; the view objects and their listeners are
        // left untouched.
        target.iconTopLetf = null;
        target.rlBack = null;
        target.txtTitle = null;
        target.txtSub = null;
        target.submit = null;
        target.rippleWaterwave = null;
        target.mapView = null;
        target.layoutBtnCancle = null;
        target.tvCountDown = null;
    }
}
