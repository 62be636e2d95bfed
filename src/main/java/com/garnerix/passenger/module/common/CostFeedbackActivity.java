/*
 * Lets a passenger report a problem with the charge on one order. The order number comes from the
 * launching intent in initData. Each of the four reason icons toggles a selected state that also
 * swaps its glyph and color. On submit, the selected states are collected in icon order 1 to 4
 * into a comma-separated string and posted with the client id, token, order number and optional
 * free text. A successful response shows a confirm dialog that closes the screen.
 */
package com.garnerix.passenger.module.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

/**
 * 费用反馈界面
 */
public class CostFeedbackActivity extends BaseActivity{

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.icon_reaon_1)
    IconFontTextView iconReaon1;
    @Bind(R.id.icon_reaon_2)
    IconFontTextView iconReaon2;
    @Bind(R.id.icon_reaon_3)
    IconFontTextView iconReaon3;
    @Bind(R.id.icon_reaon_4)
    IconFontTextView iconReaon4;
    /**
     * 订单编号
     * */
    private  String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_feedback;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("费用反馈");
    }
    @Override
    protected void initData() {
        // Stays null when the intent has no "orderNo" extra, and is put into the request params as
        // is.
        this.orderNo=getIntent().getStringExtra("orderNo");
        iconReaon1.setSelected(false);
        iconReaon2.setSelected(false);
        iconReaon3.setSelected(false);
        iconReaon4.setSelected(false);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {

    }

    /**
     * One handler serves all six ids; the ViewBinder passes the clicked view, and its id picks the
     * action.
     */
    @OnClick({R.id.tv_submit, R.id.rl_back, R.id.icon_reaon_1, R.id.icon_reaon_2, R.id.icon_reaon_3, R.id.icon_reaon_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitFeedback();
                break;
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.icon_reaon_1:
                toggleReason(iconReaon1);
                break;
            case R.id.icon_reaon_2:
                toggleReason(iconReaon2);
                break;
            case R.id.icon_reaon_3:
                toggleReason(iconReaon3);
                break;
            case R.id.icon_reaon_4:
                toggleReason(iconReaon4);
                break;
        }
    }

    /**
     * 原因切换
     * @param  iconFontTextView 要切换选中状态的控件
     */
    private void toggleReason(IconFontTextView iconFontTextView){
        // The selected flag is the state submitFeedback reads. Text and color only mirror it: the
        // circle glyph for off and the success glyph for on, each with its own color.
        if (iconFontTextView.isSelected()){
            iconFontTextView.setSelected(false);
            iconFontTextView.setText(getString(R.string.iconfont_circle));
            iconFontTextView.setTextColor(Color.parseColor("#cccccc"));

        }else {
            iconFontTextView.setSelected(true);
            iconFontTextView.setText(getString(R.string.iconfont_success));
            iconFontTextView.setTextColor(Color.parseColor("#63B743"));
        }
    }

    private void submitFeedback() {
        StringBuffer stringBuffer=new StringBuffer();
        String feedbackReason=null;
        // The checks run in fixed order, so the codes always come out ascending whatever order the
        // icons were tapped in, each followed by a comma.
        if (iconReaon1.isSelected()){
            stringBuffer.append("1,");

        }
        if (iconReaon2.isSelected()){
            stringBuffer.append("2,");

        }
        if (iconReaon3.isSelected()){
            stringBuffer.append("3,");

        }
        if (iconReaon4.isSelected()){
            stringBuffer.append("4,");

        }
        // Drops the last comma: with icons 1 and 3 selected the buffer holds "1,3," and
        // feedbackReason becomes "1,3". With none selected it stays null, so the next check shows
        // the choose-a-reason toast and nothing is sent.
        if (stringBuffer.length()>0){
            feedbackReason=stringBuffer.toString().substring(0,stringBuffer.length()-1);
        }
        if (TextUtils.isEmpty(feedbackReason)){
               ToastUtil.showLongToast(activity,"请选择反馈原因");
        }else {
            HashMap<String, String> params = new HashMap<String, String>();
            // AppState.userInfo must be non-null here, or getClientId fails before any request is
            // made.
            params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
            params.put("token", AppUtil.readString("token", activity));
            params.put("orderNo",orderNo);
            params.put("feedbackReason",feedbackReason);
            // Free text is trimmed and sent only when something remains, so blank input leaves the
            // feedbackDetail key out entirely.
            if (!TextUtils.isEmpty(edtContent.getText().toString().trim())){
                params.put("feedbackDetail",edtContent.getText().toString().trim());
            }

            HttpUtil.postForm(activity, "/expressOrderInfo/orderAmountFeedback.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(final String response) {
                    // Both dialog callbacks call finish, so answering the success dialog either
                    // way closes the feedback screen.
                    AppUtil.showConfirmDialog(activity, "反馈提示", "反馈已提交成功，我们将尽快与您联系！",
                            R.string.iconfont_success, "#4C9FFF", new AppUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                   finish();
                                }
                            });
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onException(String errorMessage) {

                }
            });

        }

    }
}
