/*
 * Binds the views of ChooseInterEndsiteActivity to its fields through ButterKnife. bind finds
 * seven views by id in source and stores each one on the target, cast to the field's type, and
 * unbind clears the same seven fields. The two RelativeLayouts also get click listeners that
 * forward to target.onViewClicked, which tells them apart by view id.
 */
package com.garnerix.passenger.module.intercity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.IconFontTextView;
import com.garnerix.passenger.view.SideBar;

public class ChooseInterEndsiteActivity$$ViewBinder<T extends com.garnerix.passenger.module.intercity.ChooseInterEndsiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the description string when the id is
    // absent, so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.icon_arrow, "field 'iconArrow'");
    target.iconArrow = finder.castView(view, R.id.icon_arrow, "field 'iconArrow'");
    view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'rlChooseCity' and method 'onViewClicked'");
    target.rlChooseCity = finder.castView(view, R.id.rl_choose_city, "field 'rlChooseCity'");
    // The debouncing listener ignores a repeat click that arrives before it has re-enabled itself
    // after the last accepted one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_endsite, "field 'edtEndsite'");
    target.edtEndsite = finder.castView(view, R.id.edt_endsite, "field 'edtEndsite'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onViewClicked'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.endsite_list, "field 'endsiteList'");
    target.endsiteList = finder.castView(view, R.id.endsite_list, "field 'endsiteList'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.txtCity = null;
    target.iconArrow = null;
    target.rlChooseCity = null;
    target.edtEndsite = null;
    target.rlCancel = null;
    target.endsiteList = null;
    target.sideBar = null;
  }
}
