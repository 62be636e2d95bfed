/*
 * A ButterKnife binder for DriverRoadingFragment. bind finds each required view in source through
 * the Finder, casts it into the matching package-visible field, and sends clicks on the
 * emergency-contact row and the complaint row to the fragment's single onViewClicked handler,
 * which branches on the view id. unbind nulls the nine fields afterwards, so the fragment holds no
 * views once its view is gone.
 */
package com.garnerix.passenger.module.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class DriverRoadingFragment$$ViewBinder<T extends com.garnerix.passenger.module.fast.DriverRoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that failure, so removing any of these ids from layout_fast_info makes the whole
    // bind fail.
    view = finder.findRequiredView(source, R.id.list_emergency_contact, "field 'listEmergencyContact'");
    target.listEmergencyContact = finder.castView(view, R.id.list_emergency_contact, "field 'listEmergencyContact'");
    view = finder.findRequiredView(source, R.id.card_emergency_contact, "field 'cardEmergencyContact'");
    target.cardEmergencyContact = finder.castView(view, R.id.card_emergency_contact, "field 'cardEmergencyContact'");
    view = finder.findRequiredView(source, R.id.head_image_fast_info, "field 'headImageFastInfo'");
    target.headImageFastInfo = finder.castView(view, R.id.head_image_fast_info, "field 'headImageFastInfo'");
    view = finder.findRequiredView(source, R.id.tv_fast_info_name, "field 'tvFastInfoName'");
    target.tvFastInfoName = finder.castView(view, R.id.tv_fast_info_name, "field 'tvFastInfoName'");
    view = finder.findRequiredView(source, R.id.tv_fast_info_type_color, "field 'tvFastInfoTypeColor'");
    target.tvFastInfoTypeColor = finder.castView(view, R.id.tv_fast_info_type_color, "field 'tvFastInfoTypeColor'");
    view = finder.findRequiredView(source, R.id.tv_fast_info_order_num, "field 'tvFastInfoOrderNum'");
    target.tvFastInfoOrderNum = finder.castView(view, R.id.tv_fast_info_order_num, "field 'tvFastInfoOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_fast_info_plate, "field 'tvFastInfoPlate'");
    target.tvFastInfoPlate = finder.castView(view, R.id.tv_fast_info_plate, "field 'tvFastInfoPlate'");
    view = finder.findRequiredView(source, R.id.edt_fast_info_from, "field 'edtFastInfoFrom'");
    target.edtFastInfoFrom = finder.castView(view, R.id.edt_fast_info_from, "field 'edtFastInfoFrom'");
    view = finder.findRequiredView(source, R.id.edt_fast_info_to, "field 'edtFastInfoTo'");
    target.edtFastInfoTo = finder.castView(view, R.id.edt_fast_info_to, "field 'edtFastInfoTo'");
    // These two rows get listeners only and no field, because the fragment only needs their
    // clicks.
    view = finder.findRequiredView(source, R.id.rl_emergency_contact, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a further click until the main thread re-enables clicks,
    // so a quick double tap on the contact row does not toggle the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_complaint, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners stay on the views; only these nine field references are cleared.
    target.listEmergencyContact = null;
    target.cardEmergencyContact = null;
    target.headImageFastInfo = null;
    target.tvFastInfoName = null;
    target.tvFastInfoTypeColor = null;
    target.tvFastInfoOrderNum = null;
    target.tvFastInfoPlate = null;
    target.edtFastInfoFrom = null;
    target.edtFastInfoTo = null;
  }
}
