/*
 * Wires CostFeedbackActivity's layout to its fields and click handler in the Butter Knife way.
 * bind looks up each view by id in the given source, casts it into the matching field, and
 * attaches a debouncing click listener to the clickable views. All six clickable views (the four
 * reason icons, back and submit) go to the single onViewClicked(View), which branches on the view
 * id. Each lookup is required, so a layout missing any of these ids fails at bind time, and the
 * quoted description appears in the error. unbind later nulls the view fields, but the listeners
 * stay on the views.
 */
package com.garnerix.passenger.module.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class CostFeedbackActivity$$ViewBinder<T extends com.garnerix.passenger.module.common.CostFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    // Each reason icon is both a field and a click target, so the view is stored and then given a
    // listener. The View v passed on carries the id that onViewClicked switches on.
    view = finder.findRequiredView(source, R.id.icon_reaon_1, "field 'iconReaon1' and method 'onViewClicked'");
    target.iconReaon1 = finder.castView(view, R.id.icon_reaon_1, "field 'iconReaon1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_reaon_2, "field 'iconReaon2' and method 'onViewClicked'");
    target.iconReaon2 = finder.castView(view, R.id.icon_reaon_2, "field 'iconReaon2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_reaon_3, "field 'iconReaon3' and method 'onViewClicked'");
    target.iconReaon3 = finder.castView(view, R.id.icon_reaon_3, "field 'iconReaon3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_reaon_4, "field 'iconReaon4' and method 'onViewClicked'");
    target.iconReaon4 = finder.castView(view, R.id.icon_reaon_4, "field 'iconReaon4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back and submit have no field, only a listener, which is why unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.edtContent = null;
    target.iconReaon1 = null;
    target.iconReaon2 = null;
    target.iconReaon3 = null;
    target.iconReaon4 = null;
  }
}
