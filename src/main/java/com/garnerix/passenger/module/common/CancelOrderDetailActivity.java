/*
 * Displays a read-only summary of an intercity order, filling the views set by its view binder
 * from Intent extras inside setupHelpers; the other init hooks stay empty. A fineAmount extra
 * switches to a completion mode that hides the back control and shows layoutLiquidatedDamages. The
 * orderVO and orderDetail extras each fill the route, mode, rule, count and total views. Both
 * clickable views open MainActivity.
 */
package com.garnerix.passenger.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.IntercityOrderVO;
import com.garnerix.passenger.bean.OrderDetail;

public class CancelOrderDetailActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.submit)
    RelativeLayout submit;
    @Bind(R.id.layout_warm_prompt)
    CardView layoutWarmPrompt;
    @Bind(R.id.edt_from)
    EditText edtFrom;
    @Bind(R.id.edt_to)
    EditText edtTo;
    @Bind(R.id.tv_appoint_taking_mode)
    TextView tvAppointTakingMode;
    @Bind(R.id.tv_appoint_accounting_rules)
    TextView tvAppointAccountingRules;
    @Bind(R.id.tv_appoint_people_num)
    TextView tvAppointPeopleNum;
    @Bind(R.id.tv_appoint_total_cost)
    TextView tvAppointTotalCost;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_appoint_liquidated_damages)
    TextView tvAppointLiquidatedDamages;
    @Bind(R.id.tv_liquidated_damages_status)
    TextView tvLiquidatedDamagesStatus;
    @Bind(R.id.layout_liquidated_damages)
    CardView layoutLiquidatedDamages;
    @Bind(R.id.tv_other)
    TextView tvOther;

    /**
     * Each is set only when its Intent extra is present and is otherwise left null.
     */
    private IntercityOrderVO intercityOrder;
    private OrderDetail orderDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Every id the view binder looks up must exist in this layout, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("城际快车");
        // The presence of fineAmount alone selects completion mode. The value is divided by 100.0
        // and concatenated, so 2550 shows as 25.5 and 2500 as 25.0. A fineAmount stored as a
        // non-int falls back to the default 0 and shows 0.0.
        if (getIntent().hasExtra("fineAmount")) {
            txtSub.setText("完成");
            rlBack.setVisibility(View.GONE);
            layoutLiquidatedDamages.setVisibility(View.VISIBLE);
            tvAppointLiquidatedDamages.setText(getIntent().getIntExtra("fineAmount", 0) / 100.0 + "");
        } else {
            txtSub.setText("");
            rlBack.setVisibility(View.VISIBLE);
            layoutLiquidatedDamages.setVisibility(View.GONE);
        }
        // orderVO and orderDetail are checked independently; when both are present, the
        // orderDetail block runs second and overwrites every view this block set.
        if (getIntent().hasExtra("orderVO")) {
            intercityOrder = getIntent().getParcelableExtra("orderVO");
            edtFrom.setText(intercityOrder.getStartAddress());
            edtTo.setText(intercityOrder.getEndAddress());
            // Only orderType 0 is treated as carpool; any other value takes the charter branch.
            if (intercityOrder.getOrderType() == 0) {
                tvAppointTakingMode.setText("拼车模式");
                tvAppointAccountingRules.setText(intercityOrder.getValuationRule() / 100.0 + "元/人");
                tvAppointPeopleNum.setText(intercityOrder.getRideNum() + "人");
                tvOther.setText("乘车人数：");
            } else {
                tvAppointTakingMode.setText("包车模式");
                // In this branch the estimated amount fills both the per-vehicle rule here and the
                // total below.
                tvAppointAccountingRules.setText(intercityOrder.getEstimatedAmount() / 100.0 + "元/车");
                // A vehicleType of 7 shows the seven-seat label; every other value, including 0 or
                // 5, shows the five-seat label.
                tvAppointPeopleNum.setText(intercityOrder.getVehicleType() == 7 ? "七座车" : "五座车");
                tvOther.setText("包车车型：");
            }
            tvAppointTotalCost.setText(intercityOrder.getEstimatedAmount() / 100.0 + "");
        }
        if (getIntent().hasExtra("orderDetail")) {
            orderDetail = getIntent().getParcelableExtra("orderDetail");
            edtFrom.setText(orderDetail.getStartAddress());
            edtTo.setText(orderDetail.getEndAddress());
            if (orderDetail.getOrderType() == 0) {
                tvAppointTakingMode.setText("拼车模式");
                tvAppointAccountingRules.setText(orderDetail.getValuationRule() / 100.0 + "元/人");
                tvAppointPeopleNum.setText(orderDetail.getRideNum() + "人");
                tvOther.setText("乘车人数：");
            } else {
                tvAppointTakingMode.setText("包车模式");
                // Unlike the orderVO branch, the per-vehicle rule here comes from valuationRule,
                // and the total below comes from amount rather than an estimate.
                tvAppointAccountingRules.setText(orderDetail.getValuationRule() / 100.0 + "元/车");
                tvAppointPeopleNum.setText(orderDetail.getVehicleType() == 7 ? "七座车" : "五座车");
                tvOther.setText("包车车型：");
            }
            tvAppointTotalCost.setText(orderDetail.getAmount() / 100.0 + "");
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Both ids do the same thing: start MainActivity with a plain Intent, with no flags and no
     * finish(), so this screen remains on the back stack beneath it.
     */
    @OnClick({R.id.rl_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                startActivity(new Intent(activity, MainActivity.class));
                break;
            case R.id.submit:
                startActivity(new Intent(activity, MainActivity.class));
                break;
        }
    }
}
