/*
 * A ButterKnife binder that connects DriverOrderFragment to its inflated layout. bind looks up
 * each required view in source through the Finder, casts it, and stores it in the fragment's
 * package-visible field. It also attaches debounced click listeners, and every listener forwards
 * to the one onViewClicked handler, which branches on the view id. unbind clears the same five
 * fields so the fragment keeps no view references after its view is destroyed.
 */
package com.garnerix.passenger.module.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class DriverOrderFragment$$ViewBinder<T extends com.garnerix.passenger.module.fast.DriverOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted text
    // names the binding in that failure, so a layout that drops any of these ids fails the whole
    // bind.
    view = finder.findRequiredView(source, R.id.head_image_fast_cancel, "field 'headImageFastCancel'");
    target.headImageFastCancel = finder.castView(view, R.id.head_image_fast_cancel, "field 'headImageFastCancel'");
    view = finder.findRequiredView(source, R.id.tv_fast_cancel_name, "field 'tvFastCancelName'");
    target.tvFastCancelName = finder.castView(view, R.id.tv_fast_cancel_name, "field 'tvFastCancelName'");
    view = finder.findRequiredView(source, R.id.tv_fast_cancel_type_color, "field 'tvFastCancelTypeColor'");
    target.tvFastCancelTypeColor = finder.castView(view, R.id.tv_fast_cancel_type_color, "field 'tvFastCancelTypeColor'");
    view = finder.findRequiredView(source, R.id.tv_fast_cancel_plate, "field 'tvFastCancelPlate'");
    target.tvFastCancelPlate = finder.castView(view, R.id.tv_fast_cancel_plate, "field 'tvFastCancelPlate'");
    // This view is stored in a field and also receives the click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_cancel_notice, "field 'tvCancelNotice' and method 'onViewClicked'");
    target.tvCancelNotice = finder.castView(view, R.id.tv_cancel_notice, "field 'tvCancelNotice'");
    // DebouncingOnClickListener ignores a further click until the main thread re-enables clicks,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining four views get a listener only, with no field, because the fragment only needs
    // their clicks.
    view = finder.findRequiredView(source, R.id.tv_send_message, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complain, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fast_cancle_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners stay on the views and are
    // dropped together with the view tree.
    target.headImageFastCancel = null;
    target.tvFastCancelName = null;
    target.tvFastCancelTypeColor = null;
    target.tvFastCancelPlate = null;
    target.tvCancelNotice = null;
  }
}
