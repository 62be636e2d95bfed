/*
 * Looks up each view that ModifyPhoneActivity uses by resource id, casts it to the type of the
 * matching field and stores it on the target. Four of those views (delete_code, get_code,
 * tv_submit, rl_back) also get a click listener that forwards to target.onViewClicked. The quoted
 * descriptions name the field or method in the error findRequiredView raises when an id is absent
 * from source. unbind clears all eight fields again.
 */
package com.garnerix.passenger.module.user.center;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.IconFontTextView;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_user, "field 'edtUser'");
    target.edtUser = finder.castView(view, R.id.edt_user, "field 'edtUser'");
    // onViewClicked has no branch for delete_code, so this forwarding does nothing there. The
    // activity also sets its own click listener on this view, and a view keeps only one, so
    // whichever listener is set last is the one that runs.
    view = finder.findRequiredView(source, R.id.delete_code, "field 'deleteCode' and method 'onViewClicked'");
    target.deleteCode = finder.castView(view, R.id.delete_code, "field 'deleteCode'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_failed, "field 'tvLoginFailed'");
    target.tvLoginFailed = finder.castView(view, R.id.tv_login_failed, "field 'tvLoginFailed'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.edtUser = null;
    target.deleteCode = null;
    target.getCode = null;
    target.tvSubmit = null;
    target.tvLoginFailed = null;
    target.rlBack = null;
    target.txtTitle = null;
    target.edtCode = null;
  }
}
