/*
 * Offers a choice between Alipay and WeChat Pay in a bottom sheet, fetches a server-prepared order
 * for the chosen method, and hands it to that payment SDK. A click stores payType and posts the
 * order number and amount to a backend form endpoint. The response is kept in orderString or
 * wxConfig, and startPay picks the SDK by payType. Alipay runs on a worker thread and returns
 * through the handler, while WeChat's result arrives as an EventBus event. Both paths end in a
 * success or failure dialog that calls the listener, so setOnAlipayBackListener must be called
 * before any result is shown, and context must be an Activity.
 */
package com.garnerix.passenger.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnerix.passenger.R;
import com.garnerix.passenger.bean.PayResult;
import com.garnerix.passenger.bean.WxConfig;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayWxPayDialog {
    private Context context;
    private Dialog dialog;
    private String orderNo;
    private String totalMoney;
    private String orderString; //订单信息
    private PayResultListener resultListener;
    /**
     * 1 selects Alipay and 2 selects WeChat. The chooser clicks set it before the order request,
     * and startPay reads it once the response arrives.
     */
    private int payType;
    /**
     * Filled from the WeChat order response. The WeChat branch of startPay reads it without
     * checking, relying on the non-null guard in requestWxOrder.
     */
    private WxConfig wxConfig;
    private IWXAPI wxApi;
    private String alipayTitle;

    public AlipayWxPayDialog(Context context, String orderNo, String totalMoney) {
        this.context = context;
        this.orderNo = orderNo;
        this.totalMoney = totalMoney;
    }

    public void showPayModeDialog() {
        // A new Dialog is built on every call, so the retry button in showPayFailure gets a fresh
        // chooser.
        dialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_alipay_mode, null);
        LinearLayout alipay = (LinearLayout) contentView.findViewById(R.id.ll_zhifubao);
        LinearLayout wxpay = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        TextView tv_alipay_title = (TextView) contentView.findViewById(R.id.tv_alipay_title);
        // The layout's own title text stays when alipayTitle is null or empty.
        if (!TextUtils.isEmpty(alipayTitle)) {
            tv_alipay_title.setText(alipayTitle);
        }
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request starts, so a second tap cannot start another
                // order.
                dialog.dismiss();
                payType = 1;
                requestAlipayOrder();
            }
        });

        wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payType = 2;
                requestWxOrder();
            }
        });

        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The cast needs context to be an Activity, and 1.0 gives the sheet the full screen width.
        AppUtil.setDialogSize((Activity) context, dialog, 1.0, 0);
        dialog.show();
    }

    /**
     * 获取支付宝订单
     */
    private void requestAlipayOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo); //订单号
        map.put("totalMoney", totalMoney);
        map.put("payType", "1");

        // On success the JSON field "orderStr" becomes orderString. A JSONException is only
        // printed, so no payment starts and no message appears.
        HttpUtil.postForm(context, "/pay/alipay.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    orderString = AppUtil.optString(jsonObject, "orderStr");
                    startPay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            // Only transport exceptions show a toast here, because onError above has an empty
            // body.
            @Override
            public void onException(String exc) {
                ToastUtil.showLongToast(context, "请求失败");
            }
        });

    }

    /**
     * 获取微信订单
     */
    private void requestWxOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo); //订单号
        Log.e("dev调用后台支付接口", "：" + totalMoney);
        map.put("totalMoney", totalMoney);
        map.put("payType", "1");

        HttpUtil.postForm(context, "/pay/wxpay.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                Log.e("dev调用后台支付接口成功", "返回：" + resp);
                // A null parse result skips startPay, so a response that cannot be parsed stops
                // the flow silently.
                wxConfig = AppUtil.parseJson(resp, WxConfig.class);
                if (wxConfig != null) {
                    startPay();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onException(String exc) {
                ToastUtil.showLongToast(context, "请求失败");
            }
        });

    }

    /**
     * A payType other than 1 or 2 does nothing.
     */
    private void startPay() {
        if (payType == 1) {
            // 必须异步调用
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask((Activity) context);
                    // payV2 blocks until the Alipay screen returns, and true asks it to show its
                    // loading view. The result map travels in a Message whose what of 1 matches
                    // the handler's only case.
                    Map<String, String> result = alipay.payV2(orderString, true);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payType == 2) {
            // The API object is created and registered with the app id before the install and
            // version checks use it.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.showLongToast(context, "没有安装微信");
            } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                ToastUtil.showLongToast(context, "当前版本不支持支付功能");
            } else {
                // Every field is copied from the server's configuration, including the signature,
                // so the client signs nothing itself.
                PayReq req = new PayReq();
                req.appId = wxConfig.getAppid();
                req.partnerId = wxConfig.getPartnerid();
                req.prepayId = wxConfig.getPrepay_id();
                req.nonceStr = wxConfig.getNonstr();
                req.timeStamp = wxConfig.getTimestamp();
                req.packageValue = wxConfig.getPackageX();
                req.sign = wxConfig.getPaysign();
                // The request is handed to WeChat, and its outcome comes back later through
                // onEventMainThread, not through a return value.
                wxApi.sendReq(req);
            }
        }
    }

    //发送回调
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPaySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showLongToast(context, "支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showPayFailure();
                        }
                    }
                    break;
                }
            }
        }
    };

    @Subscribe
    public void onEventMainThread(WxPayResult payResult) {
        if (this != null) {
            // Enum constants other than success and fail are ignored.
            switch (payResult) {
                case success:
                    showPaySuccess();
                    break;
                case fail:
                    showPayFailure();
                    break;
            }
        }
    }

    /**
     * 支付成功提示
     */
    public void showPaySuccess() {
        // Both buttons call onConfirm, so closing the success dialog either way reports success to
        // the listener.
        AppUtil.showConfirmDialog(context, "支付提示", "支付成功", R.string.iconfont_success, "", new AppUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                resultListener.onConfirm();
            }

            @Override
            public void onCancel() {
                resultListener.onConfirm();
            }
        });
    }

    /**
     * 支付失败提示
     */
    public void showPayFailure() {
        // Retry reopens the chooser so the user can pick a method again, while cancel reports
        // onCancel.
        AppUtil.showWarnDialog(context, "支付提示", "支付失败", "重新支付", R.string.iconfont_fail, "#F34336", new AppUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                showPayModeDialog();
            }

            @Override
            public void onCancel() {
                resultListener.onCancel();
            }
        });
    }

    public void setOnAlipayBackListener(PayResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * onConfirm follows a successful payment, and onCancel follows giving up after a failure.
     */
    public static interface PayResultListener {
        void onConfirm();

        void onCancel();
    }
}
