/*
 * Binds the views of ChooseInterProvinceActivity to its fields with ButterKnife. bind finds seven
 * views by id in source and casts each one to its field's type on the target, and unbind sets
 * those seven fields back to null. No listeners are attached here; the activity sets its own in
 * initListeners.
 */
package com.garnerix.passenger.module.intercity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.SideBar;

public class ChooseInterProvinceActivity$$ViewBinder<T extends com.garnerix.passenger.module.intercity.ChooseInterProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the description string when the id is missing,
    // so the layout must hold all seven ids.
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.province_list, "field 'provinceList'");
    target.provinceList = finder.castView(view, R.id.province_list, "field 'provinceList'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
  }

  /**
   * After unbind these fields are null, so activity code that reads them must not run later.
   */
  @Override public void unbind(T target) {
    target.tvProvince = null;
    target.rlBack = null;
    target.txtTitle = null;
    target.edtSearch = null;
    target.rlSearch = null;
    target.provinceList = null;
    target.sideBar = null;
  }
}
