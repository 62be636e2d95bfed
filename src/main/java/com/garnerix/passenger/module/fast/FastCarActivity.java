/*
 * Runs the passenger screen for one express ride order: a map with a card area that switches
 * between calling, driver-on-the-way, on-board and arrived views. Order state arrives two ways.
 * requestOrderDetail rebuilds the screen from the server record, and callbacks from the base
 * activity advance it as events come in. Each step swaps a fragment into frame_cards and often
 * starts a drive-route search, which onDriveRouteSearched draws. currentState, firstRoute and the
 * current and previous coordinates are shared by those callbacks and the location listener, which
 * animates the car only in STATE_ROADING. Cancelling goes from a confirm dialog to a reason
 * dialog, then cancelOrder, and possibly a fine payment dialog.
 */
package com.garnerix.passenger.module.fast;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garnerix.passenger.R;
import com.garnerix.passenger.amap.RouteDrawer;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseFragmentActivity;
import com.garnerix.passenger.bean.OrderBillingRulesDetail;
import com.garnerix.passenger.bean.OrderDetail;
import com.garnerix.passenger.bean.OrderDriverDetail;
import com.garnerix.passenger.bean.OrderEvaluationDetail;
import com.garnerix.passenger.bean.WxPayResult;
import com.garnerix.passenger.module.common.PolicyOfInsuranceActivity;
import com.garnerix.passenger.module.user.msg.MessageActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.AlipayWxPayDialog;
import com.garnerix.passenger.view.IconFontTextView;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快车
 */
public class FastCarActivity extends BaseFragmentActivity implements AMapLocationListener,
        LocationSource, RouteSearch.OnRouteSearchListener {
    /**
     * These two are the only values ever assigned to currentState. The field starts at 0, which
     * matches neither, so until a card is shown the location listener skips car animation and
     * route results keep the normal location icon.
     */
    private static int STATE_ORDER = 1;
    private static int STATE_ROADING = 2;
    @Bind(R.id.icon_top_letf)
    IconFontTextView iconTopLetf;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.submit)
    RelativeLayout submit;
    @Bind(R.id.ripple_waterwave)
    RippleBackground rippleWaterwave;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.layout_btn_cancle)
    CardView layoutBtnCancle;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * Taken from mapView in onCreate; every marker, camera, location-style and route overlay call
     * goes through this instance.
     */
    private AMap aMap;
    private AMapLocationClient locationClient = null; // 定位管理器
    private AMapLocationClientOption locationOption = null; // 定位选项
    /**
     * Set by activate and cleared by deactivate; onLocationChanged hands it the first successful
     * fix so the map draws its location dot.
     */
    private OnLocationChangedListener locationChangedListener = null; // 地图定位监听器
    /**
     * Cleared after the first successful fix centres the camera; later fixes leave the camera
     * wherever the user moved it.
     */
    private boolean firstLocation = true; // 是否第一次定位
    /**
     * Seconds shown on the calling timer. The handler formats the value and then adds one, so the
     * first tick shows 0 and the next, one second later, shows 1. Nothing here resets it.
     */
    private int countDown;
    /**
     * Read by onLocationChanged and onDriveRouteSearched to decide whether the car should be
     * animated and the car icon used.
     */
    private int currentState;
    private DriverOrderFragment orderFragment;
    private DriverRoadingFragment roadingFragment;
    private DriverArriveFragment arriveFragment;
    private Dialog cancelDialog;
    /**
     * Holds the chosen cancel reason as a 1-based number in text, sent as cancelCause.
     * ReasonAdapter's constructor sets it to "1" each time the reason dialog is built.
     */
    private String cancelReason;
    /**
     * allTime and allLength come from the AllTime and AllLength intent extras, 0 when absent, and
     * are only passed on to DriverRoadingFragment.
     */
    private int allTime;
    private int allLength;
    /**
     * Order number from the intent; both the detail request and the cancel request send it.
     */
    private String orderNo;
    /**
     * While true, the next driver location update on the order card searches the
     * driver-to-passenger route.
     */
    private boolean firstRoute = true;
    /**
     * Null until requestOrderDetail succeeds. refreshOrderStatus, onExpressPassengerReceived (when
     * expressOrder is null) and openInsurancePolicy read it.
     */
    private OrderDetail orderDetail;
    private OrderDriverDetail orderDriverDetail;
    private OrderEvaluationDetail orderEvaluationDetail;
    private OrderBillingRulesDetail orderBillingRulesDetail;
    private AlipayWxPayDialog payDialog;
    /**
     * Last two car positions. A current value of 0,0 means none is recorded yet. The first update
     * then copies the new point into prev as well, so the first move starts and ends at the same
     * spot.
     */
    private double prevLatitude, prevLongitude;
    private double currentLatitude, currentLongitude;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    /**
     * A single moving marker is created in onCreate and reused by every smoothMoveCar call.
     */
    private SmoothMoveMarker smoothMoveMarker;
    private MyLocationStyle myLocationStyle;
    /**
     * Drives the calling timer on the main thread. Message 1 redraws the text and reposts itself
     * one second later while isCalling holds. Once isCalling is false, the message already queued
     * does nothing and posts no successor, which ends the chain.
     */
    final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        if (isCalling) {
                            tvCountDown.setText("叫车中请稍后\n" + AppUtil.formatDuration(countDown));
                            countDown++;
                            Message nMsg = messageHandler.obtainMessage(1);
                            messageHandler.sendMessageDelayed(nMsg, 1000);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.handleMessage(msg);
        }
    };
    /**
     * True while the calling timer should keep ticking. Every exit path (no driver, cancelled, back
     * key, cancel without fine) sets it false before finishing, and onDestroy clears it for the rest.
     */
    private boolean isCalling;

    @Override
    protected void onNoDriverAccepted() {
        // isCalling is cleared before finishing so a tick already queued finds it false and stops
        // the timer chain.
        isCalling = false;
        finish();
    }

    @Override
    protected void onOrderCancelled() {
        isCalling = false;
        finish();
    }

    /**
     * Keeps the two-point car history and acts by the card currently in frame_cards. On the order
     * card it redraws the single car marker and may run the first route search. The roading and
     * arrived cards do nothing here; during the ride onLocationChanged moves the car instead.
     */
    @Override
    protected void onDriverLocationUpdate(double latitude, double longitude, String orderNo,
                                          int driverId, int clientId) {
        super.onDriverLocationUpdate(latitude, longitude, orderNo, driverId, clientId);
        // Example: the first update at (31.2, 121.4) sets both prev and current to that point; a
        // later update at (31.3, 121.4) moves (31.2, 121.4) into prev.
        if (currentLatitude == 0 && currentLongitude == 0) {
            prevLatitude = latitude;
            prevLongitude = longitude;
        } else {
            prevLatitude = currentLatitude;
            prevLongitude = currentLongitude;
        }
        currentLatitude = latitude;
        currentLongitude = longitude;
        // The card is found by container id, so the branch follows whichever fragment showFragment
        // placed last, not currentState.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_cards);
        if (fragment instanceof DriverOrderFragment) {
            addCarMarker(currentLatitude, currentLongitude);
            // Searches the driver-to-passenger route only while firstRoute is still true.
            // onExpressOrderAccepted clears it after doing its own search, so
            // later updates only move the car marker.
            if (firstRoute) {
                searchDriveRoute(currentLatitude, currentLongitude, AppState.location.getLatitude(),
                        AppState.location.getLongitude());
                firstRoute = false;
            }
        } else if (fragment instanceof DriverRoadingFragment) {
        } else if (fragment instanceof DriverArriveFragment) {

        }
    }

    /**
     * Switches from calling to the order card. It stops the timer and ripple, hides the cancel
     * card, and searches a route from the driver's position in expressOrder to the passenger's
     * stored location.
     */
    @Override
    protected void onExpressOrderAccepted() {
        isCalling = false;
        rippleWaterwave.stopRippleAnimation();
        rippleWaterwave.setVisibility(View.GONE);
        layoutBtnCancle.setVisibility(View.GONE);
        orderFragment = DriverOrderFragment.newInstance(expressOrder);
        showFragment(orderFragment);
        currentState = STATE_ORDER;
        firstRoute = false;
        searchDriveRoute(expressOrder.getDriverLatitude(), expressOrder.getDriverLongitude(),
                AppState.location.getLatitude(), AppState.location.getLongitude());
    }

    /**
     * The roading card is built from expressOrder when that event object exists, otherwise from
     * the fetched orderDetail and orderDriverDetail. The event's end coordinates are used as the
     * route target only in the first case. Both routes start at the passenger's stored location.
     */
    @Override
    protected void onExpressPassengerReceived(String orderNo, double endLatitude, double endLongitude) {
        // Set before the search so that onDriveRouteSearched switches to the car icon and restarts
        // location updates, and onLocationChanged starts animating the car.
        currentState = STATE_ROADING;
        if (expressOrder != null) {
            roadingFragment = DriverRoadingFragment.newInstance(expressOrder, allLength, allTime);
            searchDriveRoute(AppState.location.getLatitude(), AppState.location.getLongitude(), endLatitude,
                    endLongitude);
        } else {
            roadingFragment = DriverRoadingFragment.newInstanceWithDetail(orderDetail,
                    orderDriverDetail, allLength, allTime);
            searchDriveRoute(AppState.location.getLatitude(), AppState.location.getLongitude(),
                    orderDetail.getEndLatitude(), orderDetail.getEndLongitude());
        }
        showFragment(roadingFragment);
    }

    /**
     * Shows the arrived card with the trip summary, then replaces every map overlay with a plain
     * marker at the passenger's stored location.
     */
    @Override
    protected void onExpressArrived(String orderNo, String fromAddress, String toAddress, String arriveTime,
                                    double distanceKm, double durationMin, OrderBillingRulesDetail orderBillingRulesDetail) {
        arriveFragment = DriverArriveFragment.newInstance(orderNo, fromAddress, toAddress,
                arriveTime, distanceKm, durationMin, orderBillingRulesDetail);
        showFragment(arriveFragment);
        showCurrentLocation();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_car;
    }

    @Override
    protected int getContainerId() {
        return R.id.frame_cards;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        // The back area is hidden on this screen, so leaving goes through onKeyDown or one of the
        // finishing callbacks.
        rlBack.setVisibility(View.GONE);
    }

    private void startCallingAnimation() {
        // Must be set before the first message is posted, because the handler only updates and
        // reposts while it is true.
        isCalling = true;
        // 开启倒计时
        Message nMsg = messageHandler.obtainMessage(1);
        // A zero delay makes the first tick, showing the current countDown, appear at once instead
        // of after a second.
        messageHandler.sendMessageDelayed(nMsg, 0);
        rippleWaterwave.setVisibility(View.VISIBLE);
        rippleWaterwave.startRippleAnimation();
        layoutBtnCancle.setVisibility(View.VISIBLE);
        txtTitle.setText("呼叫快车");
        txtSub.setText("消息");
    }

    @Override
    protected void initData() {
        // Reads the trip figures and order number, starts loading the order, and creates the route
        // searcher whose results come back to onDriveRouteSearched.
        allTime = getIntent().getIntExtra("AllTime", 0);
        allLength = getIntent().getIntExtra("AllLength", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        requestOrderDetail();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Loads the full order by number and rebuilds the screen from it. A failure leaves the screen
     * unchanged: HttpUtil toasts a server error, onException a failed request.
     */
    private void requestOrderDetail() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("token", AppUtil.readString("token", activity));
        paramMap.put("orderNo", orderNo);
        HttpUtil.postForm(activity, "/expressOrderInfo/getExpressOrderDetailForOrderNo.do", paramMap,
                new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            String orderDetailJson = AppUtil.optString(object, "orderDetail");
                            String orderDriverDetailJson = AppUtil.optString(object, "orderDriverDetail");
                            String orderEvaluationDetailJson = AppUtil.optString(object, "orderEvaluationDetail");
                            String orderBillingRulesDetailJson = AppUtil.optString(object, "orderBillingRulesDetail");
                            // orderDetail is always parsed from the response; the other three
                            // parts are parsed only when present.
                            orderDetail = AppUtil.parseJson(orderDetailJson, OrderDetail.class);
                            // A part sent as an empty object "{}" is skipped, so its field keeps
                            // its earlier value, null on the first load.
                            if (!"{}".equals(orderDriverDetailJson)) {
                                orderDriverDetail = AppUtil.parseJson(orderDriverDetailJson,
                                        OrderDriverDetail.class);
                            }
                            if (!"{}".equals(orderEvaluationDetailJson)) {
                                orderEvaluationDetail = AppUtil.parseJson(orderEvaluationDetailJson,
                                        OrderEvaluationDetail.class);
                            }
                            if (!"{}".equals(orderBillingRulesDetailJson)) {
                                orderBillingRulesDetail = AppUtil.parseJson(orderBillingRulesDetailJson,
                                        OrderBillingRulesDetail.class);
                            }
                            // Runs only after all four parts are stored, because the cards built
                            // there read orderDetail and orderDriverDetail.
                            refreshOrderStatus();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onException(String message) {
                        ToastUtil.showLongToast(activity, "请求失败");
                    }
                });
    }

    /**
     * Rebuilds the screen from orderDetail's trip status. Status 0 starts the calling timer and
     * location updates. Status 1 shows the order card, and status 4 shows the roading card with a
     * route to the destination. Statuses 2, 3 and 5, any other value, and a null orderDetail
     * change nothing.
     */
    protected void refreshOrderStatus() {
        if (orderDetail != null) {
            if (orderDetail.getOrderTripStatus() == 0) { // 待接单
                startCallingAnimation();
                // Starts the client that onCreate built, which repeats fixes every 5000 ms until
                // stopped.
                locationClient.startLocation();
            } else if (orderDetail.getOrderTripStatus() == 1) { // 已接单
                currentState = STATE_ORDER;
                // The start point is the last recorded car position. While none has arrived (0,0),
                // firstRoute stays true and the first driver location update searches the route.
                if (currentLatitude != 0 || currentLongitude != 0) {
                    firstRoute = false;
                    searchDriveRoute(currentLatitude, currentLongitude, AppState.location.getLatitude(),
                            AppState.location.getLongitude());
                }
                orderFragment = DriverOrderFragment.newInstanceWithDetail(orderDetail, orderDriverDetail);
                showFragment(orderFragment);
            } else if (orderDetail.getOrderTripStatus() == 2 || orderDetail.getOrderTripStatus() == 3) {

            } else if (orderDetail.getOrderTripStatus() == 4) { // 已上车
                currentState = STATE_ROADING;
                // Routes from the passenger's stored location to the order's destination; the
                // result handler sees STATE_ROADING, set just above, and switches to the car icon.
                searchDriveRoute(AppState.location.getLatitude(), AppState.location.getLongitude(),
                        orderDetail.getEndLatitude(), orderDetail.getEndLongitude());
                roadingFragment = DriverRoadingFragment.newInstanceWithDetail(orderDetail,
                        orderDriverDetail, allLength, allTime);
                showFragment(roadingFragment);
            } else if (orderDetail.getOrderTripStatus() == 5) {
            }
        }
    }

    protected void onNoOrderAccepted() {
    }

    /**
     * One handler for all three bound click targets, chosen by view id.
     */
    @OnClick({R.id.rl_back, R.id.submit, R.id.layout_btn_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                // The submit area's action follows txtSub's current label. One label opens
                // messages, another opens the insurance policy, and any other label does nothing.
                // startCallingAnimation sets the messages label.
                String text = txtSub.getText().toString().trim();
                if ("消息".equals(text)) {
                    startActivity(new Intent(activity, MessageActivity.class));
                } else if ("保单".equals(text)) {
                    openInsurancePolicy();
                }
                break;
            case R.id.layout_btn_cancle:
                showCancelConfirm();
                break;
        }
    }

    /**
     * Prefers the live expressOrder, sending order type 3 with its number. Otherwise it takes both
     * type and number from orderDetail.
     */
    public void openInsurancePolicy() {
        Intent intent = new Intent(activity, PolicyOfInsuranceActivity.class);
        if (expressOrder != null) {
            intent.putExtra("orderType", 3);
            intent.putExtra("orderNo", expressOrder.getOrderNo());
        } else {
            intent.putExtra("orderType", orderDetail.getOrderType());
            intent.putExtra("orderNo", orderDetail.getOrderNo());
        }
        startActivity(intent);
    }

    /**
     * Sets up the map and the repeating location client. Location updates themselves are started
     * later by refreshOrderStatus or onDriveRouteSearched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its own onCreate before getMap. onResume, onPause, onSaveInstanceState and
        // onDestroy below forward the rest of the lifecycle to it.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Created once here, so smoothMoveCar only has to reset its points, icon and rotation.
        smoothMoveMarker = new SmoothMoveMarker(aMap);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // Makes this activity the map's location source; the map then calls activate and
        // deactivate and shows what onLocationChanged hands it.
        aMap.setLocationSource(this);
        setLocationIcon(R.mipmap.current_location);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        initLocationClient();
    }

    /**
     * Builds a new style each call with the given icon and a transparent accuracy circle. The
     * later strokeColor call overrides the earlier one, so the stroke ends up transparent.
     */
    private void setLocationIcon(int resId) {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(resId));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The client reports every 5000 ms with address data and mock locations disabled. It is
     * configured here but not started.
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);// 设置定位监听
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式
        locationOption.setNeedAddress(true);// 设置是否返回地址信息
        locationOption.setOnceLocation(false);// 设置是否只定位一次
        locationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI
        locationOption.setMockEnable(false);// 设置是否允许模拟位置
        locationOption.setInterval(5000);// 设置定位间隔,单位毫秒
        locationClient.setLocationOption(locationOption);// 设置定位参数
    }

    /**
     * Each successful fix does two jobs. During STATE_ROADING it shifts the car history and
     * animates from the previous to the new point using the fix's bearing. On the first fix it
     * centres the camera at zoom 14 and passes the fix to the map's listener. Failed fixes are
     * only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) { // 定位成功
                if (currentState == STATE_ROADING) {
                    if (currentLatitude == 0 && currentLongitude == 0) {
                        prevLatitude = amapLocation.getLatitude();
                        prevLongitude = amapLocation.getLongitude();
                    } else {
                        prevLatitude = currentLatitude;
                        prevLongitude = currentLongitude;
                    }
                    currentLatitude = amapLocation.getLatitude();
                    currentLongitude = amapLocation.getLongitude();
                    smoothMoveCar(currentLatitude, currentLongitude, prevLatitude, prevLongitude, amapLocation.getBearing());
                }
                if (firstLocation) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude())));
                    locationChangedListener.onLocationChanged(amapLocation);// 显示定位点
                    firstLocation = false;
                }
            } else {
                String errText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" +
                        amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so pay results posted while the screen is
        // stopped are not delivered to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here too so a timer message still queued after destruction does not repost
        // itself.
        isCalling = false;
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * Stores the map's listener for onLocationChanged. Only when no client exists yet does it
     * build and start a one-shot client, so an existing client keeps its own options.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * Stops, destroys and nulls the client. A later activate then builds the one-shot client, not
     * the 5-second one from initLocationClient.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Keeps a single car marker. On-screen markers tagged with a String object are removed, then a
     * new car marker is added and tagged with a String so the next call finds it. Markers without
     * such a tag are left in place.
     */
    private void addCarMarker(double latitude, double longitude) {
        List<Marker> markerList = aMap.getMapScreenMarkers();
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(latitude, longitude));
        options.visible(true);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.car));
        options.icon(descriptor);
        Marker marker = aMap.addMarker(options);
        marker.setObject("");
    }

    /**
     * Animates the shared moving marker along a path from the previous to the current position
     * over 10 seconds, rotated to the given bearing. The move listener does nothing.
     */
    public void smoothMoveCar(double currentLatitude, double currentLongitude, double prevLatitude,
                              double prevLongitude, float bearing) {
        // 获取经纬度对
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(new LatLng(prevLatitude, prevLongitude));
        list.add(new LatLng(currentLatitude, currentLongitude));
        // endPoint is the previous position, the list's first point. The pair's index marks where
        // the path starts, and the element there is replaced by that point before the tail is
        // taken as the path.
        LatLng endPoint = list.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(list, endPoint);
        list.set(pair.first, endPoint);
        List<LatLng> subList = list.subList(pair.first, list.size());// 删选路线点
        smoothMoveMarker.setPoints(subList);// 设置平滑移动的轨迹list
        smoothMoveMarker.setTotalDuration(10);// 设置平滑移动的总时间
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.car));
        smoothMoveMarker.setDescriptor(bitmapDescriptor);
        smoothMoveMarker.setVisible(true);// 可见
        smoothMoveMarker.setRotate(bearing);// 这里可以设置图片沿着轨迹的切线方向
        smoothMoveMarker.startSmoothMove();// 开始移动
        smoothMoveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(double distance) {
            }
        });
    }

    /**
     * Clears the route, car marker and every other overlay first. The marker uses the stored
     * AppState location, not a fresh fix.
     */
    private void showCurrentLocation() {
        aMap.clear();
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(AppState.location.getLatitude(), AppState
                .location.getLongitude()));
        options.visible(true);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.current_location));
        options.icon(descriptor);
        aMap.addMarker(options);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppState.location.getLatitude(),
                AppState.location.getLongitude())));
    }

    /**
     * Only confirming leads on: the reason dialog opens 500 ms later from a new Handler, and
     * cancelling the warning does nothing.
     */
    public void showCancelConfirm() {
        AppUtil.showWarnDialog(activity, "取消提示", "是否确定取消叫车？", "确定", R.string.iconfont_reminder,
                "#EBA000", new AppUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        new Handler().postDelayed(new Runnable() {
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
     * Builds a bottom-anchored, full-width dialog listing three fixed reasons, with the first
     * pre-selected. btn_1 closes it and sends cancelOrder with the stored reason; btn_2 only
     * closes it. cancelDialog is shared with showFineDialog, which overwrites it.
     */
    public void showCancelReasonDialog() {
        cancelDialog = new Dialog(activity, R.style.CustomDialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_reason, null);
        TextView btn1 = (TextView) rootView.findViewById(R.id.btn_1);
        TextView btn2 = (TextView) rootView.findViewById(R.id.btn_2);
        ListView listView = (ListView) rootView.findViewById(R.id.listview);
        List<String> reasons = new ArrayList<String>();
        reasons.add("换乘其他交通工具");
        reasons.add("长时间无司机接单");
        reasons.add("司机协商取消");
        final ReasonAdapter adapter = new ReasonAdapter(reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row (position 2) stores "3"; notifyDataSetInvalidated
                // redraws the rows so the check mark moves.
                cancelReason = "" + (position + 1);
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetInvalidated();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                cancelOrder();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.setContentView(rootView);
        cancelDialog.getWindow().setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, cancelDialog, 1.0, 0);
        cancelDialog.show();
    }

    /**
     * Sends the cancel request. If haveFine is 1, the fee dialog opens and the screen stays up.
     * Otherwise the order counts as cancelled and RESULT_OK goes back to the caller. HttpUtil toasts
     * a server error, onException a failed request.
     */
    private void cancelOrder() {
        Map<String, String> paramMap = new HashMap<String, String>();
        // The request is sent as the logged-in client from AppState.userInfo, with the token read
        // from stored settings.
        paramMap.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        paramMap.put("orderNo", orderNo);
        paramMap.put("cancelCause", cancelReason);
        paramMap.put("token", AppUtil.readString("token", activity));
        HttpUtil.postForm(activity, "/expressOrderInfo/cancelExpressOrder.do", paramMap,
                new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws when haveFine is missing or not a number. The catch
                            // then only prints the trace, so the screen stays as it was.
                            int result = jsonObject.getInt("haveFine");
                            if (result == 1) {
                                String orderNo = AppUtil.optString(jsonObject, "orderNo");
                                // fineAmount is treated as hundredths. showFineDialog divides it
                                // by 100 for display and payment, so 550 shows and pays 5.5.
                                double liquidatedDamages = jsonObject.getDouble("fineAmount");
                                showFineDialog(orderNo, liquidatedDamages);
                            } else {
                                ToastUtil.showLongToast(activity, "订单取消成功");
                                isCalling = false;
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onException(String message) {
                        ToastUtil.showLongToast(activity, "请求失败");
                    }
                });
    }

    /**
     * Shows the fee dialog. Paying opens AlipayWxPayDialog with the same divided amount as text,
     * and both its confirm and cancel results finish the screen. btn_2 only closes the fee dialog
     * and leaves the order screen up.
     */
    public void showFineDialog(final String orderNo, final double liquidatedDamages) {
        cancelDialog = new Dialog(activity, R.style.CustomDialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_liquidated_damages, null);
        TextView btn1 = (TextView) rootView.findViewById(R.id.btn_1);
        TextView btn2 = (TextView) rootView.findViewById(R.id.btn_2);
        TextView tvCost = (TextView) rootView.findViewById(R.id.tv_appoint_total_cost);
        TextView tvRule = (TextView) rootView.findViewById(R.id.tv_rule);
        // String.valueOf of a double always shows a decimal point, so a fineAmount of 500 displays
        // as 5.0.
        tvCost.setText(String.valueOf(liquidatedDamages / 100));
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24; older releases
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvRule.setText(Html.fromHtml("您已超出订单规定的取消时间范围，根据" +
                    "<font color='#438EEB'>《取消协议》</font>" + "规则，您需要支付相应的违约金！", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvRule.setText(Html.fromHtml("您已超出订单规定的取消时间范围，根据" +
                    "<font color='#438EEB'>《取消协议》</font>" + "规则，您需要支付相应的违约金！"));
        }
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                payDialog = new AlipayWxPayDialog(FastCarActivity.this, orderNo,
                        String.valueOf(liquidatedDamages / 100));
                payDialog.showPayModeDialog();
                payDialog.setOnAlipayBackListener(new AlipayWxPayDialog.PayResultListener() {
                    @Override
                    public void onConfirm() {
                        ToastUtil.showLongToast(activity, "订单取消成功");
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.setContentView(rootView);
        cancelDialog.getWindow().setGravity(Gravity.BOTTOM);
        AppUtil.setDialogSize(activity, cancelDialog, 1.0, 0);
        cancelDialog.show();
    }

    /**
     * Passes WeChat pay results to the payDialog opened by showFineDialog. Only success and fail
     * change the dialog; other results are ignored.
     */
    @Subscribe
    public void onEventMainThread(WxPayResult result) {
        if (this != null) {
            switch (result) {
                case success:
                    payDialog.showPaySuccess();
                    break;
                case fail:
                    payDialog.showPayFailure();
                    break;
            }
        }
    }

    /**
     * Shows the waiting dialog before the asynchronous query. onDriveRouteSearched dismisses it
     * first on every result, so each search must finish there.
     */
    public void searchDriveRoute(double latFrom, double lonFrom, double latTo, double lonTo) {
        LatLonPoint mStartPoint = new LatLonPoint(latFrom, lonFrom);
        LatLonPoint mEndPoint = new LatLonPoint(latTo, lonTo);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        AppUtil.showWaitingDialog(activity);
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    /**
     * Clears the map. During STATE_ROADING it then switches to the car icon and restarts location
     * updates so onLocationChanged can animate the car. A successful result draws its first path
     * with RouteDrawer and zooms to fit it.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        AppUtil.dismissWaitingDialog();
        // Removing all overlays here is what drops the previous route and car marker before the
        // new route is drawn.
        aMap.clear();
        if (currentState == STATE_ROADING) {
            setLocationIcon(R.mipmap.car);
            aMap.setMyLocationStyle(null);
            locationClient.startLocation();
        }
        // 1000 is the only result code treated as success; any other code is shown as it is.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn, with node icons hidden and a coloured
                    // line.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    RouteDrawer routeOverlay = new RouteDrawer(activity, aMap, drivePath,
                            driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(),
                            driveRouteResult.getDriveQuery().getPassedByPoints());
                    routeOverlay.setNodeIconVisible(false);
                    routeOverlay.setColorfulLine(true);
                    routeOverlay.removeFromMap();

                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpan();
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                } else {
                    ToastUtil.showLongToast(activity, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showLongToast(activity, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showLongToast(activity, String.valueOf(rCode));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down always closes the screen and is consumed, whatever card shows. The timer
        // flag is cleared first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            isCalling = false;
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Single-choice list for the reason dialog. selectedIndex starts at 0, matching the "1" its
     * constructor writes into cancelReason, so the highlighted row and the reason sent agree
     * before any tap.
     */
    private class ReasonAdapter extends BaseAdapter {
        private List<String> reasons;
        private int selectedIndex = 0;

        public ReasonAdapter(List<String> reasons) {
            this.reasons = reasons;
            cancelReason = "1";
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonViewHolder viewHolder;
            // Rows are recycled. The holder stored in the view tag saves the lookups, and each
            // call sets both text and icon, so a reused row shows no stale check.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_cancel_reason, null,
                        false);
                viewHolder = new ReasonViewHolder();
                viewHolder.tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
                viewHolder.iconChoose = (IconFontTextView) convertView.findViewById(R.id.icon_choose);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReasonViewHolder) convertView.getTag();
            }
            viewHolder.tvReason.setText(reasons.get(position));
            // The selected row gets the success icon and every other row the circle icon, each
            // with its own colour.
            if (selectedIndex != position) {
                viewHolder.iconChoose.setText(getResources().getString(R.string.iconfont_circle));
                viewHolder.iconChoose.setTextColor(Color.parseColor("#E4E4E4"));
            } else {
                viewHolder.iconChoose.setText(getResources().getString(R.string.iconfont_success));
                viewHolder.iconChoose.setTextColor(Color.parseColor("#51C97A"));
            }
            return convertView;
        }
    }

    /**
     * Per-row view cache that ReasonAdapter.getView stores as the row's tag.
     */
    class ReasonViewHolder {
        TextView tvReason;
        IconFontTextView iconChoose;
    }

}
