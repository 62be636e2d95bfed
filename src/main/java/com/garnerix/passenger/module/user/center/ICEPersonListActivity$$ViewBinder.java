/*
 * Binds the emergency-contact screen's views into the activity's fields by id, casting each one to
 * its field type. Back, the title-bar sub button and the add row get debouncing click listeners
 * that all call onViewClicked, which switches on the view id. The submit row and the title are
 * bound without a listener. unbind clears all six fields that bind set.
 */
package com.garnerix.passenger.module.user.center;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class ICEPersonListActivity$$ViewBinder<T extends com.garnerix.passenger.module.user.center.ICEPersonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the described field if the id is missing,
    // so each id must be present in the layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub' and method 'onViewClicked'");
    target.txtSub = finder.castView(view, R.id.txt_sub, "field 'txtSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Debouncing ignores a click that comes too soon after the last one, so a quick double tap
    // does not launch the contact picker twice.
    view = finder.findRequiredView(source, R.id.add_ice, "field 'addIce' and method 'onViewClicked'");
    target.addIce = finder.castView(view, R.id.add_ice, "field 'addIce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ice_list, "field 'iceList'");
    target.iceList = finder.castView(view, R.id.ice_list, "field 'iceList'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.txtTitle = null;
    target.txtSub = null;
    target.submit = null;
    target.addIce = null;
    target.iceList = null;
  }
}
