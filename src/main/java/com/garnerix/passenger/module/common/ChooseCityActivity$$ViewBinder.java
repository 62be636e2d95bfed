/*
 * Binds eight views of the city list screen to the matching fields of a ChooseCityActivity, and
 * clears them again. bind looks up each view by resource id through the finder and casts it to the
 * field's type, so every field is set before the activity uses it. unbind nulls the same eight
 * fields, and they must not be used after that.
 */
package com.garnerix.passenger.module.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnerix.passenger.R;
import com.garnerix.passenger.view.SideBar;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view in source by id, failing with the quoted field description when the
   * layout has no view with that id. It then casts the view to the declared type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.ll_GPS, "field 'llGPS'");
    target.llGPS = finder.castView(view, R.id.ll_GPS, "field 'llGPS'");
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
    target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  /**
   * Drops the references so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.txtTitle = null;
    target.edtSearch = null;
    target.rlSearch = null;
    target.llGPS = null;
    target.cityList = null;
    target.sideBar = null;
    target.tvCity = null;
  }
}
