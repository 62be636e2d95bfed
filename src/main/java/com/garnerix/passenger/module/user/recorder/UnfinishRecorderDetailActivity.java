/*
 * Shows one intercity order in detail and drives the passenger's next step on it. initData reads
 * the order number from the intent and posts for the order detail; bindOrderDetail then fills the
 * screen and sets the labels of the main button (tvSubmit) and the top-right action (txtSub) from
 * the trip and pay status. Those labels serve as the screen's state: onViewClicked compares their
 * current text to choose between paying, commenting, cancelling and opening the insurance policy.
 * Cancelling, paying a fine and rating the driver each run through a bottom dialog held in the
 * shared dialog field, and pay results arrive through EventBus while the activity is started.
 */
package com.garnerix.passenger.module.user.recorder;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.HttpUtil.ResponseCallback;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.OrderDetail;
import com.garnerix.passenger.bean.OrderDriverDetail;
import com.garnerix.passenger.bean.OrderEvaluationDetail;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.module.common.CancelOrderDetailActivity;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.PolicyOfInsuranceActivity;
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
 * The activity is its own View.OnClickListener only for the rating dialog's stars and tags; the
 * bound layout views go through onViewClicked instead.
 */
public class UnfinishRecorderDetailActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_reminder)
    TextView tvReminder;

    /**
     * Read from the intent in initData; sent with the detail and cancel requests and passed to the
     * fare pay dialog.
     */
    private String orderNo;

    /**
     * Null until the detail reply is parsed; bindOrderDetail skips its whole order section while
     * it is null.
     */
    private OrderDetail orderDetail;

    /**
     * Stays null when the reply's driver part is exactly "{}"; when set, it takes priority over
     * the base class's driver for the driver card, SMS and call.
     */
    private OrderDriverDetail driverDetail;

    /**
     * Null means the trip has not been rated yet, so for an ended trip bindOrderDetail offers
     * "去评论" instead of the rated state.
     */
    private OrderEvaluationDetail evaluationDetail;

    /**
     * The pay dialog opened last, for either the fare or a fine; the EventBus handler reports
     * results to this instance.
     */
    private AlipayWxPayDialog payView;

    /**
     * Shared by the cancel-reason, rating and fine dialogs; each show replaces it, and their
     * buttons dismiss whatever it holds at the moment of the tap.
     */
    private Dialog dialog;
    /**
     * Holds 1 to 5 once a star is tapped; while it is 0, submitEvaluation refuses to send.
     */
    private int rating = 0; //评分默认未选
    /**
     * The five star views of the current rating dialog, in order, passed to AppUtil.setStarRating.
     */
    private ArrayList<IconFontTextView> starViews;
    /**
     * The six service-attitude tags of the current rating dialog; onClick toggles their selected
     * state and submitEvaluation reads it as codes 1 to 6.
     */
    TextView tvTag1;
    TextView tvTag2;
    TextView tvTag3;
    TextView tvTag4;
    TextView tvTag5;
    TextView tvTag6;

    /**
     * Registration spans onStart to onStop, so pay results posted while the activity is stopped
     * are not delivered to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint;
    }

    /**
     * Default labels: the top-right action starts as "取消订单", which onViewClicked maps to
     * confirmCancelOrder until a later status changes it to "保单".
     */
    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("城际快车");
        txtSub.setText("取消订单");
    }

    /**
     * Base-class hook: shows the driver card filled from the base class's driver field and puts
     * the main button into the same pay state that bindOrderDetail uses for an unpaid order.
     */
    @Override
    protected void onOrderAccepted() {
        super.onOrderAccepted();
        //状态文本布局的变化
        //设置已预约成功时可修改界面
        layoutAppiontDriverInfo.setVisibility(View.VISIBLE);

        if (driver != null) {
            Glide.with(activity).load("https://images.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + driver.getHeadPortaitPic()).into(headImage);
            tvDriverName.setText(AppUtil.formatSurnameTitle(driver.getDriverName()));
            // Here the car text is brand·colour, while bindOrderDetail also inserts the model:
            // brand model·colour.
            tvDriverCarTypeAndColor.setText(driver.getBrand() + "·" + driver.getColour());
            tvDriverCarNumber.setText(driver.getPlateNo());
        }

        // The label doubles as state: onViewClicked opens the pay dialog only when the button text
        // equals this string exactly.
        tvSubmit.setText("确认上车并付款");
        tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
        tvSubmit.setEnabled(true);
        tvStatus.setText("(已预约成功) (待支付)");
        tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The order number must arrive in the intent under "orderNo"; the detail request and the
        // later cancel request both use it.
        orderNo = getIntent().getStringExtra("orderNo");
        requestOrderDetail();
    }

    /**
     * 请求城际单详情
     */
    private void requestOrderDetail() {
        // The request carries the stored "token" value and the order number; the reply is one JSON
        // object holding three nested parts.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppUtil.readString("token", activity));
        params.put("orderNo", orderNo);
        HttpUtil.postForm(activity, "/orderInfo/getIntercityOrderDetailForOrderNo.do", params, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Each part is taken as a string and parsed into its own bean, so one part can
                    // be absent while the others still load.
                    String orderDetailString = AppUtil.optString(json, "orderDetail");
                    String orderDriverDetailString = AppUtil.optString(json, "orderDriverDetail");
                    String orderEvaluationDetailString = AppUtil.optString(json, "orderEvaluationDetail");
                    orderDetail = AppUtil.parseJson(orderDetailString, OrderDetail.class);
                    // Only the exact text "{}" counts as empty and leaves the field null; any
                    // other text is handed to the parser.
                    if (!"{}".equals(orderDriverDetailString))
                        driverDetail = AppUtil.parseJson(orderDriverDetailString, OrderDriverDetail.class);
                    if (!"{}".equals(orderEvaluationDetailString))
                        evaluationDetail = AppUtil.parseJson(orderEvaluationDetailString, OrderEvaluationDetail.class);
                    // The screen is filled only after all three parts have been parsed; a
                    // JSONException skips this call and leaves the layout's defaults in place.
                    bindOrderDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Server errors and failed requests are ignored, leaving the screen unbound.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String exception) {

            }
        });
    }

    /**
     * Fills the trip section from orderDetail, then the driver card from driverDetail, skipping
     * each part whose field is null. orderTripStatus is checked first (3 cancelled, 0 booking, 2
     * ended), and payStatus is consulted only for any other trip status.
     */
    protected void bindOrderDetail() {
        if (orderDetail != null) {
            edtFrom.setText(orderDetail.getStartAddress());
            edtTo.setText(orderDetail.getEndAddress());
            // Order type 0 is carpool, priced per person with a rider count; any other type is
            // charter, priced per car with a seat type (vehicle type 7 shows seven seats, anything
            // else five).
            if (orderDetail.getOrderType() == 0) {
                tvAppointTakingMode.setText("拼车模式");
                // Prices are in cents and divided as doubles: a rule of 4550 shows "45.5元/人", and
                // 4500 shows "45.0元/人" because the double keeps one decimal.
                tvAppointAccountingRules.setText(orderDetail.getValuationRule() / 100.0 + "元/人");
                tvAppointPeopleNum.setText(orderDetail.getRideNum() + "人");
                tvOther.setText("乘车人数：");
            } else {
                tvAppointTakingMode.setText("包车模式");
                tvAppointAccountingRules.setText(orderDetail.getValuationRule() / 100.0 + "元/车");
                tvAppointPeopleNum.setText(orderDetail.getVehicleType() == 7 ? "七座车" : "五座车");
                tvOther.setText("包车车型：");
            }
            // The total uses the same cents-to-yuan division with no unit suffix: an amount of
            // 12800 shows "128.0".
            tvAppointTotalCost.setText(orderDetail.getAmount() / 100.0 + "");
            // A cancelled order hides the status, the reminder and the top-right action, and
            // disables the button so taps no longer reach onViewClicked.
            if (orderDetail.getOrderTripStatus() == 3) { //已取消
                tvSubmit.setEnabled(false);
                tvStatus.setVisibility(View.GONE);
                tvSubmit.setText("已取消");
                tvReminder.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                tvSubmit.setEnabled(false);
            } else if (orderDetail.getOrderTripStatus() == 0) { //预约中
                tvSubmit.setText("预约中");
                tvSubmit.setEnabled(false);
            } else if (orderDetail.getOrderTripStatus() == 2) {
                if (evaluationDetail == null)
                    showCommentPrompt();
                else
                    showEvaluatedState();
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                // payStatus 0 and 2 both lead to the pay label, and 1 switches the top-right
                // action to the policy; any other payStatus leaves the button's label unchanged.
                if (orderDetail.getPayStatus() == 0) { //未支付
                    tvStatus.setText("(已预约成功) (待支付)");
                    tvSubmit.setText("确认上车并付款");
                    tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
                    tvSubmit.setEnabled(true);
                } else if (orderDetail.getPayStatus() == 1) { //已支付
                    tvStatus.setText("(已支付) (待完成)");
                    tvSubmit.setText("已支付");
                    tvSubmit.setEnabled(false);
                    txtSub.setText("保单");
                } else if (orderDetail.getPayStatus() == 2) { //支付失败
                    tvStatus.setText("(支付失败) (待支付)");
                    tvSubmit.setText("确认上车并付款");
                    tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
                    tvSubmit.setEnabled(true);
                }
            }
        }
        // The driver card is shown only when the reply carried driver details; otherwise it keeps
        // whatever visibility it already had.
        if (driverDetail != null) {
            //设置已预约成功时可修改界面
            layoutAppiontDriverInfo.setVisibility(View.VISIBLE);
            Glide.with(activity).load("https://images.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + driverDetail.getHeadPortaitPic()).into(headImage);
            tvDriverName.setText(AppUtil.formatSurnameTitle(driverDetail.getDriverName()));
            tvDriverCarTypeAndColor.setText(driverDetail.getBrand() + " " + driverDetail.getModel() + "·" + driverDetail.getColour());
            tvDriverCarNumber.setText(driverDetail.getPlateNo());
        }
    }

    /**
     * Clicks are wired by the binder and by the dialogs themselves, so nothing is registered here.
     */
    @Override
    protected void initListeners() {

    }

    /**
     * One handler serves the five bound views. The button and the top-right action act on their
     * current label, so the strings compared here must match exactly those set in bindOrderDetail,
     * onOrderAccepted, showCommentPrompt and showEvaluatedState; any other label, such as "预约中" or
     * "已支付", makes a tap do nothing.
     */
    @OnClick({R.id.tv_submit, R.id.rl_back, R.id.submit, R.id.tv_send_message, R.id.tv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                String submitText = tvSubmit.getText().toString().trim();
                if ("确认上车并付款".equals(submitText)) {
                    // The pay dialog receives the fare in yuan as text: an amount of 12800 cents
                    // becomes "128.0".
                    payView = new AlipayWxPayDialog(this, orderNo, String.valueOf(orderDetail.getAmount() / 100.0));
                    payView.showPayModeDialog();
                    payView.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                        @Override
                        public void onConfirm() {
                            // A confirmed payment moves the screen straight into the
                            // rate-the-driver state.
                            showCommentPrompt();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if ("去评论".equals(submitText)) {
                    showEvaluateDialog();
                }
                break;

            case R.id.rl_back:
                finish();
                break;

            case R.id.submit:
                // The top-right action also goes by its label: "取消订单" starts cancellation, "保单"
                // opens the policy, and any other text does nothing.
                String subText = txtSub.getText().toString().trim();
                if ("取消订单".equals(subText))
                    confirmCancelOrder();
                else if ("保单".equals(subText))
                    openInsurancePolicy();

                break;
            case R.id.tv_send_message:
                sendSmsToDriver();
                break;
            case R.id.tv_call_phone:
                callDriver();
                break;
        }
    }

    /**
     * Prefers the driverDetail from the reply over the base class's driver and does nothing when
     * neither is set; an empty phone gives the bare URI "smsto:".
     */
    private void sendSmsToDriver() {
        Uri uri = null;
        if (driverDetail != null) {
            uri = Uri.parse("smsto:" + (TextUtils.isEmpty(driverDetail.getDriverPhone()) ? "" : driverDetail.getDriverPhone()));
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        } else if (driver != null) {
            uri = Uri.parse("smsto:" + (TextUtils.isEmpty(driver.getPhone()) ? "" : driver.getPhone()));
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        }
    }

    /**
     * Uses the same precedence as sendSmsToDriver; ACTION_DIAL only fills the number into the
     * dialer, and the user still places the call.
     */
    private void callDriver() {
        if (driverDetail != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverDetail.getDriverPhone()));
            startActivity(intent);
        } else if (driver != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.getPhone()));
            startActivity(intent);
        }
    }

    /**
     * 取消订单确认
     */
    private void confirmCancelOrder() {
        // Only the confirm button leads on to the reason dialog; cancelling the warning leaves the
        // order untouched.
        AppUtil.showWarnDialog(activity, "取消提示", "是否确定取消订单？", "确定", R.string.iconfont_reminder, "#EBA000", new AppUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The reason dialog is posted to the main thread's queue instead of being opened
                // inside the confirm callback.
                new Handler().postAtTime(new Runnable() {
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
     * 弹出取消原因选择框
     */
    public void showCancelReasonDialog() {
        // The three reasons are fixed; the adapter preselects index 0 and writes that reason into
        // cancelReason, so confirming without a tap sends the first reason.
        dialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_reason, null);
        TextView mTxt1 = (TextView) view.findViewById(R.id.btn_1);
        TextView mTxt2 = (TextView) view.findViewById(R.id.btn_2);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        final List<String> reasons = new ArrayList<>();
        reasons.add("换乘其他交通工具");
        reasons.add("长时间无司机接单");
        reasons.add("司机协商取消");

        final ReasonAdapter adapter = new ReasonAdapter(reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates both the chosen text and the highlighted index, which keeps
                // cancelReason and the checkmark in step.
                cancelReason = reasons.get(position);
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetInvalidated();
            }
        });

        mTxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes the dialog and then sends the cancel request; the second button
                // only closes it.
                dialog.dismiss();
                cancelOrder();
            }
        });

        mTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1.0, 0.0);
        dialog.show();
    }

    /**
     * Written by ReasonAdapter's constructor and by list taps; read by cancelOrder as the cancel
     * cause.
     */
    private String cancelReason;

    /**
     * Sends the client id, order number, chosen reason, token and order type; the reply decides
     * what happens next.
     */
    private void cancelOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("orderNo", orderNo);
        params.put("cancelCause", cancelReason);
        params.put("token", AppUtil.readString("token", activity));
        params.put("orderType", String.valueOf(orderDetail.getOrderType()));
        HttpUtil.postForm(activity, "/orderInfo/cancelIntercityOrder.do", params, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("debug取消订单", ":" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    // With haveFine equal to 1 the fine dialog opens, using the reply's own
                    // orderNo and its fineAmount in cents; otherwise orderDetail goes to
                    // CancelOrderDetailActivity and this screen finishes. A missing haveFine makes
                    // getInt throw JSONException, which is caught and leaves the screen unchanged.
                    if (json.getInt("haveFine") == 1) {
                        showFineDialog(AppUtil.optString(json, "orderNo"), json.getInt("fineAmount"));
                    } else {
                        Intent intent = new Intent(activity, CancelOrderDetailActivity.class);
                        intent.putExtra("orderDetail", orderDetail);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String exception) {

            }
        });
    }

    /**
     * Routes WxPayResult events to the pay dialog opened last, whether it was opened for the fare
     * or for a fine; only success and fail are acted on.
     */
    @Subscribe
    public void onEventMainThread(WxPayResult wxPayResult) {
        if (this != null) {
            switch (wxPayResult) {
                case success:
                    payView.showPaySuccess();
                    break;
                case fail:
                    payView.showPayFailure();
                    break;
            }
        }
    }

    /**
     * 显示可评价状态
     */
    private void showCommentPrompt() {
        tvSubmit.setEnabled(true);
        tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
        tvSubmit.setText("去评论");
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("(已结束) (已支付)");
        submit.setVisibility(View.VISIBLE);
        txtSub.setText("保单");
    }

    /**
     * 显示已评论的状态
     */
    private void showEvaluatedState() {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("(已支付) (已完成)");
        tvSubmit.setText("已评价");
        tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);
        tvSubmit.setEnabled(false);
        submit.setVisibility(View.VISIBLE);
        txtSub.setText("保单");
    }

    /**
     * Passes the order type and number taken from orderDetail.
     */
    public void openInsurancePolicy() {
        Intent i = new Intent(activity, PolicyOfInsuranceActivity.class);
        i.putExtra("orderType", orderDetail.getOrderType());
        i.putExtra("orderNo", orderDetail.getOrderNo());
        startActivity(i);
    }

    /**
     * Single-choice list: selectedIndex starts at 0, matching the reason the constructor writes
     * into cancelReason. The constructor needs a non-empty list because it reads index 0.
     */
    private class ReasonAdapter extends BaseAdapter {
        private List<String> reasons;
        private int selectedIndex = 0;

        public ReasonAdapter(List<String> reasons) {
            this.reasons = reasons;
            cancelReason = reasons.get(0);
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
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

        /**
         * Rows are recycled through the holder kept in the view's tag; every call resets both the
         * text and the icon, so a recycled row never keeps a stale checkmark.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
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
            // Unselected rows get a grey circle icon and the selected row gets a green success
            // icon.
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
    /**
     * Caches a row's two child views so recycled rows skip findViewById.
     */
    class ReasonViewHolder {
        TextView reasonText;
        IconFontTextView chooseIcon;
    }

    /**
     * 显示司机评论弹出框
     */
    public void showEvaluateDialog() {
        rating = 0;
        dialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_evaluate_driver, null);
        TextView mTxt1 = (TextView) view.findViewById(R.id.btn_1);
        TextView mTxt2 = (TextView) view.findViewById(R.id.btn_2);
        tvTag1 = (TextView) view.findViewById(R.id.tv_tag_1);
        tvTag2 = (TextView) view.findViewById(R.id.tv_tag_2);
        tvTag3 = (TextView) view.findViewById(R.id.tv_tag_3);
        tvTag4 = (TextView) view.findViewById(R.id.tv_tag_4);
        tvTag5 = (TextView) view.findViewById(R.id.tv_tag_5);
        tvTag6 = (TextView) view.findViewById(R.id.tv_tag_6);
        TextView tvComplain = (TextView) view.findViewById(R.id.tv_complain);
        IconFontTextView star1 = (IconFontTextView) view.findViewById(R.id.star1);
        IconFontTextView star2 = (IconFontTextView) view.findViewById(R.id.star2);
        IconFontTextView star3 = (IconFontTextView) view.findViewById(R.id.star3);
        IconFontTextView star4 = (IconFontTextView) view.findViewById(R.id.star4);
        IconFontTextView star5 = (IconFontTextView) view.findViewById(R.id.star5);
        starViews = new ArrayList<>();
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        tvTag1.setOnClickListener(this);
        tvTag2.setOnClickListener(this);
        tvTag3.setOnClickListener(this);
        tvTag4.setOnClickListener(this);
        tvTag5.setOnClickListener(this);
        tvTag6.setOnClickListener(this);
        tvComplain.setOnClickListener(this);

        // Complaint closes the dialog and opens ComplainActivity with order type 0, whatever
        // orderDetail's type is.
        tvComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ComplainActivity.class);
                intent.putExtra("orderNo", orderDetail.getOrderNo());
                intent.putExtra("orderType", 0);
                startActivity(intent);
            }
        });

        mTxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit does not close the dialog here; it closes only after the server accepts
                // the rating.
                submitEvaluation();
            }
        });

        mTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1.0, 0.0);
        dialog.show();
    }

    /**
     * 提交订单评论服务态度
     */
    private void submitEvaluation() {
        // Selected tags are joined as codes in tag order and the trailing comma is cut: tags 1, 3
        // and 6 give "1,3,6". Tags are checked before the rating, and either failure shows a toast
        // and sends nothing.
        StringBuffer buffer = new StringBuffer();
        if (tvTag1.isSelected())
            buffer.append("1,");
        if (tvTag2.isSelected())
            buffer.append("2,");
        if (tvTag3.isSelected())
            buffer.append("3,");
        if (tvTag4.isSelected())
            buffer.append("4,");
        if (tvTag5.isSelected())
            buffer.append("5,");
        if (tvTag6.isSelected())
            buffer.append("6,");
        String serviceAttitude = null;
        if (buffer.length() > 0)
            serviceAttitude = buffer.toString().substring(0, buffer.length() - 1);
        if (TextUtils.isEmpty(serviceAttitude)) {
            ToastUtil.showLongToast(activity, "请选择服务态度");
            return;
        }
        if (rating == 0) {
            ToastUtil.showLongToast(activity, "请为此次旅程打上评分");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppUtil.readString("token", activity));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("serviceType", "0");
        params.put("remark", "");
        params.put("serviceAttitude", serviceAttitude);
        // The score scales stars to 100: 4 stars send "80" and 5 stars send "100".
        params.put("serviceScore", String.valueOf(rating * 20));
        params.put("orderNo", orderDetail.getOrderNo());
        HttpUtil.postForm(activity, "/clientUser/clientOrderEvaluation.do", params, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                // Success closes the rating dialog, locks the screen in the rated state and shows
                // a confirmation; onError stays silent, while onException shows a toast.
                dialog.dismiss();
                showEvaluatedState();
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
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String exception) {
                ToastUtil.showLongToast(activity, "请求失败");
            }
        });
    }

    /**
     * Serves only the rating dialog: each tag flips its selected state, and each star sets rating
     * to its position from 1 to 5 and repaints the stars through AppUtil.setStarRating.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tag_1:
                if (tvTag1.isSelected())
                    tvTag1.setSelected(false);
                else
                    tvTag1.setSelected(true);
                break;
            case R.id.tv_tag_2:
                if (tvTag2.isSelected())
                    tvTag2.setSelected(false);
                else
                    tvTag2.setSelected(true);
                break;
            case R.id.tv_tag_3:
                if (tvTag3.isSelected())
                    tvTag3.setSelected(false);
                else
                    tvTag3.setSelected(true);
                break;
            case R.id.tv_tag_4:
                if (tvTag4.isSelected())
                    tvTag4.setSelected(false);
                else
                    tvTag4.setSelected(true);
                break;
            case R.id.tv_tag_5:
                if (tvTag5.isSelected())
                    tvTag5.setSelected(false);
                else
                    tvTag5.setSelected(true);
                break;
            case R.id.tv_tag_6:
                if (tvTag6.isSelected())
                    tvTag6.setSelected(false);
                else
                    tvTag6.setSelected(true);
                break;
            case R.id.star1:
                rating = 1;
                AppUtil.setStarRating(activity, starViews, rating);
                break;
            case R.id.star2:
                rating = 2;
                AppUtil.setStarRating(activity, starViews, rating);
                break;
            case R.id.star3:
                rating = 3;
                AppUtil.setStarRating(activity, starViews, rating);
                break;
            case R.id.star4:
                rating = 4;
                AppUtil.setStarRating(activity, starViews, rating);
                break;
            case R.id.star5:
                rating = 5;
                AppUtil.setStarRating(activity, starViews, rating);
                break;
        }
    }

    /**
     * 显示需要支付违约金的弹出框
     */
    public void showFineDialog(final String orderNo, final int fineAmount) {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_liquidated_damages, null);
        TextView mTxt1 = (TextView) view.findViewById(R.id.btn_1);
        TextView mTxt2 = (TextView) view.findViewById(R.id.btn_2);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_appoint_total_cost);
        TextView tvRule = (TextView) view.findViewById(R.id.tv_rule);
        // fineAmount is in cents and shown in yuan: 500 shows "5.0".
        tvAmount.setText(String.valueOf(fineAmount / 100.0));
        // The fromHtml overload with a mode flag exists from API 24 (N), so older devices use the
        // single-argument form; the font tag colours only the agreement's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvRule.setText(Html.fromHtml("您已超出订单规定的取消时间范围，根据" + "<font " + "color='#438EEB'" + ">《取消协议》</font>" + "规则，您需要支付相应的违约金！", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvRule.setText(Html.fromHtml("您已超出订单规定的取消时间范围，根据" + "<font " + "color='#438EEB'" + ">《取消协议》</font>" + "规则，您需要支付相应的违约金！"));
        }
        mTxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paying closes this dialog and opens the pay dialog for the fine; its onConfirm
                // opens CancelOrderDetailActivity with the order and the fine amount.
                dialog.dismiss();
                payView = new AlipayWxPayDialog(UnfinishRecorderDetailActivity.this, orderNo, String.valueOf(fineAmount / 100.0));
                payView.showPayModeDialog();
                payView.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(activity, CancelOrderDetailActivity.class);
                        intent.putExtra("orderDetail", orderDetail);
                        intent.putExtra("fineAmount", fineAmount);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        mTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1.0, 0.0);
        dialog.show();
    }
}
