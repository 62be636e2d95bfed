/*
 * Main passenger screen: a tab group switches between two fragments in one container, and a locked
 * side drawer holds the user menu. On setup it checks GPS and the location and phone permissions
 * before showing the intercity fragment. It starts an MQTT service and asks the server whether the
 * logged-in user has fines, unpaid orders or unfinished rides, opening a dialog for each one.
 * intercityFragment and oneKeyCallFragment are shared by the tab listener, onNewIntent and the
 * permission result. alipayDialog links the payment dialog to WeChat pay results that arrive
 * through EventBus. The static AppState.userInfo decides whether menu entries open their screens
 * or the login screen.
 */
package com.garnerix.passenger;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.NoCompleteOrder;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.callback.StringCallback;
import com.garnerix.passenger.module.common.ChooseProvinceActivity;
import com.garnerix.passenger.module.fast.FastCarActivity;
import com.garnerix.passenger.module.intercity.MainIntercityFragment;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.module.onekey.OneKeyCallFragment;
import com.garnerix.passenger.module.user.center.ModifyPersonalInfoActivity;
import com.garnerix.passenger.module.user.center.UserPageActivity;
import com.garnerix.passenger.module.user.msg.MessageActivity;
import com.garnerix.passenger.module.user.recorder.JourneyRecorderActivity;
import com.garnerix.passenger.module.user.recorder.UnfinishRecorderDetailActivity;
import com.garnerix.passenger.module.user.service.ContactServiceActivity;
import com.garnerix.passenger.module.user.setting.SettingActivity;
import com.garnerix.passenger.module.user.wallet.MyWalletActivity;
import com.garnerix.passenger.mqtt.MQTTService;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.view.AlipayWxPayDialog;
import com.garnerix.passenger.view.CustomCircleBorderImageView;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Assigned each time MQTTService is started, in initService and in onNewIntent. onDestroy
     * stops the service with whichever intent was stored last.
     */
    private Intent mqttServiceIntent;
    /**
     * These fields are filled by MainActivity$$ViewBinder.bind and cleared by its unbind. They are
     * package-private so that binder, which sits in the same package, can assign them.
     */
    @Bind(R.id.rl_personage)
    RelativeLayout rlPersonage;
    @Bind(R.id.txt_city)
    TextView txtCity;
    @Bind(R.id.icon_arrow)
    IconFontTextView iconArrow;
    @Bind(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @Bind(R.id.rl_message)
    RelativeLayout rlMessage;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.drawer)
    DrawerLayout drawer;
    @Bind(R.id.img_menu_headimg)
    CustomCircleBorderImageView imgMenuHeadimg;
    @Bind(R.id.tv_menu_name)
    TextView tvMenuName;
    @Bind(R.id.tv_menu_integral)
    TextView tvMenuIntegral;
    @Bind(R.id.ll_menu_personal_center)
    LinearLayout llMenuPersonalCenter;
    @Bind(R.id.ll_menu_journey_recorder)
    LinearLayout llMenuJourneyRecorder;
    @Bind(R.id.ll_menu_my_wallet)
    LinearLayout llMenuMyWallet;
    @Bind(R.id.ll_menu_contact_service)
    LinearLayout llMenuContactService;
    @Bind(R.id.ll_menu_system_settings)
    LinearLayout llMenuSystemSettings;
    @Bind(R.id.layout_menu)
    NestedScrollView layoutMenu;
    @Bind(R.id.rg_tab)
    RadioGroup rgTab;
    @Bind(R.id.rb_fast_ride)
    RadioButton rbFastRide;
    @Bind(R.id.rb_inter_city)
    RadioButton rbInterCity;
    @Bind(R.id.rb_call_car)
    RadioButton rbCallCar;
    @Bind(R.id.rl_main_top)
    RelativeLayout rlMainTop;
    @Bind(R.id.rl_call_out)
    RelativeLayout rlCallOut;

    /**
     * Created lazily by showIntercityFragment and replaced outright in onNewIntent. The tab
     * listener calls showPage on whatever instance this field holds at that moment.
     */
    private MainIntercityFragment intercityFragment;
    /**
     * Created the first time the call-car tab is chosen. After that it is only hidden and shown,
     * so the same instance survives tab switches.
     */
    private OneKeyCallFragment oneKeyCallFragment;
    private LocationManager locationManager;

    /**
     * Time in ms of the back press that last showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Set when the user submits a payment dialog. onEventMainThread reports WeChat pay results to
     * whichever dialog this field holds.
     */
    private AlipayWxPayDialog alipayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        // MainIntercityFragment.setCityReceiver is called on the class, not on an instance. The
        // callback keeps a reference to this activity's txtCity, so city names the fragment
        // reports show in the top bar.
        MainIntercityFragment.setCityReceiver(new StringCallback() {
                @Override
                public void onResult(String callBackResult) {
                    txtCity.setText(callBackResult);
                }
        });
        // This call shows the intercity fragment straight away, requests permissions, or sends the
        // user to location settings, depending on GPS and permission state.
        checkGpsAndPermissions();




        //获取屏幕信息.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams leftLayoutParams;

        // 根据屏幕具体宽度，计算各个部件的宽度.
        leftLayoutParams = layoutMenu.getLayoutParams();
        // The drawer menu gets 64% of the screen width, truncated by the int cast. A 1080 px wide
        // screen gives 691.2, which is stored as 691.
        leftLayoutParams.width = (int) (screenWidth * 0.64);
        layoutMenu.setLayoutParams(leftLayoutParams);

        // The drawer starts locked closed, so swipe gestures cannot open it. rl_personage opens it
        // in code, and the drawer listener in initListeners unlocks it while open and relocks it
        // on close.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the intercity fragment with a new one, hides the one-key fragment and points
        // intercityFragment at the new one. Later tab switches hide and show this new instance.
        FragmentTransaction ft =  getFragmentManager().beginTransaction();
        if(intercityFragment != null){
            ft.remove(intercityFragment);
        }
        if(oneKeyCallFragment != null){
            ft.hide(oneKeyCallFragment);
        }
        intercityFragment = new MainIntercityFragment();
        ft.add(R.id.content,intercityFragment );
        ft.commit();
        // setSelected only changes the button's drawn state. It does not check the button in
        // rgTab, so the tab listener is not triggered and its lastCheckedId keeps its previous
        // value.
        rbFastRide.setSelected(true);
        if (drawer.isDrawerOpen(Gravity.LEFT)){
            drawer.closeDrawer(Gravity.LEFT);
        }
        // With a user present, the drawer header is refreshed here. With no user, it keeps
        // whatever onStart last set.
        if (AppState.userInfo!=null){
            tvMenuIntegral.setText("积分:"+AppState.userInfo.getIntegral());
            tvMenuName.setText(AppState.userInfo.getNickName());
            Glide.with(activity).load("https://img.server.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName="+AppState.userInfo.getHeadPicture())
                    .apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo))
                    .into(imgMenuHeadimg);

        }
        // Android runs one instance per service, so starting MQTTService while it runs delivers a
        // new start command rather than creating a second service.
        mqttServiceIntent = new Intent(MainActivity.this, MQTTService.class);
        startService(mqttServiceIntent);
    }

    /**
     * Reached from initData. It starts the MQTT service first and then asks the server about
     * pending orders and payments.
     */
    protected void initService() {
        mqttServiceIntent = new Intent(MainActivity.this, MQTTService.class);
        startService(mqttServiceIntent);
        checkUnfinishedOrders();
    }

    @Override
    protected void initData() {
        initService();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The activity registers with EventBus on every start and unregisters in onStop, so
        // WxPayResult events reach it only while it is visible.
        EventBus.getDefault().register(this);
        // The header is refreshed on every start, so changes made in screens opened from the menu
        // show on return. Without a user it shows an empty points label, a login prompt and the
        // logo.
        if (AppState.userInfo!=null){
            tvMenuIntegral.setText("积分:"+AppState.userInfo.getIntegral());
            tvMenuName.setText(AppState.userInfo.getNickName());
            Glide.with(activity).load("https://img.server.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName="+AppState.userInfo.getHeadPicture())
                    .apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo))
                    .into(imgMenuHeadimg);
        }else {
            tvMenuIntegral.setText("");
            tvMenuName.setText("立即登录");
            Glide.with(activity).load(R.mipmap.logo)
                    .into(imgMenuHeadimg);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service using the intent most recently assigned to mqttServiceIntent.
        stopService(mqttServiceIntent);
    }

    /**
     * With GPS off, it only shows a toast and opens the location settings screen, and no fragment
     * is shown. With GPS on, it requests fine location and phone state together under request code
     * 110 if either is missing; otherwise it shows the intercity fragment.
     */
    private void checkGpsAndPermissions() {
        //判断GPS是否开启
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.
                    permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.
                    permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Results come back in this array order: index 0 is location and index 1 is phone
                // state. The switch on i in onRequestPermissionsResult relies on that order.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 110);
            } else {
                showIntercityFragment();  //显示默认城际主页面
                rbFastRide.setSelected(true);
            }
        } else {
            Toast.makeText(MainActivity.this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }
    /**
     * Below Android M nothing happens here. On M and above the results are walked in request
     * order, and the first denial decides what happens next.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 110:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for(int i = 0; i < grantResults.length; i++) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        // Example: both permissions are denied for the first time, so the
                        // rationale is allowed for index 0. The code re-requests and returns
                        // without looking at index 1.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true
                            //这里是如果用户没勾选不在提示，则重新请求权限
                            if (showRequestPermission) {
                                // Returns at once, so any later results in this call are not
                                // examined. The new check may instead open location settings if
                                // GPS has since been turned off.
                                checkGpsAndPermissions();
                                return;
                            }
                            //这里是用户勾选了不在提示，则提示开启
                            switch (i) {
                                case 0:
                                    showPermissionDeniedDialog("位置");
                                    return;
                                default:
                                    showPermissionDeniedDialog("电话");
                                    return;
                            }
                        } else {
                            // Only the location result shows the page. If location is granted and
                            // phone is denied, the fragment appears at i = 0 and i = 1 then still
                            // takes a denial branch.
                            if (i == 0) {
                                showIntercityFragment();  //显示默认城际主页面
                                rbFastRide.setSelected(true);
                            }
                        }
                    }
                }
        }
    }
    /**
     * The title joins permissionName with a fixed suffix. The cancel button only dismisses the
     * dialog. The settings button opens this app's details page, built from a package: URI of
     * getPackageName().
     */
    private void showPermissionDeniedDialog(String permissionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(permissionName + "权限缺失程序无法正常运行!");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
            }
        });
        builder.create().show();
    }



    /** 检查用户有无未完成的订单 */
    private void checkUnfinishedOrders() {
        // Without a logged-in user no request is sent and no dialog appears.
        if (AppState.userInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        map.put("token", AppUtil.readString("token", activity));
        // The four response flags are checked independently. One response can therefore open up to
        // four dialogs: a fine, an unpaid order, an unfinished express order and an unfinished
        // intercity order.
        HttpUtil.postForm(activity, "/expressOrderInfo/noCompleteExpressOrderByClient.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jObjResult = new JSONObject(response);
                    // 有无违约金
                    int isHaveFine = jObjResult.has("isHaveFine") ? jObjResult.getInt("isHaveFine") : 0;
                    if (isHaveFine == 1) {
                        NoCompleteOrder noCompleteOrder = AppUtil.parseJson(AppUtil.optString(jObjResult, "fineInfo"), NoCompleteOrder.class);
                        // The second argument 0 selects the fine label in
                        // showUnfinishedPaymentDialog; the 1 used below selects the unpaid-order
                        // label.
                        showUnfinishedPaymentDialog(noCompleteOrder, 0);
                    }
                    // 有无需要支付的订单
                    int isNoPay = jObjResult.has("isNoPay") ? jObjResult.getInt("isNoPay") : 0;
                    if (isNoPay == 1) {
                        NoCompleteOrder noCompleteOrder = AppUtil.parseJson(AppUtil.optString(jObjResult, "payInfo"), NoCompleteOrder.class);
                        showUnfinishedPaymentDialog(noCompleteOrder, 1);
                    }
                    // 有无未完成的快车订单
                    int isNoExpressComplete = jObjResult.has("isNoExpressComplete")
                            ? jObjResult.getInt("isNoExpressComplete") : 0;
                    if (isNoExpressComplete == 1) {
                        // The nested objects are read with getJSONObject, not an opt call. A flag
                        // of 1 without its object therefore throws and skips the intercity check.
                        JSONObject object = jObjResult.getJSONObject("expressComplete");
                        String orderNo = AppUtil.optString(object, "orderNo");
                        // 2 and 3 are the order types that showUnfinishedOrderDialog maps to the
                        // express screen and the intercity screen.
                        showUnfinishedOrderDialog(2, orderNo);
                    }
                    // 有无未完成的城际订单
                    int isNoIntercityComplete = jObjResult.has("isNoIntercityComplete")
                            ? jObjResult.getInt("isNoIntercityComplete") : 0;
                    if (isNoIntercityComplete == 1) {
                        JSONObject object = jObjResult.getJSONObject("intercityComplete");
                        String orderNo = AppUtil.optString(object, "orderNo");
                        showUnfinishedOrderDialog(3, orderNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both request failures and exceptions are ignored, so the user sees nothing when the
            // check cannot complete.
            @Override
            public void onError(int statusCode, String content) {

            }
            @Override
            public void onException(String content) {

            }
        });
    }

    /**
     * payInfo picks the label: 0 for a fine, 1 for an unpaid order, and any other value leaves the
     * layout's own text. Submitting closes this dialog and hands the order number and the shown
     * amount to a new AlipayWxPayDialog stored in alipayDialog.
     */
    private void showUnfinishedPaymentDialog(final NoCompleteOrder order, int payInfo) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_nocomplete_order_alipay, null);
        EditText edtFrom = (EditText) contentView.findViewById(R.id.edt_alipay_from);
        EditText edtTo = (EditText) contentView.findViewById(R.id.edt_alipay_to);
        EditText edtGoOffTime = (EditText) contentView.findViewById(R.id.edt_alipay_go_off);
        final TextView txtTotalCost = (TextView) contentView.findViewById(R.id.tv_alipay_total_cost);
        TextView tvContent=(TextView)contentView.findViewById(R.id.tv_alipay_content);
        TextView tvSubmit = (TextView)contentView.findViewById(R.id.tv_alipay_submit);
        TextView tvCancel = (TextView)contentView.findViewById(R.id.tv_alipay_cancel);
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(contentView);
        
        edtFrom.setText(order.getStartAddress());
        edtTo.setText(order.getEndAddress());
        edtGoOffTime.setText(AppUtil.formatTime(order.getArrivalTime(), "yyyy-MM-dd  HH:mm:ss"));
        // getAmount is divided by 100 as a double, so 1234 gives 12.34, which AppUtil.roundDecimal
        // then receives with 2. String concatenation prints a double without padding, so 12.5
        // appears as 12.5, not 12.50.
        double totalPrice = AppUtil.roundDecimal(order.getAmount() / 100d, 2);
        txtTotalCost.setText(totalPrice + "");

        if(payInfo==0) tvContent.setText("（违约金）");
        else if (payInfo==1) tvContent.setText("（未支付订单）");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The amount handed on is the trimmed text shown in txtTotalCost, not the order's
                // raw amount.
                alipayDialog = new AlipayWxPayDialog(activity, order.getOrderNo(), txtTotalCost.getText().toString().trim());
                alipayDialog.showPayModeDialog();
                // The listener is attached after showPayModeDialog, and both of its callbacks are
                // empty. WeChat results reach this dialog only through onEventMainThread.
                alipayDialog.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This dialog sits at the bottom and is sized before it is shown. setDialogSize gets 1 and
        // 0 here, compared with 0.8 and 0 in showUnfinishedOrderDialog.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, dialog, 1, 0);
        dialog.show();
    }

    /**
     * Neither the back key nor an outside touch closes this dialog; only its two buttons do.
     * Confirming opens FastCarActivity for type 2 or UnfinishRecorderDetailActivity for type 3,
     * with orderNo as the extra. Any other type just closes the dialog.
     */
    private void showUnfinishedOrderDialog(final int orderType, final String orderNo) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_nocomplete_order, null);
        TextView yes = (TextView) contentView.findViewById(R.id.yes);
        TextView no = (TextView) contentView.findViewById(R.id.no);
        TextView msg = (TextView) contentView.findViewById(R.id.msg);
        msg.setText("您有正在进行的订单\n" + "继续我的订单");

        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (orderType == 2) { // 快车订单
                    Intent intent = new Intent(activity, FastCarActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                } else if (orderType == 3) { // 城际订单
                    Intent intent = new Intent(activity, UnfinishRecorderDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Unlike showUnfinishedPaymentDialog, the size here is applied after show.
        AppUtil.setDialogSize(activity, dialog, 0.8, 0);
    }
    @Subscribe
    public void onEventMainThread(WxPayResult result) {
        if (this != null) {
            switch (result) {
                case success:
                    alipayDialog.showPaySuccess();
                    break;
                case fail:
                    alipayDialog.showPayFailure();
                    break;
            }
        }
    }
    @Override
    protected void initListeners() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while the drawer is open lets the user swipe it shut. Relocking on
                // close stops gestures from reopening it.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Starts at rb_fast_ride, so a check event for that id is ignored until another tab
            // has been chosen. Repeat events for the current tab are dropped by the same test.
            private int lastCheckedId = R.id.rb_fast_ride;
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_fast_ride:
                        if (lastCheckedId != id) {
                            lastCheckedId = id;
                            resetTabStyles();
                            rbFastRide.setSelected(true);
                            rbFastRide.setTextSize(18);
                            showIntercityFragment();
                            // Fast ride and intercity share the same MainIntercityFragment
                            // instance and differ only in the showPage argument, 112 or 111.
                            intercityFragment.showPage(112);
                        }
                        break;
                    case R.id.rb_inter_city:
                        if (lastCheckedId != id) {
                            lastCheckedId = id;
                            resetTabStyles();
                            rbInterCity.setSelected(true);
                            rbInterCity.setTextSize(18);
                            showIntercityFragment();
                            intercityFragment.showPage(111);
                        }
                        break;
                    case R.id.rb_call_car:
                        if (lastCheckedId != id) {
                            lastCheckedId = id;
                            resetTabStyles();
                            rbCallCar.setSelected(true);
                            rbCallCar.setTextSize(18);
                            // The one-key fragment gets no showPage call, so its transaction is
                            // left to commit asynchronously.
                            showOneKeyCallFragment();
                        }
                        break;
                }
            }

            // All three buttons go back to 15 sp and unselected before the chosen one is raised to
            // 18 sp and selected. setTextSize with a bare number uses sp units.
            private void resetTabStyles() {
                rbFastRide.setTextSize(15);
                rbInterCity.setTextSize(15);
                rbCallCar.setTextSize(15);
                rbFastRide.setSelected(false);
                rbInterCity.setSelected(false);
                rbCallCar.setSelected(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored whatever its resultCode is. Request code 101 is the
        // city picker started from ll_choose_city, and its city extra replaces the top-bar text.
        if (data!=null) {
            switch (requestCode) {
                case 101:
                    String city = data.getStringExtra("city");
                    txtCity.setText(city);
                    break;
            }
        }
    }

    /**
     * Hides the intercity fragment. The one-key fragment is added on first use and only shown
     * after that, so both fragments stay in the container once created.
     */
    private void showOneKeyCallFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if(intercityFragment != null){
            ft.hide(intercityFragment);
        }
        if(oneKeyCallFragment==null){
            oneKeyCallFragment = new OneKeyCallFragment();
            ft.add(R.id.content, oneKeyCallFragment);
        }else {
            ft.show(oneKeyCallFragment);
        }
        ft.commit();
    }
    private void showIntercityFragment() {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if(oneKeyCallFragment != null){
            ft.hide(oneKeyCallFragment);
        }
        // Only the first call, or a call after onNewIntent has replaced the field, adds a new
        // fragment. Otherwise the existing instance is shown again.
        if(intercityFragment==null){
            intercityFragment = new MainIntercityFragment();
            ft.add(R.id.content, intercityFragment);

        }else {
            ft.show(intercityFragment);
        }
        ft.commit();
        // The tabs call showPage right after this, so the fragment's views must exist by then.
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Called by the ten debounced listeners set up in MainActivity$$ViewBinder. Every case except
     * the drawer and city chooser needs AppState.userInfo. Without a user, each of those opens
     * LoginByPasswpordActivity and closes the drawer.
     */
    @OnClick({R.id.rl_personage, R.id.ll_choose_city, R.id.rl_message, R.id.img_menu_headimg, R.id.tv_menu_name,
            R.id.ll_menu_personal_center,
            R.id.ll_menu_journey_recorder, R.id.ll_menu_my_wallet, R.id.ll_menu_contact_service, R.id.ll_menu_system_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_personage:
                // openDrawer called in code works even while the drawer is locked closed. The
                // drawer listener then unlocks it.
                drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.ll_choose_city:
                Intent i = new Intent(activity, ChooseProvinceActivity.class);
                // The result comes back to onActivityResult under request code 101.
                startActivityForResult(i, 101);
                break;
            case R.id.rl_message:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity, MessageActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.img_menu_headimg:
            // The head image and the name fall through to one case and open the same screen.
            case R.id.tv_menu_name:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity,ModifyPersonalInfoActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_menu_personal_center:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity,UserPageActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_menu_journey_recorder:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity,JourneyRecorderActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_menu_my_wallet:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity,MyWalletActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_menu_contact_service:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity,ContactServiceActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_menu_system_settings:
                if (AppState.userInfo!=null){
                    startActivity(new Intent(activity,SettingActivity.class));
                }else {
                    startActivity(new Intent(activity, LoginByPasswpordActivity.class));
                    drawer.closeDrawer(Gravity.LEFT);
                }
                break;
        }
    }

    /**
     * Consumes every back key-down. A press more than 2000 ms after the recorded time shows the
     * toast again and records the new time. A closer press, including one exactly 2000 ms later,
     * finishes all activities and exits the process. Example: presses at 10000 and 11500 ms exit,
     * while presses at 10000 and 12500 only show the toast twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键
        //退出程序
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
            if (System.currentTimeMillis()-lastBackPressTime>2000) {
                Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            else {
                finishAllActivities();
                System.exit(0);
            }
            return true;

        }
        // Other keys, and back key events that are not ACTION_DOWN, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
