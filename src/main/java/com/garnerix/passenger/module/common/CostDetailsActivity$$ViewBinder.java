/*
 * Connects CostDetailsActivity to its layout. bind resolves each view id, casts it into the
 * matching field on the activity, and gives the submit container and the back area debounced click
 * listeners that both call onViewClicked. The fields cover a title, two rows of unit rates, a
 * discount line, a total, a left/right itemised breakdown, the travel-cost container, a help icon
 * and the submit container. unbind sets those nineteen fields back to null.
 */
package com.garnerix.passenger.module.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnerix.passenger.R;

public class CostDetailsActivity$$ViewBinder<T extends CostDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required: if any of these ids is missing from the inflated layout,
        // binding fails with an error naming the field given in the quoted text.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.tv_starting_fare_1, "field 'tvStartingFare1'");
        target.tvStartingFare1 = finder.castView(view, R.id.tv_starting_fare_1, "field 'tvStartingFare1'");
        view = finder.findRequiredView(source, R.id.tv_km_fee_1, "field 'tvKmFee1'");
        target.tvKmFee1 = finder.castView(view, R.id.tv_km_fee_1, "field 'tvKmFee1'");
        view = finder.findRequiredView(source, R.id.tv_how_fee_1, "field 'tvHowFee1'");
        target.tvHowFee1 = finder.castView(view, R.id.tv_how_fee_1, "field 'tvHowFee1'");
        view = finder.findRequiredView(source, R.id.tv_starting_fare_2, "field 'tvStartingFare2'");
        target.tvStartingFare2 = finder.castView(view, R.id.tv_starting_fare_2, "field 'tvStartingFare2'");
        view = finder.findRequiredView(source, R.id.tv_km_fee_2, "field 'tvKmFee2'");
        target.tvKmFee2 = finder.castView(view, R.id.tv_km_fee_2, "field 'tvKmFee2'");
        view = finder.findRequiredView(source, R.id.tv_how_fee_2, "field 'tvHowFee2'");
        target.tvHowFee2 = finder.castView(view, R.id.tv_how_fee_2, "field 'tvHowFee2'");
        // The discount title view is a field rather than fixed layout text because the activity
        // writes a different label into it in each of its two modes.
        view = finder.findRequiredView(source, R.id.tv_discounts_title, "field 'tvDiscountsTitle'");
        target.tvDiscountsTitle = finder.castView(view, R.id.tv_discounts_title, "field 'tvDiscountsTitle'");
        view = finder.findRequiredView(source, R.id.tv_discounts_content, "field 'tvDiscountsContent'");
        target.tvDiscountsContent = finder.castView(view, R.id.tv_discounts_content, "field 'tvDiscountsContent'");
        view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'tvTotalCost'");
        target.tvTotalCost = finder.castView(view, R.id.tv_total_cost, "field 'tvTotalCost'");
        // The _l and _r pairs form the itemised breakdown: the activity fills each left cell with
        // a price, distance or time and the right cell with the matching amount.
        view = finder.findRequiredView(source, R.id.tv_starting_fare_3_l, "field 'tvStartingFare3L'");
        target.tvStartingFare3L = finder.castView(view, R.id.tv_starting_fare_3_l, "field 'tvStartingFare3L'");
        view = finder.findRequiredView(source, R.id.tv_starting_fare_3_r, "field 'tvStartingFare3R'");
        target.tvStartingFare3R = finder.castView(view, R.id.tv_starting_fare_3_r, "field 'tvStartingFare3R'");
        view = finder.findRequiredView(source, R.id.tv_km_fee_3_l, "field 'tvKmFee3L'");
        target.tvKmFee3L = finder.castView(view, R.id.tv_km_fee_3_l, "field 'tvKmFee3L'");
        view = finder.findRequiredView(source, R.id.tv_km_fee_3_r, "field 'tvKmFee3R'");
        target.tvKmFee3R = finder.castView(view, R.id.tv_km_fee_3_r, "field 'tvKmFee3R'");
        view = finder.findRequiredView(source, R.id.tv_how_fee_3_l, "field 'tvHowFee3L'");
        target.tvHowFee3L = finder.castView(view, R.id.tv_how_fee_3_l, "field 'tvHowFee3L'");
        view = finder.findRequiredView(source, R.id.tv_how_fee_3_r, "field 'tvHowFee3R'");
        target.tvHowFee3R = finder.castView(view, R.id.tv_how_fee_3_r, "field 'tvHowFee3R'");
        // llTravelCosts and submit are the two views the activity shows or hides, depending on
        // which Intent extra it received.
        view = finder.findRequiredView(source, R.id.ll_travel_costs, "field 'llTravelCosts'");
        target.llTravelCosts = finder.castView(view, R.id.ll_travel_costs, "field 'llTravelCosts'");
        view = finder.findRequiredView(source, R.id.icon_sub, "field 'iconSub'");
        target.iconSub = finder.castView(view, R.id.icon_sub, "field 'iconSub'");
        // submit is both a field, so its visibility can change, and a click target; rl_back has no
        // field because it is only clicked.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap does not open the feedback screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners set in bind stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.txtTitle = null;
        target.tvStartingFare1 = null;
        target.tvKmFee1 = null;
        target.tvHowFee1 = null;
        target.tvStartingFare2 = null;
        target.tvKmFee2 = null;
        target.tvHowFee2 = null;
        target.tvDiscountsTitle = null;
        target.tvDiscountsContent = null;
        target.tvTotalCost = null;
        target.tvStartingFare3L = null;
        target.tvStartingFare3R = null;
        target.tvKmFee3L = null;
        target.tvKmFee3R = null;
        target.tvHowFee3L = null;
        target.tvHowFee3R = null;
        target.llTravelCosts = null;
        target.iconSub = null;
        target.submit = null;
    }
}
