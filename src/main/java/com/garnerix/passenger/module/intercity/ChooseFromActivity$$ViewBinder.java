/*
 * Connects ChooseFromActivity's annotated fields to the views of its layout and wires two of those
 * views to its click handler. bind looks up each view by id as a required view, casts it to the
 * field's type and assigns it. The last argument describes the field, for use when the view is
 * missing or has the wrong type. unbind sets the same six fields back to null, so the activity
 * must not read them after that.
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

public class ChooseFromActivity$$ViewBinder<T extends ChooseFromActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup, so each listener has to be attached right
    // after its own lookup and before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.icon_arrow, "field 'iconArrow'");
    target.iconArrow = finder.castView(view, R.id.icon_arrow, "field 'iconArrow'");
    view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'rlChooseCity' and method 'onViewClicked'");
    target.rlChooseCity = finder.castView(view, R.id.rl_choose_city, "field 'rlChooseCity'");
    // The city row and the cancel row both forward clicks to the single onViewClicked, which tells
    // them apart by view id; the debouncing listener filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.edt_address, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onViewClicked'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.address_list, "field 'addressList'");
  }

  @Override
  public void unbind(T target) {
    target.txtCity = null;
    target.iconArrow = null;
    target.rlChooseCity = null;
    target.edtAddress = null;
    target.rlCancel = null;
    target.addressList = null;
  }
}
