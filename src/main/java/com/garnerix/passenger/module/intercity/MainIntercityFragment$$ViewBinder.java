/*
 * Connects MainIntercityFragment's layout to its fields and its click handler through ButterKnife.
 * bind looks up each required view id in the source, casts it to the field's type and stores it on
 * the target. The nine clickable views get a DebouncingOnClickListener that forwards to the single
 * target.onViewClicked, which then switches on the view id. unbind clears the fourteen view fields
 * so the fragment stops holding its views once the fragment calls ButterKnife.unbind.
 */
package com.garnerix.passenger.module.intercity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.TextureMapView;
import com.garnerix.passenger.R;

public class MainIntercityFragment$$ViewBinder<T extends MainIntercityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the anonymous listeners only use their View
        // argument and the target, never this local, so overwriting it between blocks is harmless.
        View view;
        // findRequiredView fails with an exception if the id is missing from the layout, and the
        // quoted description names the field and method in that error, so the layout must contain
        // every id listed here.
        view = (View) finder.findRequiredView(source, R.id.edt_from, "field 'edtFrom' and method 'onViewClicked'");
        // castView fails with the field name in its message if the view found under this id is not
        // an EditText.
        target.edtFrom = (EditText) finder.castView(view, R.id.edt_from, "field 'edtFrom'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap starts only one screen from onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_to, "field 'edtTo' and method 'onViewClicked'");
        target.edtTo = (EditText) finder.castView(view, R.id.edt_to, "field 'edtTo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_go_off, "field 'edtGoOff' and method 'onViewClicked'");
        target.edtGoOff = (EditText) finder.castView(view, R.id.edt_go_off, "field 'edtGoOff'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The map and the card containers get fields but no listener; they are shown, hidden or
        // driven only from the fragment's own code.
        view = (View) finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = (TextureMapView) finder.castView(view, R.id.map, "field 'mapView'");
        view = (View) finder.findRequiredView(source, R.id.cardview_intercity, "field 'cardviewIntercity'");
        target.cardviewIntercity = (CardView) finder.castView(view, R.id.cardview_intercity, "field 'cardviewIntercity'");
        view = (View) finder.findRequiredView(source, R.id.edt_from_fast, "field 'edtFromFast' and method 'onViewClicked'");
        target.edtFromFast = (EditText) finder.castView(view, R.id.edt_from_fast, "field 'edtFromFast'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_to_fast, "field 'edtToFast' and method 'onViewClicked'");
        target.edtToFast = (EditText) finder.castView(view, R.id.edt_to_fast, "field 'edtToFast'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cardview_fast, "field 'cardviewFast'");
        target.cardviewFast = (CardView) finder.castView(view, R.id.cardview_fast, "field 'cardviewFast'");
        view = (View) finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
        target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rlLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_estimated_discount, "field 'tvEstimatedDiscount'");
        target.tvEstimatedDiscount = (TextView) finder.castView(view, R.id.tv_estimated_discount, "field 'tvEstimatedDiscount'");
        view = (View) finder.findRequiredView(source, R.id.tv_estimated_origin_price, "field 'tvEstimatedOriginPrice'");
        target.tvEstimatedOriginPrice = (TextView) finder.castView(view, R.id.tv_estimated_origin_price, "field 'tvEstimatedOriginPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_estimated_current_price, "field 'tvEstimatedCurrentPrice'");
        target.tvEstimatedCurrentPrice = (TextView) finder.castView(view, R.id.tv_estimated_current_price, "field 'tvEstimatedCurrentPrice'");
        view = (View) finder.findRequiredView(source, R.id.cardView_estimated_price, "field 'cardViewEstimatedPrice'");
        target.cardViewEstimatedPrice = (CardView) finder.castView(view, R.id.cardView_estimated_price, "field 'cardViewEstimatedPrice'");
        // The help icon and the estimate submit button have no field, only the click forwarder, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.icon_estimated_help, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_estimated_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners stay on the views and go away with the
        // fragment's view hierarchy.
        target.edtFrom = null;
        target.edtTo = null;
        target.edtGoOff = null;
        target.tvSubmit = null;
        target.mapView = null;
        target.cardviewIntercity = null;
        target.edtFromFast = null;
        target.edtToFast = null;
        target.cardviewFast = null;
        target.rlLocation = null;
        target.tvEstimatedDiscount = null;
        target.tvEstimatedOriginPrice = null;
        target.tvEstimatedCurrentPrice = null;
        target.cardViewEstimatedPrice = null;
    }
}
