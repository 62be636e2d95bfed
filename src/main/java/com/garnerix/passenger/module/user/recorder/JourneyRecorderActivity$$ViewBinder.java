/*
 * Connects JourneyRecorderActivity's views. bind finds ten required views and casts each one into
 * the matching activity field: the header texts, the two order RecyclerViews, the swipe-refresh
 * container, the section and empty-state layouts and a second list title. It then sends back and
 * submit clicks to onViewClicked through debounced listeners. unbind nulls the same ten fields, so
 * the activity no longer holds those views after teardown, but it leaves the listeners in place.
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

public class JourneyRecorderActivity$$ViewBinder<T extends JourneyRecorderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'");
    target.txtSub = finder.castView(view, R.id.txt_sub, "field 'txtSub'");
    view = finder.findRequiredView(source, R.id.unfinished_order_list, "field 'unfinishedOrderList'");
    // castView converts the view to the field's declared type, here RecyclerView; if the layout
    // has a different widget under this id, the cast fails and the error carries the quoted
    // description.
    target.unfinishedOrderList = finder.castView(view, R.id.unfinished_order_list, "field 'unfinishedOrderList'");
    view = finder.findRequiredView(source, R.id.finished_order_list, "field 'finishedOrderList'");
    target.finishedOrderList = finder.castView(view, R.id.finished_order_list, "field 'finishedOrderList'");
    view = finder.findRequiredView(source, R.id.baseSwipeRefresh, "field 'baseSwipeRefresh'");
    // This field must be bound before the activity's loadOrderHistory runs, because that method
    // reads its refreshing state on every call.
    target.baseSwipeRefresh = finder.castView(view, R.id.baseSwipeRefresh, "field 'baseSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.ll_unfinished_order, "field 'llUnfinishedOrder'");
    target.llUnfinishedOrder = finder.castView(view, R.id.ll_unfinished_order, "field 'llUnfinishedOrder'");
    view = finder.findRequiredView(source, R.id.ll_finished_order, "field 'llFinishedOrder'");
    target.llFinishedOrder = finder.castView(view, R.id.ll_finished_order, "field 'llFinishedOrder'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.txt_list_title_2, "field 'txtListTitle2'");
    target.txtListTitle2 = finder.castView(view, R.id.txt_list_title_2, "field 'txtListTitle2'");
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    // Both clickable views get the same kind of listener; the id switch in onViewClicked decides
    // what runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Every field assigned in bind is nulled here, in the same order, so no bound view stays
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtSub = null;
    target.unfinishedOrderList = null;
    target.finishedOrderList = null;
    target.baseSwipeRefresh = null;
    target.llUnfinishedOrder = null;
    target.llFinishedOrder = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.txtListTitle2 = null;
  }
}
