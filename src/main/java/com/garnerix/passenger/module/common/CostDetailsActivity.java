/*
 * Shows a fare breakdown in one of two modes, chosen by the Intent extras. With costdetails, an
 * EstimatePrice fills the two rate rows and a coupon discount, and the itemised section and submit
 * button are hidden. With orderBillingRulesDetail plus orderNo, the order's rules fill the same
 * rows, a discount amount, the total and the itemised lines, and submit opens CostFeedbackActivity
 * for that order. Money values are divided by 100.0 before the yuan label is appended.
 */
package com.garnerix.passenger.module.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.EstimatePrice;
import com.garnerix.passenger.bean.OrderBillingRulesDetail;
import com.garnerix.passenger.util.AppUtil;

public class CostDetailsActivity extends BaseActivity {


    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_starting_fare_1)
    TextView tvStartingFare1;
    @Bind(R.id.tv_km_fee_1)
    TextView tvKmFee1;
    @Bind(R.id.tv_how_fee_1)
    TextView tvHowFee1;
    @Bind(R.id.tv_starting_fare_2)
    TextView tvStartingFare2;
    @Bind(R.id.tv_km_fee_2)
    TextView tvKmFee2;
    @Bind(R.id.tv_how_fee_2)
    TextView tvHowFee2;
    @Bind(R.id.tv_discounts_title)
    TextView tvDiscountsTitle;
    @Bind(R.id.tv_discounts_content)
    TextView tvDiscountsContent;
    @Bind(R.id.tv_total_cost)
    TextView tvTotalCost;
    @Bind(R.id.tv_starting_fare_3_l)
    TextView tvStartingFare3L;
    @Bind(R.id.tv_starting_fare_3_r)
    TextView tvStartingFare3R;
    @Bind(R.id.tv_km_fee_3_l)
    TextView tvKmFee3L;
    @Bind(R.id.tv_km_fee_3_r)
    TextView tvKmFee3R;
    @Bind(R.id.tv_how_fee_3_l)
    TextView tvHowFee3L;
    @Bind(R.id.tv_how_fee_3_r)
    TextView tvHowFee3R;
    @Bind(R.id.ll_travel_costs)
    LinearLayout llTravelCosts;
    @Bind(R.id.icon_sub)
    TextView iconSub;
    @Bind(R.id.submit)
    RelativeLayout submit;

    /**
     * Set only in estimate mode; orderNo and orderBillingRulesDetail are set only in order mode.
     */
    private EstimatePrice estimatePrice;
    private String orderNo;
    private OrderBillingRulesDetail orderBillingRulesDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_details;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("费用详情");
        // The help icon is an icon-font glyph string rather than an image, tinted grey.
        iconSub.setText(getString(R.string.iconfont_help));
        iconSub.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("costdetails")) {
            estimatePrice = getIntent().getParcelableExtra("costdetails");

            // Hiding submit here also keeps its click handler from running in this mode, where
            // orderNo stays null.
            submit.setVisibility(View.GONE);
            llTravelCosts.setVisibility(View.GONE);

            // Values are divided by 100.0 and concatenated as doubles, so 1250 shows as 12.5元 and
            // 1000 as 10.0元, with no fixed number of decimals.
            tvStartingFare1.setText(estimatePrice.getPriceDetail().getStartingPrice() / 100.0 + "元");
            tvHowFee1.setText(estimatePrice.getPriceDetail().getMinutePrice() / 100.0 + "元/分钟");
            tvKmFee1.setText(estimatePrice.getPriceDetail().getMileagePrice() / 100.0 + "元/公里");


            // Row 2 repeats row 1's starting and per-minute prices; only its mileage rate comes
            // from a different getter, getMileagePriceLong.
            tvStartingFare2.setText(estimatePrice.getPriceDetail().getStartingPrice() / 100.0 + "元");
            tvHowFee2.setText(estimatePrice.getPriceDetail().getMinutePrice() / 100.0 + "元/分钟");
            tvKmFee2.setText(estimatePrice.getPriceDetail().getMileagePriceLong() / 100.0 + "元/公里");

            tvDiscountsTitle.setText("优惠额度：");
            // The ratio is divided by 10.0, so a ratio of 85 displays as 8.5折.
            tvDiscountsContent.setText((estimatePrice.getCouponInfo().getRatio() / 10.0) +"折");
        }

        // The two blocks are separate ifs. If both extras are present, this block runs last, makes
        // submit and the itemised section visible, and overwrites the shared rows.
        if (getIntent().hasExtra("orderBillingRulesDetail")) {
            orderBillingRulesDetail = getIntent().getParcelableExtra("orderBillingRulesDetail");
            orderNo = getIntent().getStringExtra("orderNo");

            submit.setVisibility(View.VISIBLE);
            llTravelCosts.setVisibility(View.VISIBLE);

            tvStartingFare1.setText(orderBillingRulesDetail.getStartingPrice() / 100.0 + "元");
            tvHowFee1.setText(orderBillingRulesDetail.getMinutePrice() / 100.0 + "元/分钟");
            tvKmFee1.setText(orderBillingRulesDetail.getMileagePrice() / 100.0 + "元/公里");


            tvStartingFare2.setText(orderBillingRulesDetail.getStartingPrice() / 100.0 + "元");
            tvHowFee2.setText(orderBillingRulesDetail.getMinutePrice() / 100.0 + "元/分钟");
            tvKmFee2.setText(orderBillingRulesDetail.getMileagePriceLong() / 100.0 + "元/公里");

            tvDiscountsTitle.setText("优惠金额：");
            tvDiscountsContent.setText((orderBillingRulesDetail.getPreferentialAmount() / 100.0) +"元");
            // The total is written with no unit suffix, and only in this mode; in estimate mode it
            // keeps the layout's text.
            tvTotalCost.setText(orderBillingRulesDetail.getAmount() / 100.0 + "");

            // The left cells show the starting price, the raw mileage and the travel time as
            // received. The right cells show the matching amounts, with the mileage and time
            // amounts passed through AppUtil.roundDecimal with 2 after the division.
            tvStartingFare3L.setText(orderBillingRulesDetail.getStartingPrice() / 100.0 + "元");
            tvStartingFare3R.setText((orderBillingRulesDetail.getStartingPrice() / 100.0)+"");
            tvKmFee3L.setText(orderBillingRulesDetail.getOrderMileage() + "公里");
            tvKmFee3R.setText(AppUtil.roundDecimal((orderBillingRulesDetail.getAllMileagePrice() / 100.0),2)+"");
            tvHowFee3L.setText(orderBillingRulesDetail.getTravelTime() + "分钟");
            tvHowFee3R.setText(AppUtil.roundDecimal((orderBillingRulesDetail.getAllMinutePrice() / 100.0),2) +"");
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.rl_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                // orderNo is the value read in order mode, forwarded under the same key.
                Intent intent = new Intent(activity, CostFeedbackActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
        }
    }
}
