/*
 * Wires ComplainActivity's views. bind looks up the title text, the content input and the
 * complaint image by resource id and stores them in the activity's fields. It then gives the
 * image, the back area and the submit view debounced click listeners. All three forward to the
 * single onViewClicked handler, which tells them apart by id. unbind drops the three field
 * references.
 */
package com.garnerix.passenger.module.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so each id here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
        // This view is both stored in a field and made clickable, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.img_complain, "field 'imgComplain' and method 'onViewClicked'");
        target.imgComplain = finder.castView(view, R.id.img_complain, "field 'imgComplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.txtTitle = null;
        target.edtContent = null;
        target.imgComplain = null;
    }
}
