/*
 * Connects InvoiceTypeActivity to its layout through ButterKnife. bind finds the title and
 * subtitle TextViews and stores them in the activity's fields. It then gives the back, submit and
 * both invoice rows a click listener each, and every one of them calls onViewClicked. unbind
 * clears only the two view fields and leaves the listeners on their views.
 */
package com.garnerix.passenger.module.user.recorder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class InvoiceTypeActivity$$ViewBinder<T extends InvoiceTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted description
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'");
    target.txtSub = finder.castView(view, R.id.txt_sub, "field 'txtSub'");
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    // The debouncing listener drops a click that comes in before the previous click has been
    // handled, so a fast double tap starts only one action.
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
    view = finder.findRequiredView(source, R.id.rl_invoice_fastcar, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invoice_intercity, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two fields set in bind are cleared here; a later bind call sets them again and
   * replaces the listeners.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtSub = null;
  }
}
