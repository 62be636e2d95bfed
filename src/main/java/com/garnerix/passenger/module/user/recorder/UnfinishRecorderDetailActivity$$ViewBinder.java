/*
 * Finds each view the activity needs in its inflated layout, stores it in the matching activity
 * field, and wires click handling. bind looks up every id with findRequiredView, which raises an
 * error carrying the quoted field description when the layout lacks that id, then casts the view
 * to the field's type. Five views (back, top-right action, send message, call and the main button)
 * get a listener that forwards to the target's single onViewClicked, which then switches on the
 * view id. unbind clears every field that bind set, so afterwards the target holds no reference to
 * those views.
 */
package com.garnerix.passenger.module.user.recorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * The type parameter lets the same binder fill the fields of any subclass of the activity.
 */
public class UnfinishRecorderDetailActivity$$ViewBinder<T extends UnfinishRecorderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method; it is only used in the error
    // raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run a re-enable it posts, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener only need the lookup and the cast; the cast's description likewise
    // only feeds the error raised on a type mismatch.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'");
    target.txtSub = finder.castView(view, R.id.txt_sub, "field 'txtSub'");
    // The top-right action shares onViewClicked with the other four views; the handler chooses
    // what to do from txtSub's current text, not from anything set here.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_from, "field 'edtFrom'");
    target.edtFrom = finder.castView(view, R.id.edt_from, "field 'edtFrom'");
    view = finder.findRequiredView(source, R.id.edt_to, "field 'edtTo'");
    target.edtTo = finder.castView(view, R.id.edt_to, "field 'edtTo'");
    view = finder.findRequiredView(source, R.id.tv_appoint_taking_mode, "field 'tvAppointTakingMode'");
    target.tvAppointTakingMode = finder.castView(view, R.id.tv_appoint_taking_mode, "field 'tvAppointTakingMode'");
    view = finder.findRequiredView(source, R.id.tv_appoint_accounting_rules, "field 'tvAppointAccountingRules'");
    target.tvAppointAccountingRules = finder.castView(view, R.id.tv_appoint_accounting_rules, "field 'tvAppointAccountingRules'");
    view = finder.findRequiredView(source, R.id.tv_appoint_people_num, "field 'tvAppointPeopleNum'");
    target.tvAppointPeopleNum = finder.castView(view, R.id.tv_appoint_people_num, "field 'tvAppointPeopleNum'");
    view = finder.findRequiredView(source, R.id.tv_appoint_total_cost, "field 'tvAppointTotalCost'");
    target.tvAppointTotalCost = finder.castView(view, R.id.tv_appoint_total_cost, "field 'tvAppointTotalCost'");
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_driver_car_type_and_color, "field 'tvDriverCarTypeAndColor'");
    target.tvDriverCarTypeAndColor = finder.castView(view, R.id.tv_driver_car_type_and_color, "field 'tvDriverCarTypeAndColor'");
    view = finder.findRequiredView(source, R.id.tv_driver_car_number, "field 'tvDriverCarNumber'");
    target.tvDriverCarNumber = finder.castView(view, R.id.tv_driver_car_number, "field 'tvDriverCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'onViewClicked'");
    target.tvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = finder.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The driver card is bound as a CardView so the activity can switch its visibility once a
    // driver is known.
    view = finder.findRequiredView(source, R.id.layout_appiont_driver_info, "field 'layoutAppiontDriverInfo'");
    target.layoutAppiontDriverInfo = finder.castView(view, R.id.layout_appiont_driver_info, "field 'layoutAppiontDriverInfo'");
    // The main button also lands in onViewClicked, where its current label decides between paying
    // and commenting.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_reminder, "field 'tvReminder'");
    target.tvReminder = finder.castView(view, R.id.tv_reminder, "field 'tvReminder'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views, and any later
   * use of these fields in the target finds null.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.txtTitle = null;
    target.txtSub = null;
    target.submit = null;
    target.edtFrom = null;
    target.edtTo = null;
    target.tvAppointTakingMode = null;
    target.tvAppointAccountingRules = null;
    target.tvAppointPeopleNum = null;
    target.tvAppointTotalCost = null;
    target.headImage = null;
    target.tvDriverName = null;
    target.tvDriverCarTypeAndColor = null;
    target.tvDriverCarNumber = null;
    target.tvSendMessage = null;
    target.tvCallPhone = null;
    target.layoutAppiontDriverInfo = null;
    target.tvSubmit = null;
    target.tvOther = null;
    target.tvStatus = null;
    target.tvReminder = null;
  }
}
