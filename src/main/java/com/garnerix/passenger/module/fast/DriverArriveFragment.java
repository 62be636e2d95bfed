/*
 * Shows the fare summary once a ride reaches its destination, takes payment, then asks the
 * passenger to rate the driver. newInstance packs seven values into arguments, onCreate unpacks
 * them, and initViews writes them into the host activity's title bar and the bound fields. The
 * submit button opens an AlipayWxPayDialog. WxPayResult events reach that dialog over EventBus
 * while the fragment is started. Confirming payment opens the rating dialog and cancelling
 * finishes the activity. In the rating dialog, tag choices live in each tag view's selected flag
 * and star choices in rating, and submitEvaluation reads both and posts them.
 */
package com.garnerix.passenger.module.fast;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseFragment;
import com.garnerix.passenger.bean.OrderBillingRulesDetail;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.module.common.CostDetailsActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.AlipayWxPayDialog;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is also the click listener for the rating dialog's stars and tags, handled in
 * onClick, apart from the ButterKnife handler onViewClicked.
 */
public class DriverArriveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys matched by position: param1 holds orderNo and param7 holds the billing rules.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";

    private String orderNo;
    @Bind(R.id.ed_alipay_info_from)
    EditText edAlipayInfoFrom;
    private String fromAddress;
    @Bind(R.id.edt_alipay_info_to)
    EditText edtAlipayInfoTo;
    @Bind(R.id.edt_alipay_info_go_off)
    EditText edtAlipayInfoGoOff;
    @Bind(R.id.tv_alipay_info_distance)
    TextView tvAlipayInfoDistance;
    @Bind(R.id.tv_alipay_info_time)
    TextView tvAlipayInfoTime;
    @Bind(R.id.tv_alipay_info_total_cost)
    TextView tvAlipayInfoTotalCost;

    private String toAddress;
    private String arriveTime;
    /**
     * distanceKm and durationMin are shown with Double's default formatting plus a unit, so 3.5
     * displays as "3.5km" and 12 as "12.0min".
     */
    private double distanceKm;
    private double durationMin;
    /**
     * Its amount is in hundredths and is divided by 100 for display. The whole object is also
     * forwarded to CostDetailsActivity.
     */
    private OrderBillingRulesDetail billingRules;
    private Dialog evaluateDialog;
    /**
     * Assigned only when the submit button is clicked, and read by onEventMainThread when a
     * payment result arrives.
     */
    private AlipayWxPayDialog alipayDialog;
    /**
     * The six tag views are found by showEvaluateDialog. Their selected flag is the tag's on/off
     * state, which onClick toggles and submitEvaluation reads.
     */
    private TextView tag1View;
    private TextView tag2View;
    private TextView tag3View;
    private TextView tag4View;
    private TextView tag5View;
    private TextView tag6View;
    /**
     * Held in star1 to star5 order, which is the order AppUtil.setStarRating receives along with
     * rating.
     */
    private ArrayList<IconFontTextView> starViews;
    /**
     * 0 means no star has been tapped yet, and submitEvaluation refuses to send while it is 0. A
     * star tap sets it to 1 to 5, and nothing resets it when the dialog is built again.
     */
    private int rating = 0;

    /**
     * Argument order is fixed: orderNo, from, to, arrival time, distance in km, duration in
     * minutes, billing rules. onCreate reads them back under the same keys, so both places must
     * change together.
     */
    public static DriverArriveFragment newInstance(String orderNo, String fromAddress, String toAddress, String arriveTime, double distanceKm, double durationMin, OrderBillingRulesDetail billingRules) {
        DriverArriveFragment fragment = new DriverArriveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, orderNo);
        args.putString(ARG_PARAM2, fromAddress);
        args.putString(ARG_PARAM3, toAddress);
        args.putString(ARG_PARAM4, arriveTime);
        args.putDouble(ARG_PARAM5, distanceKm);
        args.putDouble(ARG_PARAM6, durationMin);
        args.putParcelable(ARG_PARAM7, billingRules);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: the strings stay null, the doubles stay
        // 0, and billingRules stays null.
        if (getArguments() != null) {
            orderNo = getArguments().getString(ARG_PARAM1);
            fromAddress = getArguments().getString(ARG_PARAM2);
            toAddress = getArguments().getString(ARG_PARAM3);
            arriveTime = getArguments().getString(ARG_PARAM4);
            distanceKm = getArguments().getDouble(ARG_PARAM5);
            durationMin = getArguments().getDouble(ARG_PARAM6);
            billingRules = getArguments().getParcelable(ARG_PARAM7);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means WxPayResult events are received
        // only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fast_alipay_info;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Any failure, such as a missing activity view or a null billingRules, is caught and
        // printed, and every setText after the failing line is skipped.
        try {
            // The title, subtitle and notice views belong to the host activity's layout, so they
            // are found through getActivity() and not the fragment's root view.
            TextView txt_title = (TextView) getActivity().findViewById(R.id.txt_title);
            txt_title.setText("到达目的地");
            TextView txt_sub = (TextView) getActivity().findViewById(R.id.txt_sub);
            txt_sub.setText("");
            TextView tv_msg_notice = (TextView) getActivity().findViewById(R.id.tv_msg_notice);
            tv_msg_notice.setText("您已到达目的地，请带好您的随身物品!");

            this.edAlipayInfoFrom.setText(fromAddress);
            this.edtAlipayInfoTo.setText(toAddress);
            this.edtAlipayInfoGoOff.setText(arriveTime);
            tvAlipayInfoTime.setText(durationMin + "min");
            tvAlipayInfoDistance.setText(distanceKm + "km");
            // Example: an amount of 1234 becomes 12.34, rounded to two places and turned into a
            // String. This text is later handed to AlipayWxPayDialog as the amount.
            tvAlipayInfoTotalCost.setText(AppUtil.roundDecimal(billingRules.getAmount() / 100.0, 2) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.icon_estimated_help, R.id.tv_alipay_info_submit})
    public void onViewClicked(View view) {
        // Reached through the ViewBinder's debouncing listeners for these two ids only.
        switch (view.getId()) {
            case R.id.icon_estimated_help://预估费用
                Intent intent = new Intent(activity, CostDetailsActivity.class);
                intent.putExtra("orderBillingRulesDetail", billingRules);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            case R.id.tv_alipay_info_submit://完成支付
                // Each click builds a new dialog and replaces the field, so later payment events
                // go to the most recently created dialog.
                alipayDialog = new AlipayWxPayDialog(activity, orderNo, tvAlipayInfoTotalCost.getText().toString().trim());
                alipayDialog.showPayModeDialog();
                alipayDialog.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                    @Override
                    public void onConfirm() {
                        showEvaluateDialog();
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(WxPayResult result) {
        if (this == null)
            return;
        switch (result) {
            case success:
                alipayDialog.showPaySuccess();
                break;
            case fail:
                alipayDialog.showPayFailure();
                break;
        }
    }

    /**
     * Builds a new dialog on every call and replaces the tag, star and dialog fields with views
     * from the fresh layout. onClick and submitEvaluation then work on those new views.
     */
    public void showEvaluateDialog() {
        evaluateDialog = new Dialog(activity, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_evaluate_driver, null);

        TextView btn_1 = (TextView) v.findViewById(R.id.btn_1);
        TextView btn_2 = (TextView) v.findViewById(R.id.btn_2);

        tag1View = (TextView) v.findViewById(R.id.tv_tag_1);
        tag2View = (TextView) v.findViewById(R.id.tv_tag_2);
        tag3View = (TextView) v.findViewById(R.id.tv_tag_3);
        tag4View = (TextView) v.findViewById(R.id.tv_tag_4);
        tag5View = (TextView) v.findViewById(R.id.tv_tag_5);
        tag6View = (TextView) v.findViewById(R.id.tv_tag_6);
        TextView tv_complain = (TextView) v.findViewById(R.id.tv_complain);

        IconFontTextView star1 = (IconFontTextView) v.findViewById(R.id.star1);
        IconFontTextView star2 = (IconFontTextView) v.findViewById(R.id.star2);
        IconFontTextView star3 = (IconFontTextView) v.findViewById(R.id.star3);
        IconFontTextView star4 = (IconFontTextView) v.findViewById(R.id.star4);
        IconFontTextView star5 = (IconFontTextView) v.findViewById(R.id.star5);
        // The list order must match the star order so that setStarRating can light the first
        // rating entries.
        starViews = new ArrayList<>();
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);

        // Star and tag clicks all go to this fragment's onClick, which switches on the view id.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        tag1View.setOnClickListener(this);
        tag2View.setOnClickListener(this);
        tag3View.setOnClickListener(this);
        tag4View.setOnClickListener(this);
        tag5View.setOnClickListener(this);
        tag6View.setOnClickListener(this);
        tv_complain.setOnClickListener(this);

        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDialog.dismiss();
                Intent intent = new Intent(activity, ComplainActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", 1);
                startActivity(intent);
            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvaluation();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDialog.dismiss();
                activity.finish();
            }
        });
        // Every dismissal finishes the host activity. This includes the skip button and the
        // complain link, but not the dismiss after a successful submit.
        evaluateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });

        evaluateDialog.setContentView(v);
        Window window = evaluateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, evaluateDialog, 1.0, 0.0);
        evaluateDialog.show();
    }

    private void submitEvaluation() {
        // The selected tags are joined in the order 1 to 6, each followed by a comma, and the
        // final comma is cut off. Example: with tags 2 and 5 on, the buffer holds "2,5," and
        // attitude becomes "2,5".
        StringBuffer tag = new StringBuffer();
        String attitude = null;
        if (tag1View.isSelected()) {
            tag.append("1,");
        }
        if (tag2View.isSelected()) {
            tag.append("2,");
        }
        if (tag3View.isSelected()) {
            tag.append("3,");
        }
        if (tag4View.isSelected()) {
            tag.append("4,");
        }
        if (tag5View.isSelected()) {
            tag.append("5,");
        }
        if (tag6View.isSelected()) {
            tag.append("6,");
        }
        if (tag.length() > 0) {
            attitude = tag.toString().substring(0, tag.length() - 1);
        }
        // attitude is still null when no tag is on. The tag check comes before the rating check,
        // so with neither set only the tag message appears.
        if (TextUtils.isEmpty(attitude)) {
            ToastUtil.showLongToast(activity, "请选择服务态度");
            return;
        }
        if (rating == 0) {
            ToastUtil.showLongToast(activity, "请为这次旅程打上评分");
            return;
        }

        HashMap<String, String> args = new HashMap<>();
        // The token comes from the stored string under "token", and clientId from the user info
        // held in AppState.
        args.put("token", AppUtil.readString("token", activity));
        args.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        args.put("serviceType", "1");
        args.put("remark", "");
        args.put("serviceAttitude", attitude);
        // star count (1-5) sent as a score out of 100
        args.put("serviceScore", String.valueOf(rating * 20));
        args.put("orderNo", orderNo);
        // The request is asynchronous. The dialog stays open, with its selections kept, until one
        // of the callbacks runs.
        HttpUtil.postForm(activity, "/clientUser/clientOrderEvaluation.do", args, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String json_data) {
                // The dismiss listener is dropped first, so the screen stays up under the
                // confirmation; its confirm and Back both finish the activity.
                evaluateDialog.setOnDismissListener(null);
                evaluateDialog.dismiss();
                AppUtil.showConfirmDialog(activity, "评价提示", "评论成功！", R.string.iconfont_success, "#4C9FFF"
                        , new AppUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {
                                activity.finish();
                            }
                        });
            }

            @Override
            public void onError(int code, String errorInfo) {

            }

            @Override
            public void onException(String error) {
                // The rating dialog stays open with its tags and stars unchanged, so the user can
                // press submit again.
                ToastUtil.showLongToast(activity, "请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tag ids toggle their view's selected flag. Star ids set rating to an absolute value
        // instead of adding to it.
        switch (v.getId()) {
            case R.id.tv_tag_1:
                // Android's setSelected also updates the view's drawable state, which is how a tag
                // shows as on or off.
                if (tag1View.isSelected()) {
                    tag1View.setSelected(false);
                } else {
                    tag1View.setSelected(true);
                }
                break;
            case R.id.tv_tag_2:
                if (tag2View.isSelected()) {
                    tag2View.setSelected(false);
                } else {
                    tag2View.setSelected(true);
                }
                break;
            case R.id.tv_tag_3:
                if (tag3View.isSelected()) {
                    tag3View.setSelected(false);
                } else {
                    tag3View.setSelected(true);
                }
                break;
            case R.id.tv_tag_4:
                if (tag4View.isSelected()) {
                    tag4View.setSelected(false);
                } else {
                    tag4View.setSelected(true);
                }
                break;
            case R.id.tv_tag_5:
                if (tag5View.isSelected()) {
                    tag5View.setSelected(false);
                } else {
                    tag5View.setSelected(true);
                }
                break;
            case R.id.tv_tag_6:
                if (tag6View.isSelected()) {
                    tag6View.setSelected(false);
                } else {
                    tag6View.setSelected(true);
                }
                break;

            case R.id.star1:
                // Example: tapping star5 and then star2 leaves rating at 2 and is sent as
                // serviceScore 40. setStarRating then redraws all five star views for that value.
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
}
