/*
 * Connects AppointActivity's layout views to its fields and its click handler. bind looks up each
 * id in the given source through the Finder, casts the result to the field's declared type and
 * assigns it. For the five clickable ids, bind also attaches a listener that forwards to
 * onViewClicked. unbind later nulls the same twenty fields, so bind must run before any of them is
 * read, and nothing may read them after unbind.
 */
package com.garnerix.passenger.module.intercity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class AppointActivity$$ViewBinder<T extends AppointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, so every id below must
   * exist there. The quoted strings only feed the error message that names the missing field or
   * method.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable id, so one found instance receives both the field
    // assignment and the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once. All five listeners call the same method, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in a single expression because they need no listener.
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtSub = finder.castView(finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'"), R.id.txt_sub, "field 'txtSub'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtFrom = finder.castView(finder.findRequiredView(source, R.id.edt_from, "field 'edtFrom'"), R.id.edt_from, "field 'edtFrom'");
    target.edtTo = finder.castView(finder.findRequiredView(source, R.id.edt_to, "field 'edtTo'"), R.id.edt_to, "field 'edtTo'");
    target.tvAppointTakingMode = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_taking_mode, "field 'tvAppointTakingMode'"), R.id.tv_appoint_taking_mode, "field 'tvAppointTakingMode'");
    target.tvAppointAccountingRules = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_accounting_rules, "field 'tvAppointAccountingRules'"), R.id.tv_appoint_accounting_rules, "field 'tvAppointAccountingRules'");
    target.tvAppointPeopleNum = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_people_num, "field 'tvAppointPeopleNum'"), R.id.tv_appoint_people_num, "field 'tvAppointPeopleNum'");
    target.tvAppointTotalCost = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_total_cost, "field 'tvAppointTotalCost'"), R.id.tv_appoint_total_cost, "field 'tvAppointTotalCost'");
    target.headImage = finder.castView(finder.findRequiredView(source, R.id.head_image, "field 'headImage'"), R.id.head_image, "field 'headImage'");
    target.tvDriverName = finder.castView(finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'"), R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverCarTypeAndColor = finder.castView(finder.findRequiredView(source, R.id.tv_driver_car_type_and_color, "field 'tvDriverCarTypeAndColor'"), R.id.tv_driver_car_type_and_color, "field 'tvDriverCarTypeAndColor'");
    target.tvDriverCarNumber = finder.castView(finder.findRequiredView(source, R.id.tv_driver_car_number, "field 'tvDriverCarNumber'"), R.id.tv_driver_car_number, "field 'tvDriverCarNumber'");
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
    // castView casts to the field's declared type, here a CardView, so a layout element of another
    // type fails at bind time rather than at first use.
    target.layoutAppiontDriverInfo = finder.castView(finder.findRequiredView(source, R.id.layout_appiont_driver_info, "field 'layoutAppiontDriverInfo'"), R.id.layout_appiont_driver_info, "field 'layoutAppiontDriverInfo'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOther = finder.castView(finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'"), R.id.tv_other, "field 'tvOther'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Clears only the bound fields. tvTag1..6, starViews, dialog and alipayView keep their
   * references.
   */
  @Override
  public void unbind(T target) {
    // After this, any read of these fields, such as a late network callback touching tvSubmit or
    // tvStatus, would see null.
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
  }
}
