/*
 * Shows the accepted driver's card while the passenger waits for pickup. onCreate reads either a
 * live MqttExpressOrder or an OrderDetail and OrderDriverDetail pair from the arguments. initViews
 * fills the host's title and notice and this card's driver views. initData then starts a
 * five-minute countdown that rewrites the free-cancel notice once per second, and onDestroyView
 * stops it. Clicks open the complaint screen, an SMS draft or the dialer, or hand cancelling to
 * the host activity. Every branch prefers mqttOrder over the detail pair.
 */
package com.garnerix.passenger.module.fast;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.base.BaseFragment;
import com.garnerix.passenger.bean.MqttExpressOrder;
import com.garnerix.passenger.bean.OrderDetail;
import com.garnerix.passenger.bean.OrderDriverDetail;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.view.CustomCircleBorderImageView;

public class DriverOrderFragment extends BaseFragment {

    /**
     * The keys are split between the two factories: newInstance fills param1, and
     * newInstanceWithDetail fills param2 and param3, so onCreate reads all three and the unset
     * ones come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    TextView tvMsgNotice;
    CancelCountDownTimer countDownTimer;
    @Bind(R.id.head_image_fast_cancel)
    CustomCircleBorderImageView headImageFastCancel;
    @Bind(R.id.tv_fast_cancel_name)
    TextView tvFastCancelName;
    @Bind(R.id.tv_fast_cancel_type_color)
    TextView tvFastCancelTypeColor;
    @Bind(R.id.tv_fast_cancel_plate)
    TextView tvFastCancelPlate;
    @Bind(R.id.tv_cancel_notice)
    TextView tvCancelNotice;

    /**
     * Only one source is set: mqttOrder after newInstance, or orderDetail and driverDetail after
     * newInstanceWithDetail.
     */
    private MqttExpressOrder mqttOrder;
    private OrderDetail orderDetail;
    private OrderDriverDetail driverDetail;

    public static DriverOrderFragment newInstance(MqttExpressOrder mqttOrder) {
        DriverOrderFragment fragment = new DriverOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, mqttOrder);
        fragment.setArguments(args);
        return fragment;
    }

    public static DriverOrderFragment newInstanceWithDetail(OrderDetail orderDetail, OrderDriverDetail driverDetail) {
        DriverOrderFragment fragment = new DriverOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM2, orderDetail);
        args.putParcelable(ARG_PARAM3, driverDetail);
        fragment.setArguments(args);
        return fragment;
    }

    public DriverOrderFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mqttOrder = getArguments().getParcelable(ARG_PARAM1);
            orderDetail = getArguments().getParcelable(ARG_PARAM2);
            driverDetail = getArguments().getParcelable(ARG_PARAM3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fast_cancel;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // These views are looked up in the host activity rather than in this fragment's layout, so
        // the host must contain tv_msg_notice and txt_title.
        tvMsgNotice = (TextView) getActivity().findViewById(R.id.tv_msg_notice);
        tvMsgNotice.setVisibility(View.VISIBLE);
        tvMsgNotice.setText("司机正在来的路上，请您耐心等待...");


        TextView tvTitle = (TextView) getActivity().findViewById(R.id.txt_title);
        tvTitle.setText("司机已接单");

        if (mqttOrder != null) {
            // The picture name is appended to the image-server query, and the logo is shown while
            // loading and when loading fails.
            Glide.
                    with(activity).
                    load("https://img.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + mqttOrder.getHeadPortaitPic()).
                    apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).
                    into(headImageFastCancel);
            tvFastCancelName.setText(AppUtil.formatSurnameTitle(mqttOrder.getDriverName()));
            // Formatted as brand, a space, model, a middle dot, then colour.
            tvFastCancelTypeColor.setText(mqttOrder.getBrand() + " " + mqttOrder.getModel() + "·" + mqttOrder.getColour());
            tvFastCancelPlate.setText(mqttOrder.getPlateNo());
        } else {
            // If neither source is present, the driver views keep the content the layout gives
            // them.
            if (driverDetail != null) {
                Glide.
                        with(activity).
                        load("https://img.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + driverDetail.getHeadPortaitPic()).
                        apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).
                        into(headImageFastCancel);
                tvFastCancelName.setText(AppUtil.formatSurnameTitle(driverDetail.getDriverName()));
                tvFastCancelTypeColor.setText(driverDetail.getBrand() + " " + driverDetail.getModel() + "·" + driverDetail.getColour());
                tvFastCancelPlate.setText(driverDetail.getPlateNo());
            }
        }
    }

    @Override
    protected void initData() {
        // 5 * 60 * 1000 = 300000 ms with a 1000 ms interval, so the notice is refreshed about once
        // a second across the five-minute window.
        countDownTimer = new CancelCountDownTimer(5 * 60 * 1000L, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The free-cancel window runs on while the screen is paused (dialer, SMS), so the timer
        // stops only with the view it writes to. countDownTimer is created in initData, so this
        // relies on initData having run before the view goes.
        countDownTimer.cancel();
    }

    public class CancelCountDownTimer extends CountDownTimer {

        public CancelCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // onFinish runs after the last tick, so the notice keeps its final tick text and only
            // the timer is stopped.
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds. For example, 299400 becomes
            // 299, which AppUtil.formatDuration renders for the notice.
            tvCancelNotice.setText("您在" + AppUtil.formatDuration(millisUntilFinished / 1000) + "内可免费取消！");
        }
    }

    @OnClick({R.id.tv_cancel_notice, R.id.tv_send_message, R.id.tv_call_phone, R.id.tv_complain, R.id.tv_fast_cancle_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complain:
                Intent intent = new Intent(activity, ComplainActivity.class);
                if (mqttOrder != null) {
                    intent.putExtra("orderNo", mqttOrder.getOrderNo());
                } else {
                    // Without mqttOrder, the order number comes from orderDetail, so the detail
                    // factory must have been given one.
                    intent.putExtra("orderNo", orderDetail.getOrderNo());
                }
                // Both fragments send orderType 1 to the complaint screen for this kind of order.
                intent.putExtra("orderType", 1);
                startActivity(intent);
                break;
            case R.id.tv_send_message:
                sendSms();
                break;
            case R.id.tv_call_phone:
                dialDriver();
                break;
            case R.id.tv_fast_cancle_submit:
                ((FastCarActivity) getActivity()).showCancelConfirm();
                break;
        }
    }

    /**
     * 发短信
     */
    private void sendSms() {
        String phoneNum;
        Uri smsToUri ;

        if (mqttOrder != null) {
            // TextUtils.isEmpty covers both null and "", so a missing phone gives the bare
            // "smsto:" URI with no number.
            phoneNum = TextUtils.isEmpty(mqttOrder.getPhone()) ? "" : mqttOrder.getPhone();
            smsToUri  = Uri.parse("smsto:" + phoneNum);
        } else {
            phoneNum = TextUtils.isEmpty(driverDetail.getDriverPhone()) ? "" : driverDetail.getDriverPhone();
            smsToUri = Uri.parse("smsto:" + phoneNum);
        }


        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that number, and
        // nothing is sent until the user sends it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        startActivity(intent);
    }

    /**
     * 拨打司机电话
     */
    private void dialDriver() {
        if (mqttOrder != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
            // call, so no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + (mqttOrder.getPhone()))));
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + (driverDetail.getDriverPhone()))));
        }
    }
}
