/*
 * Shows one intercity ride order and moves the passenger through it: the route and fare come from
 * the order in the intent, and the driver card appears when the order is accepted. The passenger
 * can then pay, rate the driver or cancel. The texts of tvSubmit and txtSub act as the screen
 * state: onViewClicked reads them to decide whether a tap pays, opens the review sheet, cancels or
 * opens the policy, and the state methods rewrite them. Cancelling runs through a warning, a
 * reason sheet and a server call that may charge a fee, paid through the same payment dialog.
 * WeChat payment results arrive over EventBus while the activity is started.
 */
package com.garnerix.passenger.module.intercity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.IntercityOrderVO;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.module.common.CancelOrderDetailActivity;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.PolicyOfInsuranceActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.AlipayWxPayDialog;
import com.garnerix.passenger.view.CustomCircleBorderImageView;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnClickListener interface serves only the views of the evaluation sheet; the layout's own
 * buttons go through onViewClicked.
 */
public class AppointActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.submit)
    RelativeLayout submit;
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
    @Bind(R.id.head_image)
    CustomCircleBorderImageView headImage;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_driver_car_type_and_color)
    TextView tvDriverCarTypeAndColor;
    @Bind(R.id.tv_driver_car_number)
    TextView tvDriverCarNumber;
    @Bind(R.id.tv_send_message)
    TextView tvSendMessage;
    @Bind(R.id.tv_call_phone)
    TextView tvCallPhone;
    @Bind(R.id.layout_appiont_driver_info)
    CardView layoutAppiontDriverInfo;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Holds whichever of the three bottom sheets was built last. Each show method overwrites it,
     * and every button dismisses through this field, so a dismiss always acts on the latest sheet.
     */
    private Dialog dialog;
    /**
     * starViews and tvTag1..6 point into the evaluation sheet and are reassigned each time
     * showEvaluateDialog runs. onClick and submitEvaluation read them, so they hold usable views
     * only after that sheet has been built.
     */
    private ArrayList<IconFontTextView> starViews;
    TextView tvTag1;
    TextView tvTag2;
    TextView tvTag3;
    TextView tvTag4;
    TextView tvTag5;
    TextView tvTag6;
    /**
     * Set only when the intent carries "orderVO"; the payment, cancel, evaluation and policy paths
     * all read it.
     */
    private IntercityOrderVO order;
    /**
     * Set to the first reason when the reason adapter is built and replaced on each list tap;
     * submitCancel sends whatever it holds at that moment.
     */
    private String cancelCause;
    /**
     * A new dialog is created for each payment; the EventBus handler forwards WeChat results to
     * the one created last.
     */
    private AlipayWxPayDialog alipayView;
    /**
     * Star count from 0 to 5, where 0 means no star was tapped and blocks submission.
     */
    private int score = 0;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.tv_status)
    TextView tvStatus;

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so payment results posted while the activity
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("城际快车");
        txtSub.setText("取消订单");
        // Without the extra nothing below runs, and the fields keep the layout's defaults.
        if (getIntent().hasExtra("orderVO")) {
            order = getIntent().getParcelableExtra("orderVO");
            edtFrom.setText(order.getStartAddress());
            edtTo.setText(order.getEndAddress());
            // Type 0 is carpooling, priced per person from valuationRule; any other type is a
            // chartered car priced per vehicle from estimatedAmount. Amounts are in cents and go
            // through division by 100D and string concatenation, so 3550 shows "35.5元/人" and 3500
            // shows "35.0元/人".
            if (order.getOrderType() == 0) {
                tvAppointTakingMode.setText("拼车模式");
                tvAppointAccountingRules.setText(order.getValuationRule() / 100D + "元/人");
                tvAppointPeopleNum.setText(order.getRideNum() + "人");
                tvOther.setText("乘车人数：");
            } else {
                tvAppointTakingMode.setText("包车模式");
                tvAppointAccountingRules.setText(order.getEstimatedAmount() / 100D + "元/车");
                // Only vehicle type 7 shows seven seats; every other value, including 0, shows
                // five.
                tvAppointPeopleNum.setText(order.getVehicleType() == 7 ? "七座车" : "五座车");
                tvOther.setText("包车车型：");
            }
            tvAppointTotalCost.setText(order.getEstimatedAmount() / 100D + "");
            // Payment stays disabled until onOrderAccepted enables it.
            tvSubmit.setEnabled(false);
        }
    }

    /**
     * Overrides the BaseActivity hook. It reveals the driver card and switches tvSubmit into the
     * pay state that onViewClicked recognises by its text.
     */
    @Override
    protected void onOrderAccepted() {
        super.onOrderAccepted();
        layoutAppiontDriverInfo.setVisibility(View.VISIBLE);
        // driver is inherited. When it is null, the card is shown without details, but payment is
        // still enabled below.
        if (driver != null) {
            Glide.with(activity).load("https://www.img-server.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + driver.getHeadPortaitPic()).into(headImage);
            tvDriverName.setText(AppUtil.formatSurnameTitle(driver.getDriverName()));
            tvDriverCarTypeAndColor.setText(driver.getBrand() + " " + driver.getModel() + "·" + driver.getColour());
            tvDriverCarNumber.setText(driver.getPlateNo());
        }
        // onViewClicked compares against this exact text to start payment, so the two must change
        // together.
        tvSubmit.setText("确认上车并付款");
        tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
        tvSubmit.setEnabled(true);
        tvStatus.setText("(已预约成功) (待支付)");
        tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {

    }

    protected void onRelease() {

    }

    @OnClick({R.id.rl_back, R.id.submit, R.id.tv_send_message, R.id.tv_call_phone, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Dispatches on view id; the two submit cases then branch on the current label text.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                // txtSub shows the cancel text until resetAfterPayment or markEvaluated relabels
                // it as the policy entry; any other text makes the tap do nothing.
                String t = txtSub.getText().toString().trim();
                if ("取消订单".equals(t)) {
                    confirmCancel();
                } else if ("保单".equals(t)) {
                    openInsurancePolicy();
                }
                break;
            case R.id.tv_send_message:
                sendSms();
                break;
            case R.id.tv_call_phone:
                dialPhone();
                break;
            case R.id.tv_submit:
                // The pay text is set by onOrderAccepted and the review text by resetAfterPayment.
                // The text set after evaluation matches neither, and the button is disabled by
                // then.
                String submitText = tvSubmit.getText().toString().trim();
                if ("确认上车并付款".equals(submitText)) {
                    // Each tap builds a fresh payment dialog for the estimated fare in yuan, for
                    // example 4200 cents becomes "42.0". Confirming moves the screen to the paid
                    // state, and cancelling leaves it unchanged.
                    alipayView = new AlipayWxPayDialog(this, order.getOrderNo(), String.valueOf(order.getEstimatedAmount() / 100D));
                    alipayView.showPayModeDialog();
                    alipayView.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                        @Override
                        public void onConfirm() {
                            resetAfterPayment();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if ("去评论".equals(submitText)) {
                    showEvaluateDialog();
                }
                break;
        }
    }

    private void sendSms() {
        if (driver != null) {
            // An empty phone yields a bare "smsto:" URI, so the composer opens with no recipient;
            // with no driver the tap does nothing.
            Uri smsToUri = Uri.parse("smsto:" + (TextUtils.isEmpty(driver.getPhone()) ? "" : driver.getPhone()));
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            startActivity(intent);
        }
    }

    private void dialPhone() {
        if (driver != null) {
            // ACTION_DIAL only pre-fills the dialer and places no call itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.getPhone()));
            startActivity(intent);
        }
    }

    private void confirmCancel() {
        AppUtil.showWarnDialog(activity, "取消提示", "是否确定取消订单？", "确定", R.string.iconfont_reminder, "#EBA000", new AppUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The Handler binds to the looper of the thread running this callback. The reason
                // sheet appears 500 ms after the warning is confirmed, and dismissing the warning
                // does nothing.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCancelReasonDialog();
                    }
                }, 500);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds the bottom sheet with three fixed reasons. The adapter preselects the first one, so
     * confirming without a tap sends that reason.
     */
    public void showCancelReasonDialog() {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_reason, null);
        TextView btn1 = (TextView) v.findViewById(R.id.btn_1);
        TextView btn2 = (TextView) v.findViewById(R.id.btn_2);
        ListView listView = (ListView) v.findViewById(R.id.listview);
        final ArrayList<String> reasons = new ArrayList<String>();
        reasons.add("换乘其他交通工具");
        reasons.add("长时间无司机接单");
        reasons.add("司机协商取消");
        final CancelReasonAdapter adapter = new CancelReasonAdapter(reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cancelCause and the highlighted row change together, so the reason sent always
                // matches the ticked row.
                cancelCause = reasons.get(position);
                adapter.setSelectedIndex(position);
                // Makes the list rebuild its rows, so getView moves the tick to the new row and
                // clears it from the old one.
                adapter.notifyDataSetInvalidated();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request is made, so it is already gone whatever the
                // reply.
                dialog.dismiss();
                submitCancel();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        // Anchored to the bottom and sized through AppUtil with the same arguments the other two
        // sheets use.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1.0, 0.0);
        dialog.show();
    }

    /**
     * Caches the two child views of a reason row, so recycled rows skip findViewById.
     */
    class ReasonViewHolder {
        TextView reasonText;
        IconFontTextView chooseIcon;
    }

    /**
     * Single-choice adapter: selectedIndex marks the ticked row, and the item click listener keeps
     * it in step with cancelCause.
     */
    private class CancelReasonAdapter extends BaseAdapter {
        private List<String> reasons;
        private int selectedIndex = 0;

        public CancelReasonAdapter(List<String> reasons) {
            // reasons must be non-empty, since the constructor reads element 0.
            this.reasons = reasons;
            // the first reason is preselected
            cancelCause = reasons.get(0);
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_cancel_reason, null, false);
                holder = new ReasonViewHolder();
                holder.reasonText = (TextView) convertView.findViewById(R.id.tv_reason);
                holder.chooseIcon = (IconFontTextView) convertView.findViewById(R.id.icon_choose);
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();
            }

            holder.reasonText.setText(reasons.get(position));
            // Each bind sets both the icon and its colour, so a recycled row never keeps the tick
            // of the row it showed before.
            if (selectedIndex != position) {
                holder.chooseIcon.setText(getResources().getString(R.string.iconfont_circle));
                holder.chooseIcon.setTextColor(Color.parseColor("#E4E4E4"));
            } else {
                holder.chooseIcon.setText(getResources().getString(R.string.iconfont_success));
                holder.chooseIcon.setTextColor(Color.parseColor("#51C97A"));
            }
            return convertView;
        }
    }

    private void submitCancel() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        map.put("orderNo", order.getOrderNo());
        map.put("cancelCause", cancelCause);
        map.put("token", AppUtil.readString("token", activity));
        map.put("orderType", String.valueOf(order.getOrderType()));
        HttpUtil.postForm(activity, "/orderInfo/cancelIntercityOrder.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // haveFine 1 means cancelling costs a fee, which is shown with fineAmount in
                    // cents. Any other value opens the cancellation details and closes this
                    // screen.
                    if (object.getInt("haveFine") == 1) {
                        showLiquidatedDamagesDialog(AppUtil.optString(object, "orderNo"), object.getInt("fineAmount"));
                    } else {
                        Intent intent = new Intent(activity, CancelOrderDetailActivity.class);
                        intent.putExtra("orderVO", order);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply without haveFine, or without fineAmount when a fee applies, ends
                    // here and leaves the screen as it was. onError and onException also show
                    // nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onException(String msg) {

            }
        });
    }

    /**
     * 接收微信支付结果事件
     */
    @Subscribe
    public void onEventMainThread(WxPayResult event) {
        if (this != null) {
            // The result goes to the payment dialog created last, which shows its success or
            // failure view; any other value is ignored.
            switch (event) {
                case success:
                    alipayView.showPaySuccess();
                    break;
                case fail:
                    alipayView.showPayFailure();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Paid state: tvSubmit becomes the enabled review button and txtSub the policy entry, the
     * texts onViewClicked then matches. It runs after the fare is paid and also after a
     * cancellation fee is paid.
     */
    private void resetAfterPayment() {
        tvSubmit.setEnabled(true);
        tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
        tvSubmit.setText("去评论");
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("(已结束) (已支付)");
        submit.setVisibility(View.VISIBLE);
        txtSub.setText("保单");
    }

    /**
     * Final state after a successful evaluation: tvSubmit is greyed out and disabled, so no
     * further review can start from it.
     */
    private void markEvaluated() {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("(已支付成功) (已完成)");
        tvSubmit.setText("已评价");
        tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);
        tvSubmit.setEnabled(false);
        submit.setVisibility(View.VISIBLE);
        txtSub.setText("保单");
    }

    /**
     * orderType is passed as an int extra and orderNo as a String.
     */
    public void openInsurancePolicy() {
        Intent intent = new Intent(activity, PolicyOfInsuranceActivity.class);
        intent.putExtra("orderType", order.getOrderType());
        intent.putExtra("orderNo", order.getOrderNo());
        startActivity(intent);
    }

    /**
     * Each call inflates a fresh sheet and repoints tvTag1..6 and starViews at it, so tag
     * selections start empty. score is a field, however, and keeps its value from the previous
     * opening.
     */
    public void showEvaluateDialog() {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_evaluate_driver, null);
        TextView btn1 = (TextView) v.findViewById(R.id.btn_1);
        TextView btn2 = (TextView) v.findViewById(R.id.btn_2);
        tvTag1 = (TextView) v.findViewById(R.id.tv_tag_1);
        tvTag2 = (TextView) v.findViewById(R.id.tv_tag_2);
        tvTag3 = (TextView) v.findViewById(R.id.tv_tag_3);
        tvTag4 = (TextView) v.findViewById(R.id.tv_tag_4);
        tvTag5 = (TextView) v.findViewById(R.id.tv_tag_5);
        tvTag6 = (TextView) v.findViewById(R.id.tv_tag_6);

        TextView complainView = (TextView) v.findViewById(R.id.tv_complain);
        IconFontTextView s1 = (IconFontTextView) v.findViewById(R.id.star1);
        IconFontTextView s2 = (IconFontTextView) v.findViewById(R.id.star2);
        IconFontTextView s3 = (IconFontTextView) v.findViewById(R.id.star3);
        IconFontTextView s4 = (IconFontTextView) v.findViewById(R.id.star4);
        IconFontTextView s5 = (IconFontTextView) v.findViewById(R.id.star5);
        // The stars are added in order from one to five; onClick hands this list and the tapped
        // count to AppUtil.setStarRating.
        starViews = new ArrayList<>();
        starViews.add(s1);
        starViews.add(s2);
        starViews.add(s3);
        starViews.add(s4);
        starViews.add(s5);
        s1.setOnClickListener(this);
        s2.setOnClickListener(this);
        s3.setOnClickListener(this);
        s4.setOnClickListener(this);
        s5.setOnClickListener(this);

        tvTag1.setOnClickListener(this);
        tvTag2.setOnClickListener(this);
        tvTag3.setOnClickListener(this);
        tvTag4.setOnClickListener(this);
        tvTag5.setOnClickListener(this);
        tvTag6.setOnClickListener(this);
        complainView.setOnClickListener(this);
        // This listener replaces the one set just above. A complaint tap closes the sheet and
        // opens ComplainActivity with orderType fixed to 0.
        complainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ComplainActivity.class);
                intent.putExtra("orderNo", order.getOrderNo());
                intent.putExtra("orderType", 0);
                startActivity(intent);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 does not dismiss the sheet; it closes only when the request succeeds.
                submitEvaluation();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1.0, 0.0);
        dialog.show();
    }

    private void submitEvaluation() {
        // Selected tags are joined into a comma list: tags 1 and 3 give "1,3,", and the trailing
        // comma is cut to leave "1,3".
        StringBuffer buffer = new StringBuffer();
        if (tvTag1.isSelected()) buffer.append("1,");
        if (tvTag2.isSelected()) buffer.append("2,");
        if (tvTag3.isSelected()) buffer.append("3,");
        if (tvTag4.isSelected()) buffer.append("4,");
        if (tvTag5.isSelected()) buffer.append("5,");
        if (tvTag6.isSelected()) buffer.append("6,");
        String tag = null;
        if (buffer.length() > 0) {
            tag = buffer.toString().substring(0, buffer.length() - 1);
        }
        // At least one tag and one star are required. Each check shows a toast and returns before
        // any request is sent.
        if (TextUtils.isEmpty(tag)) {
            ToastUtil.showLongToast(activity, "请选择服务态度");
            return;
        }
        if (score == 0) {
            ToastUtil.showLongToast(activity, "请为这次旅程打上评分");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppUtil.readString("token", activity));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("serviceType", "0");
        params.put("remark", "");
        params.put("serviceAttitude", tag);
        // 1-5 stars are sent as a score out of 100
        params.put("serviceScore", String.valueOf(score * 20));
        params.put("orderNo", order.getOrderNo());
        // On success the sheet closes and markEvaluated locks the button. onError shows nothing,
        // onException shows a toast, and in both cases the sheet stays open for another try.
        HttpUtil.postForm(activity, "/clientUser/clientOrderEvaluation.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                dialog.dismiss();
                markEvaluated();
                AppUtil.showConfirmDialog(activity, "评价提示", "评论成功！", R.string.iconfont_success, "#4C9FFF", new AppUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onException(String msg) {
                ToastUtil.showLongToast(activity, "请求失败");
            }
        });
    }

    /**
     * Handles only the evaluation sheet's views registered in showEvaluateDialog: tag taps toggle
     * their selected state, and star taps set score to the star's number and repaint the stars.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tag_1:
                // The selected state is what submitEvaluation reads, so this toggle is the only
                // record of the choice.
                if (tvTag1.isSelected()) {
                    tvTag1.setSelected(false);
                } else {
                    tvTag1.setSelected(true);
                }
                break;
            case R.id.tv_tag_2:
                if (tvTag2.isSelected()) {
                    tvTag2.setSelected(false);
                } else {
                    tvTag2.setSelected(true);
                }
                break;
            case R.id.tv_tag_3:
                if (tvTag3.isSelected()) {
                    tvTag3.setSelected(false);
                } else {
                    tvTag3.setSelected(true);
                }
                break;
            case R.id.tv_tag_4:
                if (tvTag4.isSelected()) {
                    tvTag4.setSelected(false);
                } else {
                    tvTag4.setSelected(true);
                }
                break;
            case R.id.tv_tag_5:
                if (tvTag5.isSelected()) {
                    tvTag5.setSelected(false);
                } else {
                    tvTag5.setSelected(true);
                }
                break;
            case R.id.tv_tag_6:
                if (tvTag6.isSelected()) {
                    tvTag6.setSelected(false);
                } else {
                    tvTag6.setSelected(true);
                }
                break;
            case R.id.star1:
                // The last star tapped wins: tapping star 3 after star 5 lowers score to 3.
                score = 1;
                AppUtil.setStarRating(activity, starViews, score);
                break;
            case R.id.star2:
                score = 2;
                AppUtil.setStarRating(activity, starViews, score

                );
                break;
            case R.id.star3:
                score = 3;
                AppUtil.setStarRating(activity, starViews, score

                );
                break;
            case R.id.star4:
                score = 4;
                AppUtil.setStarRating(activity, starViews, score

                );
                break;
            case R.id.star5:
                score = 5;
                AppUtil.setStarRating(activity, starViews, score

                );
                break;
        }
    }

    /**
     * Shows the cancellation fee, fineAmount in cents (1500 shows "15.0"), and offers to pay it
     * against the orderNo returned by the server rather than this screen's order.
     */
    public void showLiquidatedDamagesDialog(final String orderNo, final int fineAmount) {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_liquidated_damages, null);
        TextView btn1 = (TextView) v.findViewById(R.id.btn_1);
        TextView btn2 = (TextView) v.findViewById(R.id.btn_2);
        TextView txtRule = (TextView) v.findViewById(R.id.tv_rule);
        TextView tvCost = (TextView) v.findViewById(R.id.tv_appoint_total_cost);
        tvCost.setText(String.valueOf(fineAmount / 100D));
        // API 24 and later take the explicit legacy flag; older versions have only the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtRule.setText(Html.fromHtml("您已超出订单规定的取消时间范围，根据<font color='#438EEB'>《取消协议》</font>规则，您需要支付相应的违约金！", Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtRule.setText(Html.fromHtml("您已超出订单规定的取消时间范围，根据<font color='#438EEB'>《取消协议》</font>规则，您需要支付相应的违约金！"));
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alipayView = new AlipayWxPayDialog(AppointActivity.this, orderNo, String.valueOf(fineAmount / 100D));
                alipayView.showPayModeDialog();
                // Paying the fee moves this screen to the paid review state. Cancelling the
                // payment opens the cancellation details with the fee and leaves this activity
                // open beneath them.
                alipayView.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                    @Override
                    public void onConfirm() {
                        resetAfterPayment();
                    }

                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(activity, CancelOrderDetailActivity.class);
                        intent.putExtra("orderVO", order);
                        intent.putExtra("fineAmount", fineAmount);
                        startActivity(intent);
                    }
                });
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1.0, 0.0);
        dialog.show();
    }
}
