/*
 * Binds InvoiceHistoryListActivity to its layout: bind fills the title, recycler, refresh layout
 * and empty-placeholder fields by id and routes back-row taps to onViewClicked, while unbind nulls
 * those four fields.
 */
package com.garnerix.passenger.module.user.recorder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class InvoiceHistoryListActivity$$ViewBinder<T extends InvoiceHistoryListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        // Each castView casts to the declared field type, so the layout view under this id must be
        // a RecyclerView.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        // DebouncingOnClickListener ignores rapid repeat taps on the back row.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * The back-row listener is not removed here, only the field references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.llEmpty = null;
    }
    }
