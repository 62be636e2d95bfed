/*
 * Connects a MessageActivity to its views. bind looks up three text views by resource id and
 * stores them in the activity's package-visible fields. It then gives each of three rows a
 * debouncing click listener, and all three forward to onViewClicked with the clicked view. unbind
 * clears the three view fields but leaves the listeners on the rows.
 */
package com.garnerix.passenger.module.user.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class MessageActivity$$ViewBinder<T extends com.garnerix.passenger.module.user.msg.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found in source, and the quoted text names the field
    // in that error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tv_push_msg_num, "field 'tvPushMsgNum'");
    target.tvPushMsgNum = finder.castView(view, R.id.tv_push_msg_num, "field 'tvPushMsgNum'");
    view = finder.findRequiredView(source, R.id.tv_system_msg_num, "field 'tvSystemMsgNum'");
    target.tvSystemMsgNum = finder.castView(view, R.id.tv_system_msg_num, "field 'tvSystemMsgNum'");
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    // One handler serves three rows, so the clicked view is passed through and onViewClicked tells
    // the rows apart by id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_push_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.tvPushMsgNum = null;
    target.tvSystemMsgNum = null;
  }
}
