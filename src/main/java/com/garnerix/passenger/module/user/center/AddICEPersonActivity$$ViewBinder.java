/*
 * Binds eight views of the emergency-contact form to the fields of an AddICEPersonActivity. Only
 * back and submit get debounced click listeners that forward to onViewClicked. The relation
 * chooser is bound here, but its click handler is set by the activity itself. unbind clears all
 * eight fields.
 */
package com.garnerix.passenger.module.user.center;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class AddICEPersonActivity$$ViewBinder<T extends AddICEPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup supplies both the field and the listener. The description string names both so a
    // missing id gives a clear error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtSub = finder.castView(finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'"), R.id.txt_sub, "field 'txtSub'");
    // castView returns the field's declared type, so submit, a RelativeLayout in the activity, is
    // cast to that type here.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'edtName'"), R.id.edt_name, "field 'edtName'");
    target.edtRelation = finder.castView(finder.findRequiredView(source, R.id.edt_relation, "field 'edtRelation'"), R.id.edt_relation, "field 'edtRelation'");
    target.edtPhoneNum = finder.castView(finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'"), R.id.edt_phone_num, "field 'edtPhoneNum'");
    // chooseRelation gets no listener here; the activity's initListeners attaches its action-sheet
    // click.
    target.chooseRelation = finder.castView(finder.findRequiredView(source, R.id.choose_relation, "field 'chooseRelation'"), R.id.choose_relation, "field 'chooseRelation'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above so the activity stops holding views once unbound.
    target.rlBack = null;
    target.txtTitle = null;
    target.txtSub = null;
    target.submit = null;
    target.edtName = null;
    target.edtRelation = null;
    target.edtPhoneNum = null;
    target.chooseRelation = null;
  }
}
