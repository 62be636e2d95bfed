/*
 * Connects the detail activity's views to its fields and click handling. bind looks up each layout
 * id in source through the Finder, casts it to the field's type and stores it on target. For the
 * help, message, call, submit and back views it also attaches a debounced listener that forwards
 * to target.onViewClicked. unbind clears the same fields so the activity no longer refers to the
 * views after teardown, so it should only follow a bind made on the same target.
 */
package com.garnerix.passenger.module.user.recorder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

/**
 * Typed on T so any subclass of the activity can use the same binder; it keeps no state of its
 * own, and everything it finds is stored on target.
 */
public class FinishRecorderDetailActivity$$ViewBinder<T extends FinishRecorderDetailActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order and every one is required: findRequiredView fails with the given
   * description if an id is absent from source, so binding stops at that view and the fields after
   * it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One holder reused for every lookup; each cast and each listener below acts on whatever was
    // assigned to it just before.
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.order_type, "field 'orderType'");
    view = finder.findRequiredView(source, R.id.take_type, "field 'takeType'");
    target.takeType = finder.castView(view, R.id.take_type, "field 'takeType'");
    view = finder.findRequiredView(source, R.id.order_from, "field 'orderFrom'");
    target.orderFrom = finder.castView(view, R.id.order_from, "field 'orderFrom'");
    view = finder.findRequiredView(source, R.id.order_to, "field 'orderTo'");
    target.orderTo = finder.castView(view, R.id.order_to, "field 'orderTo'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.ll_hide_status, "field 'llHideStatus'");
    target.llHideStatus = finder.castView(view, R.id.ll_hide_status, "field 'llHideStatus'");
    view = finder.findRequiredView(source, R.id.route_danger_bill, "field 'routeDangerBill'");
    target.routeDangerBill = finder.castView(view, R.id.route_danger_bill, "field 'routeDangerBill'");
    view = finder.findRequiredView(source, R.id.route_order_status, "field 'routeOrderStatus'");
    target.routeOrderStatus = finder.castView(view, R.id.route_order_status, "field 'routeOrderStatus'");
    view = finder.findRequiredView(source, R.id.ll_route_status, "field 'llRouteStatus'");
    target.llRouteStatus = finder.castView(view, R.id.ll_route_status, "field 'llRouteStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_channel, "field 'tvOrderChannel'");
    target.tvOrderChannel = finder.castView(view, R.id.tv_order_channel, "field 'tvOrderChannel'");
    view = finder.findRequiredView(source, R.id.tv_order_channel_txt, "field 'tvOrderChannelTxt'");
    target.tvOrderChannelTxt = finder.castView(view, R.id.tv_order_channel_txt, "field 'tvOrderChannelTxt'");
    view = finder.findRequiredView(source, R.id.ll_order_channel, "field 'llOrderChannel'");
    target.llOrderChannel = finder.castView(view, R.id.ll_order_channel, "field 'llOrderChannel'");
    view = finder.findRequiredView(source, R.id.tv_order_other_txt, "field 'tvOrderOtherTxt'");
    target.tvOrderOtherTxt = finder.castView(view, R.id.tv_order_other_txt, "field 'tvOrderOtherTxt'");
    view = finder.findRequiredView(source, R.id.tv_order_other, "field 'tvOrderOther'");
    target.tvOrderOther = finder.castView(view, R.id.tv_order_other, "field 'tvOrderOther'");
    view = finder.findRequiredView(source, R.id.ll_order_other, "field 'llOrderOther'");
    target.llOrderOther = finder.castView(view, R.id.ll_order_other, "field 'llOrderOther'");
    view = finder.findRequiredView(source, R.id.tv_order_total_cost, "field 'tvOrderTotalCost'");
    target.tvOrderTotalCost = finder.castView(view, R.id.tv_order_total_cost, "field 'tvOrderTotalCost'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    // The description names both the field and the click method because this one view fills both
    // roles, so the error message points at either use.
    view = finder.findRequiredView(source, R.id.icon_help, "field 'iconHelp' and method 'onViewClicked'");
    target.iconHelp = finder.castView(view, R.id.icon_help, "field 'iconHelp'");
    // DebouncingOnClickListener ignores a click that follows another before the first has been
    // dispatched, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here goes to the same handler, which tells them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_driver_car_number, "field 'tvDriverCarNumber'");
    target.tvDriverCarNumber = finder.castView(view, R.id.tv_driver_car_number, "field 'tvDriverCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_driver_car_type_and_color, "field 'tvDriverCarTypeAndColor'");
    target.tvDriverCarTypeAndColor = finder.castView(view, R.id.tv_driver_car_type_and_color, "field 'tvDriverCarTypeAndColor'");
    // The message icon is bound as a field and also routed to onViewClicked, which opens the
    // messaging app for the driver.
    view = finder.findRequiredView(source, R.id.icon_to_msg, "field 'iconToMsg' and method 'onViewClicked'");
    target.iconToMsg = finder.castView(view, R.id.icon_to_msg, "field 'iconToMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The call icon follows the same pattern; onViewClicked turns it into a dial request.
    view = finder.findRequiredView(source, R.id.icon_to_call, "field 'iconToCall' and method 'onViewClicked'");
    target.iconToCall = finder.castView(view, R.id.icon_to_call, "field 'iconToCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These six tag views only display a stored evaluation, and refreshOrderView marks the ones
    // present in it as selected; they are not the tags inside the review dialog.
    view = finder.findRequiredView(source, R.id.tv_act_tag_1, "field 'tvActTag1'");
    target.tvActTag1 = finder.castView(view, R.id.tv_act_tag_1, "field 'tvActTag1'");
    view = finder.findRequiredView(source, R.id.tv_act_tag_2, "field 'tvActTag2'");
    target.tvActTag2 = finder.castView(view, R.id.tv_act_tag_2, "field 'tvActTag2'");
    view = finder.findRequiredView(source, R.id.tv_act_tag_3, "field 'tvActTag3'");
    target.tvActTag3 = finder.castView(view, R.id.tv_act_tag_3, "field 'tvActTag3'");
    view = finder.findRequiredView(source, R.id.tv_act_tag_4, "field 'tvActTag4'");
    target.tvActTag4 = finder.castView(view, R.id.tv_act_tag_4, "field 'tvActTag4'");
    view = finder.findRequiredView(source, R.id.tv_act_tag_5, "field 'tvActTag5'");
    target.tvActTag5 = finder.castView(view, R.id.tv_act_tag_5, "field 'tvActTag5'");
    view = finder.findRequiredView(source, R.id.tv_act_tag_6, "field 'tvActTag6'");
    target.tvActTag6 = finder.castView(view, R.id.tv_act_tag_6, "field 'tvActTag6'");
    // The five star icons show a stored score, and refreshOrderView fills them up to that score.
    view = finder.findRequiredView(source, R.id.act_star1, "field 'actStar1'");
    target.actStar1 = finder.castView(view, R.id.act_star1, "field 'actStar1'");
    view = finder.findRequiredView(source, R.id.act_star2, "field 'actStar2'");
    target.actStar2 = finder.castView(view, R.id.act_star2, "field 'actStar2'");
    view = finder.findRequiredView(source, R.id.act_star3, "field 'actStar3'");
    target.actStar3 = finder.castView(view, R.id.act_star3, "field 'actStar3'");
    view = finder.findRequiredView(source, R.id.act_star4, "field 'actStar4'");
    target.actStar4 = finder.castView(view, R.id.act_star4, "field 'actStar4'");
    view = finder.findRequiredView(source, R.id.act_star5, "field 'actStar5'");
    target.actStar5 = finder.castView(view, R.id.act_star5, "field 'actStar5'");
    // The submit button both keeps a field, whose text refreshOrderView changes, and forwards
    // clicks; onViewClicked reads that text back to decide what the click does.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The driver and evaluation containers are hidden by refreshOrderView when the matching data
    // is absent.
    view = finder.findRequiredView(source, R.id.ll_driver, "field 'llDriver'");
    target.llDriver = finder.castView(view, R.id.ll_driver, "field 'llDriver'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'llEvaluate'");
    target.llEvaluate = finder.castView(view, R.id.ll_evaluate, "field 'llEvaluate'");
    // The back view is looked up only for its click, and no field keeps it, which is why unbind
    // has no entry for it.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay on their views and
   * still refer to target until those views are released.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.orderType = null;
    target.takeType = null;
    target.orderFrom = null;
    target.orderTo = null;
    target.orderTime = null;
    target.orderStatus = null;
    target.llHideStatus = null;
    target.routeDangerBill = null;
    target.routeOrderStatus = null;
    target.llRouteStatus = null;
    target.tvOrderChannel = null;
    target.tvOrderChannelTxt = null;
    target.llOrderChannel = null;
    target.tvOrderOtherTxt = null;
    target.tvOrderOther = null;
    target.llOrderOther = null;
    target.tvOrderTotalCost = null;
    target.tvOrderStatus = null;
    target.iconHelp = null;
    target.headImage = null;
    target.tvDriverName = null;
    target.tvDriverCarNumber = null;
    target.tvDriverCarTypeAndColor = null;
    target.iconToMsg = null;
    target.iconToCall = null;
    target.tvActTag1 = null;
    target.tvActTag2 = null;
    target.tvActTag3 = null;
    target.tvActTag4 = null;
    target.tvActTag5 = null;
    target.tvActTag6 = null;
    target.actStar1 = null;
    target.actStar2 = null;
    target.actStar3 = null;
    target.actStar4 = null;
    target.actStar5 = null;
    target.tvSubmit = null;
    target.llDriver = null;
    target.llEvaluate = null;
  }
}
