/*
 * Connects the views of the code-login screen to fields of a LoginByCodeActivity and sends clicks
 * on delete_code, get_code, tv_submit, tv_goto_loginbypassword and tv_register to onViewClicked.
 * bind looks up and casts each view, and unbind nulls the fields that bind set. The source must
 * already hold every listed id, because each lookup is required.
 */
package com.garnerix.passenger.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * Generic over subclasses of LoginByCodeActivity, so a subclass can reuse these bindings.
 */
public class LoginByCodeActivity$$ViewBinder<T extends LoginByCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The phone field, its clear icon and the code field get only field assignments; their
        // listeners are set elsewhere.
        target.edtUser = finder.castView(finder.findRequiredView(source, R.id.edt_user, "field 'edtUser'"), R.id.edt_user, "field 'edtUser'");
        target.deletePhonenum = finder.castView(finder.findRequiredView(source, R.id.delete_phonenum, "field 'deletePhonenum'"), R.id.delete_phonenum, "field 'deletePhonenum'");
        target.edtCode = finder.castView(finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
        // delete_code is bound both to a field and to the shared click handler.
        view = finder.findRequiredView(source, R.id.delete_code, "field 'deleteCode' and method 'onViewClicked'");
        target.deleteCode = finder.castView(view, R.id.delete_code, "field 'deleteCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
        target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view gets a debounced listener, so a double tap does not switch screens twice.
        view = finder.findRequiredView(source, R.id.tv_goto_loginbypassword, "field 'tvGotoLoginbypassword' and method 'onViewClicked'");
        target.tvGotoLoginbypassword = finder.castView(view, R.id.tv_goto_loginbypassword, "field 'tvGotoLoginbypassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_login_failed is not clickable; it only shows or hides the failure message.
        target.tvLoginFailed = finder.castView(finder.findRequiredView(source, R.id.tv_login_failed, "field 'tvLoginFailed'"), R.id.tv_login_failed, "field 'tvLoginFailed'");
        // tv_register is looked up only to attach a listener and has no field, which is why unbind
        // does not mention it.
        view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the eight fields that bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.edtUser = null;
        target.deletePhonenum = null;
        target.edtCode = null;
        target.deleteCode = null;
        target.getCode = null;
        target.tvSubmit = null;
        target.tvGotoLoginbypassword = null;
        target.tvLoginFailed = null;
    }
}
