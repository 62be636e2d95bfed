/*
 * Connects the edit-profile layout to ModifyPersonalInfoActivity. bind finds eight views by id in
 * source, casts each to its field's type and stores it in target. Clicks on the back row, the
 * submit area, the avatar row and the nickname row go to the single onViewClicked handler, which
 * branches on the view id. unbind nulls the same eight fields, so they are usable only between
 * bind and unbind.
 */
package com.garnerix.passenger.module.user.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.CustomCircleBorderImageView;

public class ModifyPersonalInfoActivity$$ViewBinder<T extends com.garnerix.passenger.module.user.center.ModifyPersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description in its message. castView
    // fails likewise when the view's type does not match the field, for example if the submit view
    // were not a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'");
    target.txtSub = finder.castView(view, R.id.txt_sub, "field 'txtSub'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.layout_modify_headpic, "field 'layoutModifyHeadpic' and method 'onViewClicked'");
    target.layoutModifyHeadpic = finder.castView(view, R.id.layout_modify_headpic, "field 'layoutModifyHeadpic'");
    // Every click listener here is debounced, so taps in quick succession reach onViewClicked only
    // once. The nickname row is wired too, though the handler takes no action for its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'");
    target.edtNickname = finder.castView(view, R.id.edt_nickname, "field 'edtNickname'");
    view = finder.findRequiredView(source, R.id.layout_modify_nickname, "field 'layoutModifyNickname' and method 'onViewClicked'");
    target.layoutModifyNickname = finder.castView(view, R.id.layout_modify_nickname, "field 'layoutModifyNickname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Releases the view references after teardown. The set of fields nulled here must stay in step
    // with the fields set in bind.
    target.rlBack = null;
    target.txtTitle = null;
    target.txtSub = null;
    target.submit = null;
    target.headImage = null;
    target.layoutModifyHeadpic = null;
    target.edtNickname = null;
    target.layoutModifyNickname = null;
  }
}
