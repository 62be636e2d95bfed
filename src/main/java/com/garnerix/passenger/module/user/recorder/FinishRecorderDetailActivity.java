/*
 * Shows a finished trip. initData reads orderNo and orderMode from the launching intent and
 * fetches either the intercity or the express detail. That callback fills orderDetail,
 * driverDetail, evaluationDetail and, for express, billingRulesDetail before refreshOrderView
 * draws the page. The submit button's text acts as shared state: refreshOrderView sets it to pay,
 * review or cancelled, and onViewClicked reads it back to open the pay dialog or the review
 * dialog, both of which end by reloading the detail. The review dialog keeps its tag views and
 * starScore in fields that onClick updates and submitEvaluation reads, while payment results
 * arrive over EventBus between onStart and onStop.
 */
package com.garnerix.passenger.module.user.recorder;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.OrderBillingRulesDetail;
import com.garnerix.passenger.bean.OrderDetail;
import com.garnerix.passenger.bean.OrderDriverDetail;
import com.garnerix.passenger.bean.OrderEvaluationDetail;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.CostDetailsActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.AlipayWxPayDialog;
import com.garnerix.passenger.view.CustomCircleBorderImageView;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成行程详情
 */
public class FinishRecorderDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The companion view binder fills these view fields from the layout named by getLayoutId;
     * after its unbind they are null again.
     */
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.order_type)
    TextView orderType;
    @Bind(R.id.take_type)
    TextView takeType;
    @Bind(R.id.order_from)
    TextView orderFrom;
    @Bind(R.id.order_to)
    TextView orderTo;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.ll_hide_status)
    LinearLayout llHideStatus;
    @Bind(R.id.route_danger_bill)
    TextView routeDangerBill;
    @Bind(R.id.route_order_status)
    TextView routeOrderStatus;
    @Bind(R.id.ll_route_status)
    LinearLayout llRouteStatus;
    @Bind(R.id.tv_order_channel)
    TextView tvOrderChannel;
    @Bind(R.id.tv_order_channel_txt)
    TextView tvOrderChannelTxt;
    @Bind(R.id.ll_order_channel)
    LinearLayout llOrderChannel;
    @Bind(R.id.tv_order_other_txt)
    TextView tvOrderOtherTxt;
    @Bind(R.id.tv_order_other)
    TextView tvOrderOther;
    @Bind(R.id.ll_order_other)
    LinearLayout llOrderOther;
    @Bind(R.id.tv_order_total_cost)
    TextView tvOrderTotalCost;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.icon_help)
    IconFontTextView iconHelp;
    @Bind(R.id.head_image)
    CustomCircleBorderImageView headImage;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_driver_car_number)
    TextView tvDriverCarNumber;
    @Bind(R.id.tv_driver_car_type_and_color)
    TextView tvDriverCarTypeAndColor;
    @Bind(R.id.icon_to_msg)
    IconFontTextView iconToMsg;
    @Bind(R.id.icon_to_call)
    IconFontTextView iconToCall;
    /**
     * These are read-only tags for an already stored evaluation, separate from the tagView fields
     * that belong to the review dialog.
     */
    @Bind(R.id.tv_act_tag_1)
    TextView tvActTag1;
    @Bind(R.id.tv_act_tag_2)
    TextView tvActTag2;
    @Bind(R.id.tv_act_tag_3)
    TextView tvActTag3;
    @Bind(R.id.tv_act_tag_4)
    TextView tvActTag4;
    @Bind(R.id.tv_act_tag_5)
    TextView tvActTag5;
    @Bind(R.id.tv_act_tag_6)
    TextView tvActTag6;
    /**
     * These stars display a stored score; refreshOrderView lights them from serviceScore divided
     * by 20.
     */
    @Bind(R.id.act_star1)
    IconFontTextView actStar1;
    @Bind(R.id.act_star2)
    IconFontTextView actStar2;
    @Bind(R.id.act_star3)
    IconFontTextView actStar3;
    @Bind(R.id.act_star4)
    IconFontTextView actStar4;
    @Bind(R.id.act_star5)
    IconFontTextView actStar5;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_driver)
    LinearLayout llDriver;
    @Bind(R.id.ll_evaluate)
    LinearLayout llEvaluate;

    //未评价弹窗控件
    private Dialog evaluateDialog;
    //tag标签
    private TextView tagView1;
    private TextView tagView2;
    private TextView tagView3;
    private TextView tagView4;
    private TextView tagView5;
    private TextView tagView6;
    //评分--选择的星数
    private int starScore = 0;
    //星star
    private ArrayList<IconFontTextView> starViews;

    /**
     * Assigned only when the pay button is pressed; the EventBus handler reports payment results
     * into it.
     */
    private AlipayWxPayDialog payDialog;
    /**
     * Both come from intent extras in initData. An orderMode of "intercity" picks the intercity
     * endpoint, and any other value, including a missing extra, picks the express one.
     */
    private String orderNo;
    private String orderMode;
    /**
     * Stays null until a detail response parses; refreshOrderView returns early while it is null.
     */
    private OrderDetail orderDetail;
    /**
     * Left unset when the response's driver object is "{}", and refreshOrderView then shows the
     * order as cancelled.
     */
    private OrderDriverDetail driverDetail;
    private OrderEvaluationDetail evaluationDetail;
    /**
     * Only the express loader sets this; the help click hands it to the cost details screen.
     */
    private OrderBillingRulesDetail billingRulesDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so payment results posted while it is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart so the bus does not keep a reference to this
        // activity while it is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // Every id the view binder requires must exist in this layout, or binding fails.
        return R.layout.activity_route_detail;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("行程详情");
    }

    @Override
    protected void initData() {
        // A missing extra leaves these null, and a null orderMode falls through to the express
        // load.
        orderNo = getIntent().getStringExtra("orderNo");
        orderMode = getIntent().getStringExtra("orderMode");
        if ("intercity".equals(orderMode)){
            loadIntercityOrderDetail();
        }else {
            loadExpressOrderDetail();
        }
    }

    /**
     * Posts the stored token and orderNo, then splits the response into three nested objects and
     * parses each into its bean before redrawing.
     */
    private void loadIntercityOrderDetail(){
        HashMap<String,String> map=new HashMap<>();
        map.put("token", AppUtil.readString("token",activity));
        map.put("orderNo",orderNo);
        HttpUtil.postForm(activity, "/orderInfo/getIntercityOrderDetailForOrderNo.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    String detail_json = AppUtil.optString(jsonObject,"orderDetail");
                    String driver_json = AppUtil.optString(jsonObject,"orderDriverDetail");
                    String evaluation_json = AppUtil.optString(jsonObject,"orderEvaluationDetail");
                    orderDetail = AppUtil.parseJson(detail_json,OrderDetail.class);
                    // A "{}" driver or evaluation object is skipped, so the field keeps its
                    // previous value, which is null on the first load.
                    if (!"{}".equals(driver_json)){
                        driverDetail = AppUtil.parseJson(driver_json, OrderDriverDetail.class);
                    }
                    if (!"{}".equals(evaluation_json)){
                        evaluationDetail = AppUtil.parseJson(evaluation_json,OrderEvaluationDetail.class);
                    }
                    // The page is redrawn only after parsing succeeds; a JSONException skips the
                    // redraw and leaves the screen as it was.
                    refreshOrderView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Server errors and request exceptions are ignored here, so the page keeps whatever it
            // already showed.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    /**
     * Follows the same flow as the intercity loader but also reads the billing rules object, which
     * the help icon passes on.
     */
    private void loadExpressOrderDetail(){
        HashMap<String,String> map=new HashMap<>();
        map.put("token", AppUtil.readString("token",activity));
        map.put("orderNo",orderNo);
        HttpUtil.postForm(activity, "/expressOrderInfo/getExpressOrderDetailForOrderNo.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    String detail_json = AppUtil.optString(jsonObject,"orderDetail");
                    String driver_json = AppUtil.optString(jsonObject,"orderDriverDetail");
                    String evaluation_json = AppUtil.optString(jsonObject,"orderEvaluationDetail");
                    String bill_json = AppUtil.optString(jsonObject,"orderBillingRulesDetail");
                    orderDetail = AppUtil.parseJson(detail_json,OrderDetail.class);
                    if (!"{}".equals(driver_json)){
                        driverDetail = AppUtil.parseJson(driver_json,OrderDriverDetail.class);
                    }
                    if (!"{}".equals(evaluation_json)){
                        evaluationDetail = AppUtil.parseJson(evaluation_json,OrderEvaluationDetail.class);
                    }
                    if (!"{}".equals(bill_json)){
                        billingRulesDetail = AppUtil.parseJson(bill_json,OrderBillingRulesDetail.class);
                    }
                    refreshOrderView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    /**
     * Draws the page from the current beans in this order: addresses, mode-specific rows, amount,
     * pay status, the abnormal tag, then the driver block and button. Later steps can override the
     * iconHelp visibility set earlier, so the last assignment in a path decides it.
     */
    protected void refreshOrderView(){
        if (orderDetail==null){
            return;
        }
        orderFrom.setText(orderDetail.getStartAddress());
        orderTo.setText(orderDetail.getEndAddress());
        orderTime.setText(AppUtil.formatDateMinute(orderDetail.getCreateTime()));
        //快车和城际信息区分
        if ("intercity".equals(orderMode)){
            orderType.setText("城际");
            iconHelp.setVisibility(View.INVISIBLE);
            // An order type of 0 is carpool, and any other value is treated as charter.
            if (orderDetail.getOrderType() == 0){//拼车
                takeType.setText("拼车");
                tvOrderChannelTxt.setText("乘车人数：");
                tvOrderChannel.setText(orderDetail.getRideNum()+"人");
                tvOrderOtherTxt.setText("计费规则：");
                // Amounts are held in cents: a rule of 3550 shows as 35.5元/人, because the division
                // is done in double and keeps the fraction.
                tvOrderOther.setText((double)orderDetail.getValuationRule()/100+"元/人");

            }else{//包车
                takeType.setText("包车");
                tvOrderChannelTxt.setText("包车模式");
                // A vehicle type of 7 shows seven seats; every other value shows five.
                tvOrderChannel.setText(orderDetail.getVehicleType()==7?"七座车":"五座车");
                tvOrderOtherTxt.setText("计费规则：");
                tvOrderOther.setText((double)orderDetail.getValuationRule()/100+"元/车");

            }
        }else {
            orderType.setText("快车");
            takeType.setVisibility(View.GONE);
            iconHelp.setVisibility(View.VISIBLE);
            //乘车人数布局隐藏
            llOrderChannel.setVisibility(View.GONE);
            llOrderOther.setVisibility(View.GONE);

        }
        //订单金额
        tvOrderTotalCost.setText(""+(double)orderDetail.getAmount()/100);

        //支付状态
        tvOrderStatus.setText(orderDetail.getPayStatus()==1?"（已支付）":"（未支付）");

        //行程状态标签
        llRouteStatus.setVisibility(View.VISIBLE);
        // This tests for "fastcar" specifically, while the rest of the page treats every
        // non-intercity mode as express, so other express mode values show no abnormal tag.
        if ("fastcar".equals(orderMode) ){
            //是否显示行程异常标签
            routeDangerBill.setVisibility(View.VISIBLE);
            // Status codes 1, 3 and 4 label complaint, cancelled and insurance-claim orders, and
            // any other value hides the tag.
            if ("1".equals(orderDetail.getAbnormalStatus())){
                routeDangerBill.setText("投诉单");
            }else if ("3".equals(orderDetail.getAbnormalStatus())){
                routeDangerBill.setText("取消单");
            }else if ("4".equals(orderDetail.getAbnormalStatus())){
                routeDangerBill.setText("出险单");
            }else {
                routeDangerBill.setVisibility(View.GONE);
            }
        }else {
            routeDangerBill.setVisibility(View.GONE);
        }
        //行程状态标签
        routeOrderStatus.setText("已结束");

        //司机信息和评论布局
        if (driverDetail==null){
            llDriver.setVisibility(View.GONE);
            llEvaluate.setVisibility(View.GONE);
            //底部按钮状态
            tvSubmit.setEnabled(false);
            tvSubmit.setText("已取消");
            tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);

            //账单隐藏
            iconHelp.setVisibility(View.GONE);

        }else {//有司机信息
            llDriver.setVisibility(View.VISIBLE);
            // Intercity orders carry no billing rules, so their help stays hidden.
            iconHelp.setVisibility("intercity".equals(orderMode) ? View.INVISIBLE : View.VISIBLE);

            // The portrait is loaded by appending the driver's picture name to the image server
            // path.
            Glide.with(activity).load("https://img.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName="+driverDetail.getHeadPortaitPic()).into(headImage);
            tvDriverName.setText(AppUtil.formatSurnameTitle(driverDetail.getDriverName()));
            tvDriverCarTypeAndColor.setText(driverDetail.getBrand()+" "+driverDetail.getModel()+"·"+driverDetail.getColour());
            tvDriverCarNumber.setText(driverDetail.getPlateNo());
            // This is a substring test, so any abnormal status containing 3 hides the review
            // block, the button and the help icon.
            if ("fastcar".equals(orderMode) && orderDetail.getAbnormalStatus().contains("3")){//快车取消单隐藏评论和按钮
                llEvaluate.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.GONE);
                iconHelp.setVisibility(View.GONE);
            }else if ("intercity".equals(orderMode) && (getIntent().getIntExtra("orderStatus",0)==2 || getIntent().getIntExtra("orderStatus",0)==3)){
                tvSubmit.setEnabled(false);
                tvSubmit.setText("已取消");
                tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);

                iconHelp.setVisibility(View.GONE);

            }else if (orderDetail.getPayStatus()!=1){
                llEvaluate.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
                tvSubmit.setEnabled(true);
                tvSubmit.setText("去支付");
            }else {
                // When the order is paid but has no review, the text "去评论" routes the button click
                // to the review dialog.
                if (evaluationDetail == null){//去评论
                    llEvaluate.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setEnabled(true);
                    tvSubmit.setText("去评论");
                }else {//显示评论
                    llEvaluate.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    //设置星星等级
                    int score = evaluationDetail.getServiceScore()/20;
                    ArrayList<IconFontTextView> starList = new ArrayList<>();
                    starList.add(actStar1);
                    starList.add(actStar2);
                    starList.add(actStar3);
                    starList.add(actStar4);
                    starList.add(actStar5);
                    AppUtil.setStarRating(activity,starList,score);
                    //更新服务态度标签
                    String attitude = evaluationDetail.getServiceAttitude();
                    if (attitude.contains("1")){
                        tvActTag1.setSelected(true);
                    }
                    if (attitude.contains("2")){
                        tvActTag2.setSelected(true);
                    }
                    if (attitude.contains("3")){
                        tvActTag3.setSelected(true);
                    }
                    if (attitude.contains("4")){
                        tvActTag4.setSelected(true);
                    }
                    if (attitude.contains("5")){
                        tvActTag5.setSelected(true);
                    }
                    if (attitude.contains("6")){
                        tvActTag6.setSelected(true);
                    }

                    tvSubmit.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * One shared handler for every bound click; the view binder forwards each of these ids here.
     */
    @OnClick({R.id.tv_submit, R.id.rl_back,R.id.icon_to_call,R.id.icon_to_msg,R.id.icon_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The branch follows the button's current text, so these literals must match the
                // ones set in refreshOrderView exactly.
                String submitText = tvSubmit.getText().toString().trim();
                if ("去评论".equals(submitText)){
                    showEvaluateDialog();
                }else if ("去支付".equals(submitText)){
                    // The amount passed is the displayed text, for example "12.0", not the raw
                    // cents value.
                    payDialog = new AlipayWxPayDialog(this,orderNo,tvOrderTotalCost.getText().toString().trim());
                    payDialog.showPayModeDialog();
                    // On confirm, the matching detail is reloaded so the page redraws with the new
                    // pay status.
                    payDialog.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                        @Override
                        public void onConfirm() {
                            if ("intercity".equals(orderMode)){
                                loadIntercityOrderDetail();
                            }else {
                                loadExpressOrderDetail();
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.icon_to_call:
                callDriver();
                break;
            case R.id.icon_to_msg:
                sendSmsToDriver();
                break;
            case R.id.icon_help:
                // Reads orderDetail directly, so this depends on a detail load having completed;
                // billingRulesDetail may be null.
                Intent intent=new Intent(activity,CostDetailsActivity.class);
                intent.putExtra("orderBillingRulesDetail", billingRulesDetail);
                intent.putExtra("orderNo", orderDetail.getOrderNo());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /* 微信支付结果*/
    @Subscribe
    public void onEventMainThread(WxPayResult payResult){
        if (this != null){
            // A success or fail result is forwarded to the pay dialog that is open, and other
            // values are ignored.
            switch (payResult){
                case success://支付成功
                    payDialog.showPaySuccess();
                    break;
                case fail://支付失败
                    payDialog.showPayFailure();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 给司机发短信
     */
    private void sendSmsToDriver(){
        // An empty or null phone number gives a bare "smsto:" address, which opens messaging with
        // no recipient filled in.
        Uri smsToUri = Uri.parse("smsto:"+(TextUtils.isEmpty(driverDetail.getDriverPhone())?"":driverDetail.getDriverPhone()));
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,smsToUri);
        startActivity(sendIntent);
    }

    /**
     * 给司机打电话
     */
    private void callDriver(){
        // ACTION_DIAL only fills the number into the dialer and leaves the call to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+driverDetail.getDriverPhone()));
        startActivity(intent);
    }

    //弹出评论弹窗
    public void showEvaluateDialog() {
        // Each call builds a new dialog and resets the score, so a reopened dialog starts with no
        // stars and the tag fields point to its new views.
        starScore = 0;
        evaluateDialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_evaluate_driver, null);
        TextView btn_1 = (TextView) view.findViewById(R.id.btn_1);
        TextView btn_2 = (TextView) view.findViewById(R.id.btn_2);
        //tag标签
        tagView1 = (TextView) view.findViewById(R.id.tv_tag_1);
        tagView2 = (TextView) view.findViewById(R.id.tv_tag_2);
        tagView3 = (TextView) view.findViewById(R.id.tv_tag_3);
        tagView4 = (TextView) view.findViewById(R.id.tv_tag_4);
        tagView5 = (TextView) view.findViewById(R.id.tv_tag_5);
        tagView6 = (TextView) view.findViewById(R.id.tv_tag_6);
        TextView tvComplain = (TextView) view.findViewById(R.id.tv_complain);
        //星星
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
        //设置点击事件
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        tagView1.setOnClickListener(this);
        tagView2.setOnClickListener(this);
        tagView3.setOnClickListener(this);
        tagView4.setOnClickListener(this);
        tagView5.setOnClickListener(this);
        tagView6.setOnClickListener(this);
        tvComplain.setOnClickListener(this);

        // The complaint button closes the review dialog before opening the complaint screen, so
        // returning does not show the dialog again.
        tvComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateDialog.dismiss();
                Intent intent = new Intent(activity, ComplainActivity.class);
                intent.putExtra("orderNo", orderDetail.getOrderNo());
                intent.putExtra("orderType", "intercity".equals(orderMode)?0:1);//0-城际,1-快车
                startActivity(intent);
            }
        });

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvaluation();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateDialog.dismiss();
            }
        });
        evaluateDialog.setContentView(view);
        Window window = evaluateDialog.getWindow();
        // The dialog window is anchored to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, evaluateDialog, 1.0, 0.0);
        evaluateDialog.show();
    }

    /**
     * Builds the attitude list from the selected tags, requires at least one tag and a star, then
     * posts the review.
     */
    private void submitEvaluation(){
        String serviceAttitude = null;
        StringBuffer attitude = new StringBuffer();
        if (tagView1.isSelected()){
            attitude.append("1,");
        }
        if (tagView2.isSelected()){
            attitude.append("2,");
        }
        if (tagView3.isSelected()){
            attitude.append("3,");
        }
        if (tagView4.isSelected()){
            attitude.append("4,");
        }
        if (tagView5.isSelected()){
            attitude.append("5,");
        }
        if (tagView6.isSelected()){
            attitude.append("6,");
        }
        // Drops the trailing comma, so tags 1 and 3 build "1,3," and are sent as "1,3".
        if (attitude.length()>0){
            serviceAttitude = attitude.toString().substring(0,attitude.length()-1);
        }
        // With no tag selected, serviceAttitude stays null, which isEmpty treats as empty, so the
        // toast shows and nothing is sent.
        if (TextUtils.isEmpty(serviceAttitude)){
            ToastUtil.showLongToast(activity,"请选择服务态度");
            return;
        }
        if (starScore == 0){
            ToastUtil.showLongToast(activity,"请为此次旅程打上评分");
            return;
        }
        HashMap<String,String> map=new HashMap<>();
        map.put("token", AppUtil.readString("token",activity));
        // Reads the client id from AppState.userInfo directly, so a user must be loaded before a
        // review is sent.
        map.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        map.put("serviceType", "intercity".equals(orderMode)?"0":"1");//0-城际,1-快车
        map.put("remark","");
        map.put("serviceAttitude",serviceAttitude);
        // Converts stars back to the 100-point scale, so 4 stars send 80, matching the divide by
        // 20 used when a stored review is shown.
        map.put("serviceScore",String.valueOf(starScore*20));
        map.put("orderNo", orderDetail.getOrderNo());
        HttpUtil.postForm(activity, "/clientUser/clientOrderEvaluation.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the dialog closes, and either confirm or cancel reloads the detail so
                // the page switches to showing the stored review.
                evaluateDialog.dismiss();
                AppUtil.showConfirmDialog(activity, "评价提示", "评论成功！", R.string.iconfont_success, "#4C9FFF", new AppUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if ("intercity".equals(orderMode)){
                            loadIntercityOrderDetail();
                        }else {
                            loadExpressOrderDetail();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if ("intercity".equals(orderMode)){
                            loadIntercityOrderDetail();
                        }else {
                            loadExpressOrderDetail();
                        }
                    }
                });
            }

            // Server errors are silent and only an exception shows a toast; in both cases the
            // dialog stays open so the user can try again.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String message) {
                ToastUtil.showLongToast(activity, "请求失败");
            }
        });

    }

    /**
     * Handles only the dialog's stars and tags; any other id matches no case and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tag_1:
                // Each tag toggles its selected state, and submitEvaluation reads that state back.
                if (tagView1.isSelected()) {
                    tagView1.setSelected(false);
                } else {
                    tagView1.setSelected(true);
                }
                break;
            case R.id.tv_tag_2:
                if (tagView2.isSelected()) {
                    tagView2.setSelected(false);
                } else {
                    tagView2.setSelected(true);
                }
                break;
            case R.id.tv_tag_3:
                if (tagView3.isSelected()) {
                    tagView3.setSelected(false);
                } else {
                    tagView3.setSelected(true);
                }
                break;
            case R.id.tv_tag_4:
                if (tagView4.isSelected()) {
                    tagView4.setSelected(false);
                } else {
                    tagView4.setSelected(true);
                }
                break;
            case R.id.tv_tag_5:
                if (tagView5.isSelected()) {
                    tagView5.setSelected(false);
                } else {
                    tagView5.setSelected(true);
                }
                break;
            case R.id.tv_tag_6:
                if (tagView6.isSelected()) {
                    tagView6.setSelected(false);
                } else {
                    tagView6.setSelected(true);
                }
                break;
            case R.id.star1:
                // Each star sets the score to its own position and repaints all five, so tapping
                // star 3 after star 5 lowers the score to 3.
                starScore = 1;
                AppUtil.setStarRating(activity,starViews,starScore);
                break;
            case R.id.star2:
                starScore = 2;
                AppUtil.setStarRating(activity,starViews,starScore);
                break;
            case R.id.star3:
                starScore = 3;
                AppUtil.setStarRating(activity,starViews,starScore);
                break;
            case R.id.star4:
                starScore = 4;
                AppUtil.setStarRating(activity,starViews,starScore);
                break;
            case R.id.star5:
                starScore = 5;
                AppUtil.setStarRating(activity,starViews,starScore);
                break;
        }
    }
}
