/*
 * Finds each view of UserPageActivity by resource id and stores it in the matching field. It also
 * attaches a click listener to seven views that forwards to target.onViewClicked, where a single
 * switch on the view id decides what to open. The first five views are display-only fields. The
 * five settings rows and the edit button get both a field and a listener, and rl_back gets only a
 * listener. unbind clears the eleven fields.
 */
package com.garnerix.passenger.module.user.center;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserPageActivity$$ViewBinder<T extends UserPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.integral, "field 'integral'");
    target.integral = finder.castView(view, R.id.integral, "field 'integral'");
    view = finder.findRequiredView(source, R.id.use_number, "field 'useNumber'");
    target.useNumber = finder.castView(view, R.id.use_number, "field 'useNumber'");
    // For views that also get a listener, the description names both the field and the method, so
    // the failure message points at both uses of the id.
    view = finder.findRequiredView(source, R.id.revise_password, "field 'revisePassword' and method 'onViewClicked'");
    target.revisePassword = finder.castView(view, R.id.revise_password, "field 'revisePassword'");
    // A second tap that comes before the main thread has re-enabled the listener is dropped
    // instead of reaching onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.revise_phone_num, "field 'revisePhoneNum' and method 'onViewClicked'");
    target.revisePhoneNum = finder.castView(view, R.id.revise_phone_num, "field 'revisePhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'onViewClicked'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_ice, "field 'addIce' and method 'onViewClicked'");
    target.addIce = finder.castView(view, R.id.add_ice, "field 'addIce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.real_name_authentication, "field 'realNameAuthentication' and method 'onViewClicked'");
    target.realNameAuthentication = finder.castView(view, R.id.real_name_authentication, "field 'realNameAuthentication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_back has no field, so its view is used only to attach the listener, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind remain on the views; only the references the activity holds are dropped.
   */
  @Override public void unbind(T target) {
    target.headImage = null;
    target.name = null;
    target.phoneNum = null;
    target.integral = null;
    target.useNumber = null;
    target.revisePassword = null;
    target.revisePhoneNum = null;
    target.addAddress = null;
    target.addIce = null;
    target.realNameAuthentication = null;
    target.tvEdit = null;
  }
}
