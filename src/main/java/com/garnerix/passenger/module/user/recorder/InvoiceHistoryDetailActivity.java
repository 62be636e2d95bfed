/*
 * Shows the details of one invoice request. setupHelpers sets the title and takes the invoice id
 * from the launching intent, then initData posts that id with the stored token to the detail
 * endpoint. The text views are filled from the first element of the returned invoiceOrderDetail
 * array. Tapping the back row finishes the screen.
 */
package com.garnerix.passenger.module.user.recorder;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceHistoryDetailActivity extends BaseActivity {


    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @Bind(R.id.tv_invoice_head)
    TextView tvInvoiceHead;
    @Bind(R.id.tv_tax_num)
    TextView tvTaxNum;
    @Bind(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @Bind(R.id.tv_invoice_amount)
    TextView tvInvoiceAmount;
    @Bind(R.id.tv_invoice_email)
    TextView tvInvoiceEmail;
    @Bind(R.id.tv_invoice_apply_time)
    TextView tvInvoiceApplyTime;

    /**
     * Set in setupHelpers and read by loadData, so setupHelpers has to run before initData for the
     * request to carry the real id.
     */
    private int invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history_detail;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("开发票");

        // A missing extra gives 0, and the request is then sent with invoiceId "0".
        invoiceId = getIntent().getIntExtra("invoiceId", 0);

    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Builds the form from invoiceId and the saved token, then fills the views in the success
     * callback; nothing is shown until a response arrives.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("invoiceId", String.valueOf(invoiceId));
        map.put("token", AppUtil.readString("token", activity));
        HttpUtil.postForm(activity, "/orderInvoice/getInvoiceOrderDetail.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.getJSONArray("invoiceOrderDetail");
                    // Only the first array element is used; an empty array throws JSONException
                    // here, and every view keeps its layout text.
                    JSONObject object = array.getJSONObject(0);
                    tvInvoiceHead.setText(AppUtil.optString(object, "rise"));
                    tvTaxNum.setText(AppUtil.optString(object, "taxNo"));
                    tvInvoiceContent.setText(AppUtil.optString(object, "content"));
                    // The amount is an integer scaled by 100 and divided as a double: 1250 shows
                    // as 12.5 and 1200 as 12.0, each followed by the unit suffix.
                    tvInvoiceAmount.setText(object.getInt("amount") / 100.0 + "元");
                    tvInvoiceApplyTime.setText(AppUtil.optString(object, "createTime"));
                    tvInvoiceEmail.setText(AppUtil.optString(object, "email"));

                    // Status 0 and 1 get their own labels; every other value, negatives included,
                    // falls to the third label.
                    if (object.getInt("status") == 0) {
                        tvInvoiceStatus.setText("待处理");
                    } else if (object.getInt("status") == 1) {
                        tvInvoiceStatus.setText("已开票");
                    } else {
                        tvInvoiceStatus.setText("开票失败");
                    }

                } catch (JSONException e) {
                    // A malformed response or a missing amount or status key ends here, and only
                    // the fields set before the failing call are updated.
                    e.printStackTrace();
                }
            }

            // Server errors and exceptions are ignored, so the screen keeps its layout text.
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {


    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
