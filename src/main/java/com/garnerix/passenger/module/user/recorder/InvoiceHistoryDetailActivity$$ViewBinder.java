/*
 * Binds InvoiceHistoryDetailActivity to its layout: bind looks up eight TextViews by id in the
 * given source, casts each into the matching field, and hooks the back row to onViewClicked;
 * unbind clears those eight fields afterwards.
 */
package com.garnerix.passenger.module.user.recorder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * The type bound T lets the same binder serve subclasses of the activity, because every field it
 * writes is declared on InvoiceHistoryDetailActivity.
 */
public class InvoiceHistoryDetailActivity$$ViewBinder<T extends InvoiceHistoryDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception carrying the quoted description when the id is
        // missing from the inflated layout, so each id here must exist in the layout the activity
        // inflates.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'");
        target.tvInvoiceStatus = finder.castView(view, R.id.tv_invoice_status, "field 'tvInvoiceStatus'");
        view = finder.findRequiredView(source, R.id.tv_invoice_head, "field 'tvInvoiceHead'");
        target.tvInvoiceHead = finder.castView(view, R.id.tv_invoice_head, "field 'tvInvoiceHead'");
        view = finder.findRequiredView(source, R.id.tv_tax_num, "field 'tvTaxNum'");
        target.tvTaxNum = finder.castView(view, R.id.tv_tax_num, "field 'tvTaxNum'");
        view = finder.findRequiredView(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'");
        target.tvInvoiceContent = finder.castView(view, R.id.tv_invoice_content, "field 'tvInvoiceContent'");
        view = finder.findRequiredView(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'");
        target.tvInvoiceAmount = finder.castView(view, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'");
        view = finder.findRequiredView(source, R.id.tv_invoice_email, "field 'tvInvoiceEmail'");
        target.tvInvoiceEmail = finder.castView(view, R.id.tv_invoice_email, "field 'tvInvoiceEmail'");
        view = finder.findRequiredView(source, R.id.tv_invoice_apply_time, "field 'tvInvoiceApplyTime'");
        target.tvInvoiceApplyTime = finder.castView(view, R.id.tv_invoice_apply_time, "field 'tvInvoiceApplyTime'");
        // The back row gets a listener only and no field, which is why unbind has nothing of it to
        // clear.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap finishes the activity
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listener set in bind stays on the view.
        target.txtTitle = null;
        target.tvInvoiceStatus = null;
        target.tvInvoiceHead = null;
        target.tvTaxNum = null;
        target.tvInvoiceContent = null;
        target.tvInvoiceAmount = null;
        target.tvInvoiceEmail = null;
        target.tvInvoiceApplyTime = null;
    }
    }
