/*
 * Connects a CancelOrderDetailActivity to its layout. bind looks up sixteen views by resource id
 * in source, casts each to its matching field's type and stores it on target. It also attaches
 * click handlers to rl_back and submit, and both forward to target.onViewClicked. unbind sets the
 * same sixteen fields back to null so the activity stops holding the views. The fields written
 * here must stay visible to this package, so making any of them private breaks these assignments.
 */
package com.garnerix.passenger.module.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class CancelOrderDetailActivity$$ViewBinder<T extends CancelOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the two anonymous click listeners capture it; source is the object the
   * finder searches for each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted description names the field
    // and method in that error. The view is kept in a local so a listener can be attached after
    // the cast.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores repeat taps until the main thread re-enables it, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that need no listener are found and cast in one expression. castView fails if the
    // view's class does not match the field's type, for example a CardView field bound to an id
    // whose view is a TextView.
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtSub = finder.castView(finder.findRequiredView(source, R.id.txt_sub, "field 'txtSub'"), R.id.txt_sub, "field 'txtSub'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutWarmPrompt = finder.castView(finder.findRequiredView(source, R.id.layout_warm_prompt, "field 'layoutWarmPrompt'"), R.id.layout_warm_prompt, "field 'layoutWarmPrompt'");
    target.edtFrom = finder.castView(finder.findRequiredView(source, R.id.edt_from, "field 'edtFrom'"), R.id.edt_from, "field 'edtFrom'");
    target.edtTo = finder.castView(finder.findRequiredView(source, R.id.edt_to, "field 'edtTo'"), R.id.edt_to, "field 'edtTo'");
    target.tvAppointTakingMode = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_taking_mode, "field 'tvAppointTakingMode'"), R.id.tv_appoint_taking_mode, "field 'tvAppointTakingMode'");
    target.tvAppointAccountingRules = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_accounting_rules, "field 'tvAppointAccountingRules'"), R.id.tv_appoint_accounting_rules, "field 'tvAppointAccountingRules'");
    target.tvAppointPeopleNum = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_people_num, "field 'tvAppointPeopleNum'"), R.id.tv_appoint_people_num, "field 'tvAppointPeopleNum'");
    target.tvAppointTotalCost = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_total_cost, "field 'tvAppointTotalCost'"), R.id.tv_appoint_total_cost, "field 'tvAppointTotalCost'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.tvAppointLiquidatedDamages = finder.castView(finder.findRequiredView(source, R.id.tv_appoint_liquidated_damages, "field 'tvAppointLiquidatedDamages'"), R.id.tv_appoint_liquidated_damages, "field 'tvAppointLiquidatedDamages'");
    target.tvLiquidatedDamagesStatus = finder.castView(finder.findRequiredView(source, R.id.tv_liquidated_damages_status, "field 'tvLiquidatedDamagesStatus'"), R.id.tv_liquidated_damages_status, "field 'tvLiquidatedDamagesStatus'");
    target.layoutLiquidatedDamages = finder.castView(finder.findRequiredView(source, R.id.layout_liquidated_damages, "field 'layoutLiquidatedDamages'"), R.id.layout_liquidated_damages, "field 'layoutLiquidatedDamages'");
    target.tvOther = finder.castView(finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'"), R.id.tv_other, "field 'tvOther'");
  }

  /**
   * Clears the fields in the same order bind filled them; the click listeners set on rl_back and
   * submit are not removed here.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.txtTitle = null;
    target.txtSub = null;
    target.submit = null;
    target.layoutWarmPrompt = null;
    target.edtFrom = null;
    target.edtTo = null;
    target.tvAppointTakingMode = null;
    target.tvAppointAccountingRules = null;
    target.tvAppointPeopleNum = null;
    target.tvAppointTotalCost = null;
    target.tvStatus = null;
    target.tvAppointLiquidatedDamages = null;
    target.tvLiquidatedDamagesStatus = null;
    target.layoutLiquidatedDamages = null;
    target.tvOther = null;
  }
}
