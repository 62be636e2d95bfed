/*
 * Attaches every view field of InterCityDetailsActivity to its view in the layout and detaches
 * them again. bind looks up each id through the finder on the given source, casts the view to the
 * field's type and stores it on the target. For the seven clickable views it also installs a
 * debouncing click listener that forwards to target.onViewClicked, which tells the views apart by
 * id. unbind nulls the same 24 fields that bind set, so it must follow a bind on the same target.
 */
package com.garnerix.passenger.module.intercity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * T is any InterCityDetailsActivity or subclass, so one binder serves the activity and any type
 * that extends it, and the target's package-visible fields can be written directly.
 */
public class InterCityDetailsActivity$$ViewBinder<T extends InterCityDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached before the variable is
    // overwritten, so it lands on the right view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    // castView checks the found view against the field's type, so a layout that changes rl_back to
    // another widget class fails here rather than later in the activity.
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked view, so adding a clickable
        // view means adding both a listener here and a case for its id there.
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = (View) finder.findRequiredView(source, R.id.car_pooling_txt, "field 'carPoolingTxt'");
    target.carPoolingTxt = (TextView) finder.castView(view, R.id.car_pooling_txt, "field 'carPoolingTxt'");
    view = (View) finder.findRequiredView(source, R.id.car_pooling_line, "field 'carPoolingLine'");
    // The underline is kept as a plain View with no cast, since the activity only reads and sets
    // its visibility.
    target.carPoolingLine = view;
    view = (View) finder.findRequiredView(source, R.id.car_pooling_layout, "field 'carPoolingLayout' and method 'onViewClicked'");
    target.carPoolingLayout = (RelativeLayout) finder.castView(view, R.id.car_pooling_layout, "field 'carPoolingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.chartered_bus_txt, "field 'charteredBusTxt'");
    target.charteredBusTxt = (TextView) finder.castView(view, R.id.chartered_bus_txt, "field 'charteredBusTxt'");
    view = (View) finder.findRequiredView(source, R.id.chartered_bus_line, "field 'charteredBusLine'");
    // The two underlines are read by the activity to decide which tab is active, so both must be
    // bound before any tab click can arrive.
    target.charteredBusLine = view;
    view = (View) finder.findRequiredView(source, R.id.chartered_bus_layout, "field 'charteredBusLayout' and method 'onViewClicked'");
    target.charteredBusLayout = (RelativeLayout) finder.castView(view, R.id.chartered_bus_layout, "field 'charteredBusLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.edt_from, "field 'edtFrom'");
    target.edtFrom = (EditText) finder.castView(view, R.id.edt_from, "field 'edtFrom'");
    view = (View) finder.findRequiredView(source, R.id.edt_to, "field 'edtTo'");
    target.edtTo = (EditText) finder.castView(view, R.id.edt_to, "field 'edtTo'");
    view = (View) finder.findRequiredView(source, R.id.tv_accounting_rules, "field 'tvAccountingRules'");
    target.tvAccountingRules = (TextView) finder.castView(view, R.id.tv_accounting_rules, "field 'tvAccountingRules'");
    view = (View) finder.findRequiredView(source, R.id.tv_choose_people_num, "field 'tvChoosePeopleNum'");
    target.tvChoosePeopleNum = (TextView) finder.castView(view, R.id.tv_choose_people_num, "field 'tvChoosePeopleNum'");
    // The people-count row gets a listener, but the label inside it is bound as a plain field.
    view = (View) finder.findRequiredView(source, R.id.ll_choose_people_num, "field 'llChoosePeopleNum' and method 'onViewClicked'");
    target.llChoosePeopleNum = (LinearLayout) finder.castView(view, R.id.ll_choose_people_num, "field 'llChoosePeopleNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_carpooling_total_cost, "field 'tvCarpoolingTotalCost'");
    target.tvCarpoolingTotalCost = (TextView) finder.castView(view, R.id.tv_carpooling_total_cost, "field 'tvCarpoolingTotalCost'");
    view = (View) finder.findRequiredView(source, R.id.layout_carpooling, "field 'layoutCarpooling'");
    target.layoutCarpooling = (CardView) finder.castView(view, R.id.layout_carpooling, "field 'layoutCarpooling'");
    // The five-seat and seven-seat labels are bound separately from their rows; the rows take the
    // clicks, while the labels carry the selected state the activity toggles.
    view = (View) finder.findRequiredView(source, R.id.tv_cartype_5, "field 'tvCartype5'");
    target.tvCartype5 = (TextView) finder.castView(view, R.id.tv_cartype_5, "field 'tvCartype5'");
    view = (View) finder.findRequiredView(source, R.id.ll_cartype_5, "field 'llCartype5' and method 'onViewClicked'");
    target.llCartype5 = (LinearLayout) finder.castView(view, R.id.ll_cartype_5, "field 'llCartype5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cartype_7, "field 'tvCartype7'");
    target.tvCartype7 = (TextView) finder.castView(view, R.id.tv_cartype_7, "field 'tvCartype7'");
    view = (View) finder.findRequiredView(source, R.id.ll_cartype_7, "field 'llCartype7' and method 'onViewClicked'");
    target.llCartype7 = (LinearLayout) finder.castView(view, R.id.ll_cartype_7, "field 'llCartype7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_taking_rules, "field 'tvTakingRules'");
    target.tvTakingRules = (TextView) finder.castView(view, R.id.tv_taking_rules, "field 'tvTakingRules'");
    view = (View) finder.findRequiredView(source, R.id.tv_charteredbus_total_cost, "field 'tvCharteredbusTotalCost'");
    target.tvCharteredbusTotalCost = (TextView) finder.castView(view, R.id.tv_charteredbus_total_cost, "field 'tvCharteredbusTotalCost'");
    view = (View) finder.findRequiredView(source, R.id.layout_charteredbus, "field 'layoutCharteredbus'");
    target.layoutCharteredbus = (CardView) finder.castView(view, R.id.layout_charteredbus, "field 'layoutCharteredbus'");
    // The submit text view takes a listener like the layouts, so tapping it starts the order
    // request in the activity.
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The leave-time field is bound last and has no listener; the activity only fills it from its
    // intent.
    view = (View) finder.findRequiredView(source, R.id.edt_go_off, "field 'edtGoOff'");
    target.edtGoOff = (EditText) finder.castView(view, R.id.edt_go_off, "field 'edtGoOff'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.txtTitle = null;
    target.carPoolingTxt = null;
    target.carPoolingLine = null;
    target.carPoolingLayout = null;
    target.charteredBusTxt = null;
    target.charteredBusLine = null;
    target.charteredBusLayout = null;
    target.edtFrom = null;
    target.edtTo = null;
    target.tvAccountingRules = null;
    target.tvChoosePeopleNum = null;
    target.llChoosePeopleNum = null;
    target.tvCarpoolingTotalCost = null;
    target.layoutCarpooling = null;
    target.tvCartype5 = null;
    target.llCartype5 = null;
    target.tvCartype7 = null;
    target.llCartype7 = null;
    target.tvTakingRules = null;
    target.tvCharteredbusTotalCost = null;
    target.layoutCharteredbus = null;
    target.tvSubmit = null;
    target.edtGoOff = null;
  }
}
