/*
 * Binds PublicWebActivity's title text and web view by required id lookups, so a layout missing
 * either id fails at bind time. Debounced clicks on the back view go to onViewClicked(), and
 * unbind nulls the two fields.
 */
package com.garnerix.passenger.module.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class PublicWebActivity$$ViewBinder<T extends com.garnerix.passenger.module.common.PublicWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // The back view is looked up only to attach the listener; no field holds it.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.webview = null;
  }
}
