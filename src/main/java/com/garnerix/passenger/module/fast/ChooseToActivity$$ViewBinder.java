/*
 * Connects a ChooseToActivity's widgets to its fields and click handler through ButterKnife. bind
 * looks up four required views from the source and stores them in the title, company, home and
 * list fields. It then puts a debouncing click listener on four more views, each of which calls
 * the target's onViewClicked. unbind clears only those four fields, so it is meant to follow bind
 * for the same target once the screen's views are no longer needed.
 */
package com.garnerix.passenger.module.fast;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class ChooseToActivity$$ViewBinder<T extends ChooseToActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the source, and castView checks the found view's type, so a layout mismatch shows up
        // here at bind time instead of as a later null field.
        target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
        target.tvCompanyAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'"), R.id.tv_company_address, "field 'tvCompanyAddress'");
        target.tvHomeAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_address, "field 'tvHomeAddress'"), R.id.tv_home_address, "field 'tvHomeAddress'");
        target.addressList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.address_list, "field 'addressList'"), R.id.address_list, "field 'addressList'");
        ((View) finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Each listener passes the clicked view itself, because the single
                        // onViewClicked tells the four regions apart by view.getId().
                        target.onViewClicked(view);
                    }
                });

        ((View) finder.findRequiredView(source, R.id.rl_company_address, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });

        ((View) finder.findRequiredView(source, R.id.rl_home_address, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });

        ((View) finder.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the four bound fields are cleared; the click listeners stay attached to their views
        // and keep their reference to the target.
        target.txtTitle = null;
        target.tvCompanyAddress = null;
        target.tvHomeAddress = null;
        target.addressList = null;
    }
}
