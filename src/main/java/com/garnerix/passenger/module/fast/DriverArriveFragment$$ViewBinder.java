/*
 * Binds DriverArriveFragment's layout to the fragment. bind looks up six views by id, casts each
 * into the matching fragment field, and sends clicks on the help icon and the submit button to
 * onViewClicked through debouncing listeners. unbind clears the six field references.
 */
package com.garnerix.passenger.module.fast;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * The type bound T is the fragment itself, so bind writes straight into its package-visible
 * fields.
 */
public class DriverArriveFragment$$ViewBinder<T extends DriverArriveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an absent id using the quoted description, so a layout lacking
        // this id fails here at bind time rather than at first use of the field.
        view = finder.findRequiredView(source, R.id.ed_alipay_info_from, "field 'edAlipayInfoFrom'");
        target.edAlipayInfoFrom = (EditText) finder.castView(view, R.id.ed_alipay_info_from, "field 'edAlipayInfoFrom'");
        view = finder.findRequiredView(source, R.id.edt_alipay_info_to, "field 'edtAlipayInfoTo'");
        target.edtAlipayInfoTo = (EditText) finder.castView(view, R.id.edt_alipay_info_to, "field 'edtAlipayInfoTo'");
        view = finder.findRequiredView(source, R.id.edt_alipay_info_go_off, "field 'edtAlipayInfoGoOff'");
        target.edtAlipayInfoGoOff = (EditText) finder.castView(view, R.id.edt_alipay_info_go_off, "field 'edtAlipayInfoGoOff'");
        view = finder.findRequiredView(source, R.id.tv_alipay_info_distance, "field 'tvAlipayInfoDistance'");
        target.tvAlipayInfoDistance = (TextView) finder.castView(view, R.id.tv_alipay_info_distance, "field 'tvAlipayInfoDistance'");
        view = finder.findRequiredView(source, R.id.tv_alipay_info_time, "field 'tvAlipayInfoTime'");
        target.tvAlipayInfoTime = (TextView) finder.castView(view, R.id.tv_alipay_info_time, "field 'tvAlipayInfoTime'");
        view = finder.findRequiredView(source, R.id.tv_alipay_info_total_cost, "field 'tvAlipayInfoTotalCost'");
        target.tvAlipayInfoTotalCost = (TextView) finder.castView(view, R.id.tv_alipay_info_total_cost, "field 'tvAlipayInfoTotalCost'");
        // Both click targets share one handler, and onViewClicked tells them apart by view id.
        view = finder.findRequiredView(source, R.id.icon_estimated_help, "method 'onViewClicked'");
        // DebouncingOnClickListener drops further clicks that arrive right after one is handled,
        // so a double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_alipay_info_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the two click listeners set in bind are not removed
        // from their views.
        target.edAlipayInfoFrom = null;
        target.edtAlipayInfoTo = null;
        target.edtAlipayInfoGoOff = null;
        target.tvAlipayInfoDistance = null;
        target.tvAlipayInfoTime = null;
        target.tvAlipayInfoTotalCost = null;
    }
}
