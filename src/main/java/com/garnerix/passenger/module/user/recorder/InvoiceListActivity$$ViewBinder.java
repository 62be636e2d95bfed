/*
 * Binds InvoiceListActivity to its layout. bind fills eight view fields by id and sends taps on
 * the submit text, back row, choose-all row and history link to onViewClicked. Each tap passes the
 * clicked view so the activity can branch on its id. unbind nulls the eight fields.
 */
package com.garnerix.passenger.module.user.recorder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.IconFontTextView;

/**
 * T may be any subclass, since bind and unbind only touch fields declared on InvoiceListActivity.
 */
public class InvoiceListActivity$$ViewBinder<T extends InvoiceListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'");
        target.txtSub = finder.castView(view, R.id.txt_sub, "field 'txtSub'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // tv_submit is both a field and a click target, so one lookup serves both the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onViewClicked can pick its action by view
                // id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // iconChoose must be an IconFontTextView in the layout or the cast fails.
        view = finder.findRequiredView(source, R.id.icon_choose, "field 'iconChoose'");
        target.iconChoose = finder.castView(view, R.id.icon_choose, "field 'iconChoose'");
        // The back row, choose-all row and history link have listeners but no fields, so unbind
        // leaves them alone.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same debounced dispatch is used for each click target, and rapid repeat taps are
        // dropped.
        view = finder.findRequiredView(source, R.id.ll_choose_all, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The listeners set in bind are left on their views; only these field references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.txtSub = null;
        target.recyclerView = null;
        target.tvSubmit = null;
        target.llEmpty = null;
        target.rlContent = null;
        target.swipeRefreshLayout = null;
        target.iconChoose = null;
    }
    }
