/*
 * Collects invoice details for the orders passed in the intent and submits them to the server. If
 * the response carries an invoice number with an estimated charge, the user pays by Alipay or
 * WeChat before the success dialog. Every click is routed through onViewClicked. A main-thread
 * Handler receives results from background threads by message code: area data loading and Alipay's
 * blocking call both report back through it. WeChat outcomes arrive instead as WxPayResult events
 * on EventBus, which is registered only between onStart and onStop. The province/city/district
 * lists are read from an asset on the first area pick and then reused.
 */
package com.garnerix.passenger.module.user.recorder;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.Invoice;
import com.garnerix.passenger.bean.LocalArea;
import com.garnerix.passenger.bean.PayResult;
import com.garnerix.passenger.bean.WxConfig;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.IconFontTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSubmitActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_invoice_type_electronic)
    TextView tvInvoiceTypeElectronic;
    @Bind(R.id.tv_invoice_type_paper)
    TextView tvInvoiceTypePaper;
    @Bind(R.id.icon_head_company)
    IconFontTextView iconHeadCompany;
    @Bind(R.id.icon_head_personage)
    IconFontTextView iconHeadPersonage;
    @Bind(R.id.edt_invoice_head)
    EditText edtInvoiceHead;
    @Bind(R.id.edt_tax_num)
    EditText edtTaxNum;
    @Bind(R.id.edt_invoice_content)
    EditText edtInvoiceContent;
    @Bind(R.id.tv_invoice_amount)
    TextView tvInvoiceAmount;
    @Bind(R.id.edt_invoice_email)
    EditText edtInvoiceEmail;
    @Bind(R.id.edt_invoice_receiver)
    EditText edtInvoiceReceiver;
    @Bind(R.id.edt_invoice_phone)
    EditText edtInvoicePhone;
    @Bind(R.id.edt_invoice_area)
    EditText edtInvoiceArea;
    @Bind(R.id.edt_invoice_address)
    EditText edtInvoiceAddress;
    @Bind(R.id.ll_pager_show)
    LinearLayout llPagerShow;

    /**
     * Switched by the electronic and paper buttons in onViewClicked. The value 2 also makes
     * submitInvoice require the mailing fields.
     */
    private int invoiceType = 1;// 1-电子发票，2-纸质发票
    /**
     * Set to 2 by the personal icon and back to 1 by the company icon, then sent as riseType.
     */
    private int riseType = 1;//抬头类型 1-公司
    /**
     * Orders passed in under the extra "selectInvoices". initViews sums their pay amounts and
     * joins their order ids.
     */
    private ArrayList<Invoice> selectInvoices;
    /**
     * Sum of the selected orders' pay amounts in fen, sent unchanged as the amount parameter; only
     * the label divides it by 100.
     */
    private double totalAmount;
    private int orderType;
    /**
     * Comma-joined order ids, or null when the selection was empty.
     */
    private String orderIds;
    /**
     * Filled on the loader thread before the three lists are built, so a non-null value alone does
     * not mean the lists are complete.
     */
    private JSONObject cityJson;
    /**
     * provinces, cities and districts are parallel. cities.get(p) lists the cities of
     * provinces.get(p), and districts.get(p).get(c) lists the districts of that city, which is the
     * nested shape the three-column picker expects.
     */
    private List<String> provinces = new ArrayList<>();//省份数据
    private List<ArrayList<String>> cities = new ArrayList<>();//城市数据
    private List<ArrayList<ArrayList<String>>> districts = new ArrayList<>();//县区数据

    /**
     * invoiceNo and estimatedAmount come from the submit response and are reused by every payment
     * attempt, including retries from showPayFailed.
     */
    private String invoiceNo;
    private double estimatedAmount;
    /**
     * 1 for Alipay, 2 for WeChat. It is chosen in the pay dialog and read by startPay to pick the
     * branch.
     */
    private int payType;
    private Dialog payDialog;
    /**
     * orderStr holds the order string for Alipay and wxConfig the prepay fields for WeChat. Each
     * is fetched from the server just before startPay.
     */
    private String orderStr;
    private WxConfig wxConfig;
    private IWXAPI wxApi;
    /**
     * Background thread that reads and parses the area data. It is created only while the field is
     * null, so at most once per activity.
     */
    private Thread loadThread;

    /**
     * Created on the main thread with no explicit Looper, so handleMessage runs there. Codes: 1
     * asks for the area picker, 2 means area data is ready, 3 means the area file could not be
     * read, and 4 carries the Alipay result in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The picker opens directly only when data exists and the loader has finished.
                    // Otherwise a loader is started if none exists yet. A click while the loader
                    // is still running does nothing, since message 2 opens the picker once loading
                    // ends.
                    if (cityJson == null || loadThread.isAlive()) {
                        if (loadThread == null) {
                            loadThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    loadCityData();
                                }
                            });
                            loadThread.start();
                        }
                    } else {
                        showAreaPicker();
                    }
                    break;
                case 2:
                    showAreaPicker();
                    break;
                case 3:
                    Toast.makeText(activity, "数据解析失败", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // payV2 returns its result as a map of strings, which PayResult wraps so
                    // resultStatus can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showSubmitSuccess();
                    } else {
                        // 8000 leaves the outcome open, so neither the success nor the failure
                        // dialog is shown, only a notice that the result is being confirmed.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showLongToast(activity, "支付结果确认中");
                        } else {
                            showPayFailed();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes to WxPayResult events only while the activity is started; onStop removes the
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_submit;
    }

    @Override
    protected void initViews() {
        // The type buttons, the title icons and the paper section are set to match the defaults
        // invoiceType = 1 and riseType = 1, so the screen and the fields agree before any click.
        txtTitle.setText("开发票");
        tvInvoiceTypeElectronic.setSelected(true);
        iconHeadPersonage.setText(getString(R.string.iconfont_circle));
        iconHeadPersonage.setTextColor(Color.parseColor("#cccccc"));
        iconHeadCompany.setText(getString(R.string.iconfont_success));
        iconHeadCompany.setTextColor(Color.parseColor("#63B743"));
        llPagerShow.setVisibility(View.GONE);

        // The loop below dereferences this list, so callers must pass "selectInvoices" for the
        // screen to start.
        selectInvoices = getIntent().getParcelableArrayListExtra("selectInvoices");
        orderType = getIntent().getIntExtra("type", 0);
        StringBuffer buffer = new StringBuffer();
        // Example: two orders with ids 11 and 12 paying 1250 and 800 fen give totalAmount 2050 and
        // a buffer of "11,12,".
        for (int i = 0; i < selectInvoices.size(); i++) {
            double payAmount = selectInvoices.get(i).getPayAmount();
            totalAmount += payAmount;
            buffer.append(selectInvoices.get(i).getOrderId() + ",");
        }
        // Drops the trailing comma, so the example becomes "11,12". With no orders the buffer is
        // empty and orderIds stays null.
        if (buffer.length() > 1) {
            orderIds = buffer.substring(0, buffer.length() - 1);
        }
        // Converts fen to yuan for display only, by floating-point division: 2050 shows as "20.5".
        tvInvoiceAmount.setText(String.valueOf(totalAmount / 100));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Every clickable view ends up here and is told apart by id.
     */
    @OnClick({R.id.rl_back, R.id.tv_invoice_type_electronic, R.id.tv_invoice_type_paper, R.id.icon_head_company,
            R.id.icon_head_personage, R.id.edt_invoice_area, R.id.ll_choose_area, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitInvoice();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_invoice_type_electronic:
                // Clicking the type that is already selected changes nothing. Otherwise the
                // selection swaps, and the paper-only section is hidden for electronic invoices.
                if (tvInvoiceTypeElectronic.isSelected()) {

                } else {
                    invoiceType = 1;
                    tvInvoiceTypeElectronic.setSelected(true);
                    tvInvoiceTypePaper.setSelected(false);
                    llPagerShow.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_invoice_type_paper:
                if (tvInvoiceTypePaper.isSelected()) {

                } else {
                    invoiceType = 2;
                    tvInvoiceTypeElectronic.setSelected(false);
                    tvInvoiceTypePaper.setSelected(true);
                    // Shows llPagerShow, the section that stays hidden while the electronic type
                    // is selected.
                    llPagerShow.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.icon_head_company:
                // The company and personal icons work as a radio pair. The chosen one gets the
                // success glyph in green and the other an empty circle in grey, and riseType
                // follows the choice.
                iconHeadPersonage.setText(getString(R.string.iconfont_circle));
                iconHeadPersonage.setTextColor(Color.parseColor("#cccccc"));
                iconHeadCompany.setText(getString(R.string.iconfont_success));
                iconHeadCompany.setTextColor(Color.parseColor("#63B743"));
                riseType = 1;
                break;
            case R.id.icon_head_personage:
                iconHeadCompany.setText(getString(R.string.iconfont_circle));
                iconHeadCompany.setTextColor(Color.parseColor("#cccccc"));
                iconHeadPersonage.setText(getString(R.string.iconfont_success));
                iconHeadPersonage.setTextColor(Color.parseColor("#63B743"));
                riseType = 2;
                break;
            case R.id.ll_choose_area:
            case R.id.edt_invoice_area:
                // Goes through the handler instead of calling showAreaPicker, so the load-or-show
                // decision is made in one place, message 1.
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    private void submitInvoice() {
        // Reads and trims all fields up front, then validates them in a fixed order. It stops at
        // the first empty field with a toast, so each tap produces a single message.
        String head = edtInvoiceHead.getText().toString().trim();
        String taxNum = edtTaxNum.getText().toString().trim();
        String content = edtInvoiceContent.getText().toString().trim();
        String email = edtInvoiceEmail.getText().toString().trim();

        String name = edtInvoiceReceiver.getText().toString().trim();
        String phone = edtInvoicePhone.getText().toString().trim();
        String area = edtInvoiceArea.getText().toString().trim();
        String address = edtInvoiceAddress.getText().toString().trim();

        if (TextUtils.isEmpty(head)) {
            ToastUtil.showLongToast(activity, "请填写发票抬头");
        } else if (TextUtils.isEmpty(taxNum)) {
            ToastUtil.showLongToast(activity, "请填写纳税号");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showLongToast(activity, "请填写发票内容");
        } else if (TextUtils.isEmpty(email)) {
            ToastUtil.showLongToast(activity, "请填写电子邮箱");
        } else {
            // These parameters are common to both invoice types. The paper-only fields are checked
            // and added below, before any request is sent.
            HashMap<String, String> params = new HashMap<>();
            params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
            params.put("token", AppUtil.readString("token", activity));
            params.put("orderIds", orderIds);//订单id串
            params.put("orderType", String.valueOf(orderType));
            params.put("type", String.valueOf(invoiceType));//1-电子发票，2-纸质发票
            params.put("riseType", String.valueOf(riseType));//抬头类型 1-公司，2-个人
            params.put("rise", head);//抬头
            params.put("taxNo", taxNum);//纳税号
            params.put("content", content);//发票内容
            // totalAmount is a double, so 2050 fen is sent as "2050.0".
            params.put("amount", String.valueOf(totalAmount));//开票金额 （分）
            params.put("email", email);//电子邮箱

            // A missing mailing field returns before postForm, so an incomplete paper invoice is
            // never submitted.
            if (invoiceType == 2) {//纸质发票
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showLongToast(activity, "请填写收件人");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showLongToast(activity, "请填写联系电话");
                    return;
                } else if (TextUtils.isEmpty(area)) {
                    ToastUtil.showLongToast(activity, "请选择所在地区");
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showLongToast(activity, "请填写详细地址");
                    return;
                } else {
                    params.put("name", name);//收件人
                    params.put("phone", phone);//电话
                    params.put("address", area);//地址  （省+市+区）
                    params.put("addressDetail", address);//地址  （详细地址）
                }
            }
            // The onError and onException callbacks are empty, so this screen adds no message of
            // its own for a failed submit.
            HttpUtil.postForm(activity, "/orderInvoice/submitInvoiceOrder.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // An invoiceNo in the response means the invoice carries a charge to be
                        // paid first, so the payment choice opens. Without one, the submit is
                        // complete.
                        if (obj.has("invoiceNo")) {
                            invoiceNo = AppUtil.optString(obj, "invoiceNo");
                            // A missing estimatedAmount becomes 0 and is still sent later as
                            // totalMoney.
                            estimatedAmount = obj.has("estimatedAmount") ? obj.getDouble("estimatedAmount") : 0;
                            showPayDialog();
                        } else {
                            showSubmitSuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int resultCode, String message) {

                }

                @Override
                public void onException(String message) {

                }
            });
        }
    }

    /**
     * 选择支付方式
     */
    public void showPayDialog() {
        // A new dialog is built on each call, so a retry from showPayFailed gets a fresh one, and
        // payDialog always refers to the latest.
        payDialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_alipay_mode, null);
        LinearLayout llAlipay = (LinearLayout) view.findViewById(R.id.ll_zhifubao);
        LinearLayout llWeixin = (LinearLayout) view.findViewById(R.id.ll_weixin);

        // Each option dismisses the dialog, records payType for startPay, and fetches the payment
        // parameters from the server.
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                payType = 1;
                payByAlipay();
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                payType = 2;
                payByWechat();
            }
        });
        payDialog.setContentView(view);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, payDialog, 1, 0);
        payDialog.show();
    }

    /**
     * Asks the server for the Alipay order string for invoiceNo and launches payment once it is
     * stored. A body that is not valid JSON stops here with only a stack trace.
     */
    private void payByAlipay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", invoiceNo);
        params.put("totalMoney", String.valueOf(estimatedAmount));//发票需支付估算金额
        params.put("payType", "1");
        HttpUtil.postForm(activity, "/pay/alipay.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    orderStr = AppUtil.optString(obj, "orderStr");
                    startPay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int resultCode, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    /**
     * Same request against the WeChat endpoint. The response is parsed into WxConfig, and payment
     * starts only if parsing produced an object.
     */
    private void payByWechat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", invoiceNo);
        params.put("totalMoney", String.valueOf(estimatedAmount));
        params.put("payType", "1");
        HttpUtil.postForm(activity, "/pay/wxpay.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                wxConfig = AppUtil.parseJson(response, WxConfig.class);
                if (wxConfig != null) {
                    startPay();
                }
            }

            @Override
            public void onError(int resultCode, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    /**
     * 调起支付
     */
    private void startPay() {
        // Dispatches on the payType set by the pay dialog.
        if (payType == 1) {            //使用支付宝支付
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow finishes, so it runs on its own thread.
                    // The result map is handed to the main-thread handler as message 4.
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderStr, true);
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } else if (payType == 2) {        //使用微信支付
            // The same app id is used to create the API object and to register the app with WeChat
            // before any request is sent.
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
            // Checks run in order: WeChat must be installed, then its supported API level must
            // reach the payment minimum. Either failure only shows a toast.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.showLongToast(activity, "没有安装微信");
            } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                ToastUtil.showLongToast(activity, "当前版本不支持支付功能");
            } else {
                // Copies the server's prepay fields into the request. The outcome arrives later as
                // a WxPayResult event handled by onEventMainThread.
                PayReq request = new PayReq();
                request.appId = wxConfig.getAppid();
                request.partnerId = wxConfig.getPartnerid();
                request.prepayId = wxConfig.getPrepay_id();
                request.nonceStr = wxConfig.getNonstr();
                request.timeStamp = wxConfig.getTimestamp();
                request.packageValue = wxConfig.getPackageX();
                request.sign = wxConfig.getPaysign();
                wxApi.sendReq(request);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(WxPayResult result) {
        if (this != null) {
            switch (result) {
                case success:
                    showSubmitSuccess();
                    break;
                case fail:
                    showPayFailed();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交成功提示
     */
    public void showSubmitSuccess() {
        // Both buttons close the activity, so the user leaves the screen either way once the
        // invoice is accepted.
        AppUtil.showConfirmDialog(activity, "开票提示", "您的发票信息提交成功!", R.string.iconfont_success, "", new AppUtil.ConfirmListener() {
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

    /**
     * Confirming reopens the payment choice for the same invoiceNo and estimatedAmount. Cancelling
     * leaves the activity open without paying.
     */
    public void showPayFailed() {
        AppUtil.showWarnDialog(activity, "支付提示", "支付失败", "重新支付", R.string.iconfont_fail, "#F34336", new AppUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                showPayDialog();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds a three-column picker from the parallel area lists. It must run only after
     * loadCityData has filled them, which the checks on messages 1 and 2 ensure.
     */
    private void showAreaPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The indices pick one entry per column. For example, 0, 1, 2 joins the first
                // province, its second city and that city's third district with two spaces. A city
                // without districts contributes its "" placeholder, which leaves trailing spaces.
                String area = provinces.get(options1) + "  " + cities.get(options1).get(options2) + "  " + districts.get(options1).get(options2).get(options3);
                edtInvoiceArea.setText(area);
            }
        }).setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setDividerColor(Color.parseColor("#E3E3E3"))//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项

                .setBgColor(0xFFFFFFFF)//背景
                .setTitleBgColor(Color.parseColor("#F4F4F4"))//标题背景
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#63B743"))//确定按钮文字颜色

                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))//设置没有被选中项文字的颜色
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setBackgroundId(0x66000000)
                .build();
        // Passing all three lists links the columns by index, so each selection narrows the
        // choices in the next column.
        pvOptions.setPicker(provinces, cities, districts);
        pvOptions.show();
    }

    /**
     * Runs on loadThread: parses the asset, fills the three lists, then sends message 2 so the
     * picker opens on the main thread.
     */
    private void loadCityData() {
        readCityJson();
        try {
            // Each element of the "citylist" array yields one province name via getP(); its getC()
            // entries feed the city and district lists below.
            List<LocalArea> localAreas = AppUtil.parseJsonList(cityJson.getString("citylist"), LocalArea.class);
            for (LocalArea la : localAreas) {
                provinces.add(la.getP());
            }
            for (int i = 0; i < localAreas.size(); i++) {
                ArrayList<String> cityList = new ArrayList<>();
                ArrayList<ArrayList<String>> districtList = new ArrayList<>();
                // For each city, its getN() name goes into cityList and its districts into one
                // inner list, so cities.get(i) and districts.get(i) always have the same length.
                for (int j = 0; j < localAreas.get(i).getC().size(); j++) {
                    cityList.add(localAreas.get(i).getC().get(j).getN());

                    ArrayList<String> tempList = new ArrayList<>();
                    // A city whose getA() is null or empty gets a single "", so the third column
                    // always has an entry at index 0.
                    if (localAreas.get(i).getC().get(j).getA() == null || localAreas.get(i).getC().get(j).getA().size() == 0) {
                        tempList.add("");
                    } else {
                        for (int k = 0; k < localAreas.get(i).getC().get(j).getA().size(); k++) {
                            tempList.add(localAreas.get(i).getC().get(j).getA().get(k).getS());
                        }
                    }
                    districtList.add(tempList);
                }
                cities.add(cityList);
                districts.add(districtList);
            }
            // Sent only after all three lists are complete. A JSONException skips it, so the
            // picker does not open.
            handler.sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads assets/city.json into cityJson, decoding the bytes as gb2312. On any failure it sends
     * message 3 and cityJson stays null.
     */
    private void readCityJson() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("city.json");
            int len = -1;
            // The buffer is sized from available(), the byte count the stream reports as readable
            // without blocking. Each chunk read is decoded and appended in turn.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gb2312"));
            }
            is.close();
            cityJson = new JSONObject(sb.toString());
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
