/*
 * Password login screen bindings: bind looks up each required view in the given source, casts it
 * into the matching field of the target activity, and gives six of those views a debounced click
 * listener that passes the clicked view to target.onViewClicked, where the view id picks the
 * action. bind must run after the layout is in place, because each lookup fails when its id is
 * missing. unbind clears the same ten fields afterwards.
 */
package com.garnerix.passenger.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class LoginByPasswpordActivity$$ViewBinder<T extends com.garnerix.passenger.module.login.LoginByPasswpordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener attaches to the view found just
    // before it.
    View view;
    // The description string is used only in the error ButterKnife raises when the id is absent or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.edt_user, "field 'edtUser'");
    target.edtUser = finder.castView(view, R.id.edt_user, "field 'edtUser'");
    // delete_phonenum gets no listener here; the activity's initListeners sets its click handler.
    view = finder.findRequiredView(source, R.id.delete_phonenum, "field 'deletePhonenum'");
    target.deletePhonenum = finder.castView(view, R.id.delete_phonenum, "field 'deletePhonenum'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap on submit does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view itself is passed so the shared handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_loginbycode, "field 'tvGotoLoginbycode' and method 'onViewClicked'");
    target.tvGotoLoginbycode = finder.castView(view, R.id.tv_goto_loginbycode, "field 'tvGotoLoginbycode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_password, "field 'tvFindPassword' and method 'onViewClicked'");
    target.tvFindPassword = finder.castView(view, R.id.tv_find_password, "field 'tvFindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon and its text label both forward to the same handler, where they share one toggle
    // case.
    view = finder.findRequiredView(source, R.id.icon_remember_password, "field 'iconRememberPassword' and method 'onViewClicked'");
    target.iconRememberPassword = finder.castView(view, R.id.icon_remember_password, "field 'iconRememberPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The failure label only displays a message, so it is bound without a listener.
    view = finder.findRequiredView(source, R.id.tv_login_failed, "field 'tvLoginFailed'");
    target.tvLoginFailed = finder.castView(view, R.id.tv_login_failed, "field 'tvLoginFailed'");
    view = finder.findRequiredView(source, R.id.tv_remember_password, "field 'tvRememberPassword' and method 'onViewClicked'");
    target.tvRememberPassword = finder.castView(view, R.id.tv_remember_password, "field 'tvRememberPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the click listeners set in
    // bind stay on the views themselves.
    target.edtUser = null;
    target.deletePhonenum = null;
    target.edtPassword = null;
    target.tvSubmit = null;
    target.tvGotoLoginbycode = null;
    target.tvFindPassword = null;
    target.tvRegister = null;
    target.iconRememberPassword = null;
    target.tvLoginFailed = null;
    target.tvRememberPassword = null;
  }
}
