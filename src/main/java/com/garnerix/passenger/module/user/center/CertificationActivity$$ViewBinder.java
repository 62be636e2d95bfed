/*
 * Connects CertificationActivity's views to its fields and its click handler. bind looks up each
 * view by resource id in source and casts it into the matching field of target. For the five
 * clickable views (back, delete, front picture, back picture and submit), it also attaches a
 * listener that forwards to target.onViewClicked. unbind sets the same thirteen fields back to
 * null, so the activity can use these fields only after bind has run.
 */
package com.garnerix.passenger.module.user.center;

import android.view.View;

import com.garnerix.passenger.R;

/**
 * The type parameter lets the same binder fill any subclass of CertificationActivity, because it
 * only writes fields and calls the handler declared there.
 */
public class CertificationActivity$$ViewBinder<T extends CertificationActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each step pairs a lookup with a cast. findRequiredView throws if the id is not in the
     * inflated layout, and the description string names the field in that error, so a layout
     * missing any of these ids fails here rather than later with a null field.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached right after its
        // cast, while view still holds that view.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener drops a repeat click that arrives before its debounce resets,
        // and otherwise calls doClick.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        // target is final so the anonymous listener can capture it. All five
                        // listeners call the same method, which tells the views apart by
                        // view.getId().
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.edt_realname, "field 'edtRealname'");
        target.edtRealname = finder.castView(view, R.id.edt_realname, "field 'edtRealname'");
        view = finder.findRequiredView(source, R.id.edt_idcard, "field 'edtIdcard'");
        target.edtIdcard = finder.castView(view, R.id.edt_idcard, "field 'edtIdcard'");
        view = finder.findRequiredView(source, R.id.delete_code, "field 'deleteCode' and method 'onViewClicked'");
        target.deleteCode = finder.castView(view, R.id.delete_code, "field 'deleteCode'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_idcard_face, "field 'imgIdcardFace'");
        target.imgIdcardFace = finder.castView(view, R.id.img_idcard_face, "field 'imgIdcardFace'");
        view = finder.findRequiredView(source, R.id.tv_idcard_face, "field 'tvIdcardFace'");
        target.tvIdcardFace = finder.castView(view, R.id.tv_idcard_face, "field 'tvIdcardFace'");
        view = finder.findRequiredView(source, R.id.rl_idcard_face, "field 'rlIdcardFace' and method 'onViewClicked'");
        target.rlIdcardFace = finder.castView(view, R.id.rl_idcard_face, "field 'rlIdcardFace'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_idcard_back, "field 'imgIdcardBack'");
        target.imgIdcardBack = finder.castView(view, R.id.img_idcard_back, "field 'imgIdcardBack'");
        view = finder.findRequiredView(source, R.id.tv_idcard_back, "field 'tvIdcardBack'");
        target.tvIdcardBack = finder.castView(view, R.id.tv_idcard_back, "field 'tvIdcardBack'");
        view = finder.findRequiredView(source, R.id.rl_idcard_back, "field 'rlIdcardBack' and method 'onViewClicked'");
        target.rlIdcardBack = finder.castView(view, R.id.rl_idcard_back, "field 'rlIdcardBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The failure layout and the text and image views get no listener, so only the activity
        // changes them.
        view = finder.findRequiredView(source, R.id.layout_fail_idcard, "field 'layoutFailIdcard'");
        target.layoutFailIdcard = finder.castView(view, R.id.layout_fail_idcard, "field 'layoutFailIdcard'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared. The listeners stay on the views, but those views are no longer
     * reachable through the activity's fields.
     */
    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.txtTitle = null;
        target.edtRealname = null;
        target.edtIdcard = null;
        target.deleteCode = null;
        target.imgIdcardFace = null;
        target.tvIdcardFace = null;
        target.rlIdcardFace = null;
        target.imgIdcardBack = null;
        target.tvIdcardBack = null;
        target.rlIdcardBack = null;
        target.layoutFailIdcard = null;
        target.tvSubmit = null;
    }
}
