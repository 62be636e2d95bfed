package com.garnerix.passenger.module.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * Binds the title and policy number fields and the back handler. Every id is looked up as required.
 */
public class PolicyOfInsuranceActivity$$ViewBinder<T extends com.garnerix.passenger.module.common.PolicyOfInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tv_policy_no, "field 'tvPolicyNo'");
    target.tvPolicyNo = finder.castView(view, R.id.tv_policy_no, "field 'tvPolicyNo'");
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared, because the back view has no field.
   */
  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.tvPolicyNo = null;
  }
}
