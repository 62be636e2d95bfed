/*
 * Connects GeneralAddressActivity's six view fields to the layout. bind looks up each id in source
 * and casts it into the matching field of target. It also gives the back button and the two
 * address cards a listener that forwards to target.onViewClicked. unbind sets the same six fields
 * to null, so the fields hold views only between the two calls.
 */
package com.garnerix.passenger.module.user.center;

import android.view.View;

import com.garnerix.passenger.R;

/**
 * Any subclass of GeneralAddressActivity can use this binder, because it only touches the fields
 * and the handler declared there.
 */
public class GeneralAddressActivity$$ViewBinder<T extends GeneralAddressActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field in its message, if the id is absent from the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        // The three listeners share one handler, which tells the views apart by
                        // id.
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.cardview_company_address, "field 'cardviewCompanyAddress' and method 'onViewClicked'");
        target.cardviewCompanyAddress = finder.castView(view, R.id.cardview_company_address, "field 'cardviewCompanyAddress'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cardview_home_address, "field 'cardviewHomeAddress' and method 'onViewClicked'");
        target.cardviewHomeAddress = finder.castView(view, R.id.cardview_home_address, "field 'cardviewHomeAddress'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The two address labels get no listener; the activity's onStart fills their text.
        view = finder.findRequiredView(source, R.id.tv_address_company, "field 'tvAddressCompany'");
        target.tvAddressCompany = finder.castView(view, R.id.tv_address_company, "field 'tvAddressCompany'");
        view = finder.findRequiredView(source, R.id.tv_address_home, "field 'tvAddressHome'");
        target.tvAddressHome = finder.castView(view, R.id.tv_address_home, "field 'tvAddressHome'");
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.txtTitle = null;
        target.cardviewCompanyAddress = null;
        target.cardviewHomeAddress = null;
        target.tvAddressCompany = null;
        target.tvAddressHome = null;
    }
}
