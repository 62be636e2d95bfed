/*
 * Connects MainActivity's layout views to its fields and sends clicks on ten of those views to
 * onViewClicked. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on the target. For clickable views, the same lookup result is both stored and
 * given a listener. unbind later clears every field that bind set, so the activity stops holding
 * the views. bind needs the layout views to already exist in source, because each lookup is a
 * required one.
 */
package com.garnerix.passenger;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. The first id that cannot be found makes findRequiredView throw
   * with that id's description. Fields assigned before that point stay set on the target.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view, so the instance stored in the field is the same
    // one that receives the listener.
    View view;
    // The description names both the field and onViewClicked, so a missing rl_personage is
    // reported against both of its uses.
    view = finder.findRequiredView(source, R.id.rl_personage, "field 'rlPersonage' and method 'onViewClicked'");
    target.rlPersonage = finder.castView(view, R.id.rl_personage, "field 'rlPersonage'");
    // DebouncingOnClickListener absorbs rapid repeated taps and calls doClick for the ones it lets
    // through. doClick passes along the tapped view, so onViewClicked can switch on that view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that have no click handler are found and cast in a single expression and are not kept
    // in the shared local.
    target.txtCity = finder.castView(finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'"), R.id.txt_city, "field 'txtCity'");
    target.iconArrow = finder.castView(finder.findRequiredView(source, R.id.icon_arrow, "field 'iconArrow'"), R.id.icon_arrow, "field 'iconArrow'");
    // The city chooser follows the same pattern as rl_personage. MainActivity starts the city
    // picker from this view.
    view = finder.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = finder.castView(view, R.id.ll_choose_city, "field 'llChooseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // content is the container id that MainActivity's fragment transactions add both fragments
    // into.
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.drawer = finder.castView(finder.findRequiredView(source, R.id.drawer, "field 'drawer'"), R.id.drawer, "field 'drawer'");
    // The head image and the name, on the next lookup, share one case in onViewClicked, so tapping
    // either opens the same screen.
    view = finder.findRequiredView(source, R.id.img_menu_headimg, "field 'imgMenuHeadimg' and method 'onViewClicked'");
    target.imgMenuHeadimg = finder.castView(view, R.id.img_menu_headimg, "field 'imgMenuHeadimg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_menu_name, "field 'tvMenuName' and method 'onViewClicked'");
    target.tvMenuName = finder.castView(view, R.id.tv_menu_name, "field 'tvMenuName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMenuIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_menu_integral, "field 'tvMenuIntegral'"), R.id.tv_menu_integral, "field 'tvMenuIntegral'");
    view = finder.findRequiredView(source, R.id.ll_menu_personal_center, "field 'llMenuPersonalCenter' and method 'onViewClicked'");
    target.llMenuPersonalCenter = finder.castView(view, R.id.ll_menu_personal_center, "field 'llMenuPersonalCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_journey_recorder, "field 'llMenuJourneyRecorder' and method 'onViewClicked'");
    target.llMenuJourneyRecorder = finder.castView(view, R.id.ll_menu_journey_recorder, "field 'llMenuJourneyRecorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_my_wallet, "field 'llMenuMyWallet' and method 'onViewClicked'");
    target.llMenuMyWallet = finder.castView(view, R.id.ll_menu_my_wallet, "field 'llMenuMyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_contact_service, "field 'llMenuContactService' and method 'onViewClicked'");
    target.llMenuContactService = finder.castView(view, R.id.ll_menu_contact_service, "field 'llMenuContactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_system_settings, "field 'llMenuSystemSettings' and method 'onViewClicked'");
    target.llMenuSystemSettings = finder.castView(view, R.id.ll_menu_system_settings, "field 'llMenuSystemSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView checks the view against the field's NestedScrollView type. If the layout declares
    // another type, the exception message carries this description.
    target.layoutMenu = finder.castView(finder.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'"), R.id.layout_menu, "field 'layoutMenu'");
    target.rgTab = finder.castView(finder.findRequiredView(source, R.id.rg_tab, "field 'rgTab'"), R.id.rg_tab, "field 'rgTab'");
    // The three tab buttons are stored only; their check changes are handled by the listener that
    // MainActivity sets on rgTab, not here.
    target.rbFastRide = finder.castView(finder.findRequiredView(source, R.id.rb_fast_ride, "field 'rbFastRide'"), R.id.rb_fast_ride, "field 'rbFastRide'");
    target.rbInterCity = finder.castView(finder.findRequiredView(source, R.id.rb_inter_city, "field 'rbInterCity'"), R.id.rb_inter_city, "field 'rbInterCity'");
    target.rbCallCar = finder.castView(finder.findRequiredView(source, R.id.rb_call_car, "field 'rbCallCar'"), R.id.rb_call_car, "field 'rbCallCar'");
    target.rlMainTop = finder.castView(finder.findRequiredView(source, R.id.rl_main_top, "field 'rlMainTop'"), R.id.rl_main_top, "field 'rlMainTop'");
    target.rlCallOut = finder.castView(finder.findRequiredView(source, R.id.rl_call_out, "field 'rlCallOut'"), R.id.rl_call_out, "field 'rlCallOut'");
  }

  /**
   * Sets all 22 fields that bind assigned back to null. The click listeners stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rlPersonage = null;
    target.txtCity = null;
    target.iconArrow = null;
    target.llChooseCity = null;
    target.rlMessage = null;
    target.content = null;
    target.drawer = null;
    target.imgMenuHeadimg = null;
    target.tvMenuName = null;
    target.tvMenuIntegral = null;
    target.llMenuPersonalCenter = null;
    target.llMenuJourneyRecorder = null;
    target.llMenuMyWallet = null;
    target.llMenuContactService = null;
    target.llMenuSystemSettings = null;
    target.layoutMenu = null;
    target.rgTab = null;
    target.rbFastRide = null;
    target.rbInterCity = null;
    target.rbCallCar = null;
    target.rlMainTop = null;
    target.rlCallOut = null;
  }
}
