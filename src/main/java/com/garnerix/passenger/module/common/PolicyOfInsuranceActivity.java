/*
 * Shows the insurance policy number for one order. initData reads the order number and type from
 * the launching intent and at once requests the number from the server with the stored token. On
 * success, the "policyNo" value from the JSON response is written into tvPolicyNo. The back view
 * only finishes the screen.
 */
package com.garnerix.passenger.module.common;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险单
 */
public class PolicyOfInsuranceActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_policy_no)
    TextView tvPolicyNo;
    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 订单类型
     */
    private int orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy_of_insurance;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("保险单");
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent has no "orderType" extra; the value is sent as its decimal
        // string.
        this.orderType = getIntent().getIntExtra("orderType", 0);
        this.orderNo = getIntent().getStringExtra("orderNo");
        loadPolicyNo();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
    }

    private void loadPolicyNo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        params.put("token", AppUtil.readString("token", activity));
        params.put("orderType", String.valueOf(orderType));

        HttpUtil.postForm(activity, "/expressOrderInfo/getOrderPolicyNo.do", params, new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    // A response that isn't valid JSON is caught here and only logged, leaving the
                    // text view unchanged.
                    String policyNo = AppUtil.optString(new JSONObject(response), "policyNo");
                    tvPolicyNo.setText(policyNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onException(String errorMessage) {

            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        this.finish();
    }
}
