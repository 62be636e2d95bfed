/*
 * Connects the views of the password-reset screen to fields of a FindPasswordActivity and sends
 * clicks on the back, submit, go-to-login and get-code views to its single onViewClicked handler.
 * bind looks up every view in the given source and casts it to its field's type. unbind then sets
 * those same fields back to null. bind needs a source whose layout already holds every listed id,
 * because each lookup is required and the finder's message strings name the field involved.
 */
package com.garnerix.passenger.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * Generic over subclasses of FindPasswordActivity, so a subclass can reuse the same bindings.
 */
public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in a local variable because it is both stored in the field and
        // given a click listener.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // Each listener is a DebouncingOnClickListener, so a rapid second tap is dropped before it
        // reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These five views only need their fields set and get no click listener.
        target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
        target.iconUser = finder.castView(finder.findRequiredView(source, R.id.icon_user, "field 'iconUser'"), R.id.icon_user, "field 'iconUser'");
        target.edtUser = finder.castView(finder.findRequiredView(source, R.id.edt_user, "field 'edtUser'"), R.id.edt_user, "field 'edtUser'");
        target.edtCode = finder.castView(finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
        target.edtPassword = finder.castView(finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'"), R.id.edt_password, "field 'edtPassword'");
        target.edtPasswordAgain = finder.castView(finder.findRequiredView(source, R.id.edt_password_again, "field 'edtPasswordAgain'"), R.id.edt_password_again, "field 'edtPasswordAgain'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_goto_login, "field 'tvGotoLogin' and method 'onViewClicked'");
        target.tvGotoLogin = finder.castView(view, R.id.tv_goto_login, "field 'tvGotoLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // get_code is bound last and, like the other clickable views, goes through the shared
        // handler, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
        target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the activity keeps no view references after it is
        // unbound.
        target.rlBack = null;
        target.txtTitle = null;
        target.iconUser = null;
        target.edtUser = null;
        target.edtCode = null;
        target.edtPassword = null;
        target.edtPasswordAgain = null;
        target.tvSubmit = null;
        target.tvGotoLogin = null;
        target.getCode = null;
    }
}
