/*
 * Drives the passenger's map screen with an intercity panel (start, destination station, departure
 * time) and a fast-car panel (start and end with a price estimate). A one-shot location fix is
 * stored in AppState.location and applied by applyCurrentLocation, which fills both start fields
 * and starts a 3-second poll redrawing nearby driver markers. Pickers return through
 * onActivityResult; once both fast-car ends are set, requestEstimate binds EstimatedService for a
 * route, queryEstimatePrice prices it and shows the estimate panel, and createFastOrder posts the
 * order. Driver markers are tagged with a driverId String, the picked start pin with an Integer.
 */
package com.garnerix.passenger.module.intercity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.route.DrivePath;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garnerix.passenger.R;
import com.garnerix.passenger.amap.EstimatedService;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.bean.EstimatePrice;
import com.garnerix.passenger.bean.FastOrder;
import com.garnerix.passenger.bean.GeneralAddress;
import com.garnerix.passenger.callback.StringCallback;
import com.garnerix.passenger.module.common.CostDetailsActivity;
import com.garnerix.passenger.module.fast.ChooseToActivity;
import com.garnerix.passenger.module.fast.FastCarActivity;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own location listener, map LocationSource and geocode listener, so the location
 * client and the map call back into this one object.
 */
public class MainIntercityFragment extends Fragment implements AMapLocationListener, AMap.OnMapClickListener,
	LocationSource,GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.edt_from)
    EditText edtFrom;
    @Bind(R.id.edt_to)
    EditText edtTo;
    @Bind(R.id.edt_go_off)
    EditText edtGoOff;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.map)
    TextureMapView mapView;
    @Bind(R.id.cardview_intercity)
    CardView cardviewIntercity;
    @Bind(R.id.edt_from_fast)
    EditText edtFromFast;
    @Bind(R.id.edt_to_fast)
    EditText edtToFast;
    @Bind(R.id.cardview_fast)
    CardView cardviewFast;
    @Bind(R.id.rl_location)
    RelativeLayout rlLocation;
    @Bind(R.id.tv_estimated_discount)
    TextView tvEstimatedDiscount;
    @Bind(R.id.tv_estimated_origin_price)
    TextView tvEstimatedOriginPrice;
    @Bind(R.id.tv_estimated_current_price)
    TextView tvEstimatedCurrentPrice;
    @Bind(R.id.cardView_estimated_price)
    CardView cardViewEstimatedPrice;


    /**
     * Created in initLocation, possibly created again by activate and torn down by deactivate;
     * onDestroy destroys whichever instance is left.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Callback the map hands over in activate; applyCurrentLocation passes the first fix to it so
     * the map draws the current-position icon.
     */
    private OnLocationChangedListener locationListener = null;


    private AMap aMap;

    private MyLocationStyle locationStyle;

    /**
     * Start coordinates for the intercity panel, set from each applied fix or from a start picked
     * with request 103; openOrderDetails forwards them.
     */
    private double startLatitude;
    private double startLongitude;
    /**
     * province and city come from the latest fix; city is also overwritten by the start picker's
     * result, and both feed the pickers and the price query.
     */
    private String province;
    private String city;
    private GeneralAddress fromAddress;
    /**
     * Destination station id from request 100; stays 0 until a station is picked and is not reset
     * when the intercity panel is cleared.
     */
    private int endStationId;

    /**
     * These belong to the hosting activity, not to this fragment's layout; the three panel methods
     * toggle them together with the cards.
     */
    private RelativeLayout rlMainTop;
    private RelativeLayout rlCallOut;
    private RelativeLayout rlBack;

    /**
     * True until the first fix has centred the camera and been handed to the map's location
     * callback; later fixes and relocations update the fields without that hand-over.
     */
    private boolean firstLocation = true;

    /**
     * refreshTask is posted as a Runnable, which the handler runs directly rather than through
     * handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fetchDriverLocations();
        }
    };

    /**
     * Fetches once, then reposts itself 3000 ms later, giving a refresh every 3 seconds until
     * onPause or applyCurrentLocation removes it; running on this main-thread handler keeps marker
     * changes on the UI thread.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchDriverLocations();
            handler.postDelayed(this,3000);
        }
    };

    /**
     * Route and price of the latest successful estimate; createFastOrder and the cost-details
     * screen read them.
     */
    private DrivePath drivePath;
    private EstimatePrice estimatePrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_intercity, container, false);
        ButterKnife.bind(this, view);

        // Looked up in the activity, so the hosting activity's layout must contain these ids;
        // rlBack returns from the estimate panel to the fast-car panel with an empty destination.
        rlMainTop = (RelativeLayout) getActivity().findViewById(R.id.rl_main_top);
        rlCallOut = (RelativeLayout) getActivity().findViewById(R.id.rl_call_out);
        rlBack = (RelativeLayout) getActivity().findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFastPanel();
            }
        });
        // mapView.onCreate must run before getMap. The other map lifecycle calls are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroyView.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        UiSettings uiSettings = aMap.getUiSettings();
        //不显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //不显示我的位置按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //不启用倾斜手势
        uiSettings.setTiltGesturesEnabled(false);
        //不启用旋转手势
        uiSettings.setRotateGesturesEnabled(false);


        /* 设置定位监听*/
        aMap.setLocationSource(this);
        /*设置点击监听*/
        aMap.setOnMapClickListener(this);
        /*设置显示定位按钮 并且可以点击*/
        aMap.setMyLocationEnabled(true);

        /*更改放大缩小级别*/
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));

        // strokeColor is set twice and the later transparent value is the one applied; with zero
        // stroke width and a transparent fill, no accuracy circle is drawn around the icon.
        locationStyle.strokeColor(Color.BLACK);
        locationStyle.strokeWidth(0);
        //边框颜色和背景颜色的设置
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);

        //初始化定位
        initLocation();
        return view;
    }

    /**
     * Requests a single high-accuracy fix with address details, which applyCurrentLocation needs
     * for its start text; because only one fix is requested, the relocate button reuses
     * AppState.location instead of locating again.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity());
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //不允许模拟位置
        locationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mapView is destroyed before unbind nulls it, since mapView is one of the bound fields.
        mapView.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 111 shows the intercity panel and 112 the fast-car panel; any other value leaves the screen
     * as it is.
     */
    public void showPage(int type) {
        if(type == 111) {
            showIntercityPanel();
        } else if(type == 112) {
            showFastPanel();
        }
    }

    /**
     * Each of the three panel methods sets all three cards and the three activity views, so the
     * screen ends in one consistent state; this one clears only the fast-car destination and keeps
     * the start text.
     */
    private void showFastPanel() {
        cardviewIntercity.setVisibility(View.GONE);
        cardviewFast.setVisibility(View.VISIBLE);
        cardViewEstimatedPrice.setVisibility(View.GONE);

        edtToFast.setText("");
        rlCallOut.setVisibility(View.GONE);
        rlMainTop.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
    }

    /**
     * Clears destination and departure text but leaves endStationId, so the empty check on edtTo
     * in openOrderDetails is what requires a new station pick.
     */
    private void showIntercityPanel() {
        cardviewIntercity.setVisibility(View.VISIBLE);
        cardviewFast.setVisibility(View.GONE);
        cardViewEstimatedPrice.setVisibility(View.GONE);
        edtTo.setText("");
        edtGoOff.setText("");
        rlCallOut.setVisibility(View.GONE);
        rlMainTop.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the top bar and relocate button and shows the call-out view; it also clears the
     * intercity destination and time fields.
     */
    private void showEstimatePanel() {
        cardviewIntercity.setVisibility(View.GONE);
        cardviewFast.setVisibility(View.GONE);
        cardViewEstimatedPrice.setVisibility(View.VISIBLE);
        edtTo.setText("");
        edtGoOff.setText("");
        rlCallOut.setVisibility(View.VISIBLE);
        rlMainTop.setVisibility(View.GONE);
        rlLocation.setVisibility(View.GONE);
    }

    /**
     * Single handler for every click forwarded by the view binder; request codes 100, 103, 104 and
     * 105 used here pair with the cases in onActivityResult.
     */
    @OnClick({R.id.edt_from, R.id.edt_to, R.id.tv_submit, R.id.edt_go_off,
            R.id.rl_location, R.id.edt_from_fast,R.id.edt_to_fast,
            R.id.icon_estimated_help, R.id.tv_estimated_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_from:
                Intent intentFrom = new Intent(getActivity(), ChooseFromActivity.class);
                intentFrom.putExtra("city",city);
                startActivityForResult(intentFrom,103);
                break;
            case R.id.edt_to:
                Intent intentTo = new Intent(getActivity(), ChooseInterProvinceActivity.class);
                intentTo.putExtra("city", city);
                intentTo.putExtra("province", province);
                startActivityForResult(intentTo, 100);
                break;
            case R.id.tv_submit:
                // Login state is read from stored app settings; without it the login screen opens
                // and no order details are shown.
                if (AppUtil.readBoolean("isLogin", getActivity())) {
                    openOrderDetails();
                } else {
                    startActivity(new Intent(getActivity(), LoginByPasswpordActivity.class));
                }
                break;
            case R.id.edt_go_off:
                showTimePicker();
                break;
            // Relocate recentres on the last known fix and drops the Integer-tagged picked start
            // pin. It then reapplies the current location as the start point. Before the first fix
            // it only says that locating is still going on.
            case R.id.rl_location:
                if (AppState.location == null) {
                    ToastUtil.showLongToast(getActivity(), "\u6b63\u5728\u5b9a\u4f4d\u8bf7\u7a0d\u7b49......");
                    break;
                }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppState.location.getLatitude(), AppState.location.getLongitude())));
                List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                for(int i = 0; i < mapScreenMarkers.size(); i++) {
                    Marker marker = mapScreenMarkers.get(i);
                    if(marker.getObject() instanceof Integer) {
                        marker.remove();
                    }
                }
                applyCurrentLocation();
                break;
            case R.id.edt_from_fast:
                Intent intentGeneralFrom = new Intent(getActivity(), ChooseFromActivity.class);
                intentGeneralFrom.putExtra("city",city);
                startActivityForResult(intentGeneralFrom,104);
                break;
            case R.id.edt_to_fast:
                Intent intentGeneralTo = new Intent(getActivity(), ChooseToActivity.class);
                startActivityForResult(intentGeneralTo,105);
                break;
            // Passes the last successful estimate; before any price query succeeds estimatePrice
            // is still null.
            case R.id.icon_estimated_help:
                Intent intentEstimateDetails = new Intent(getActivity(), CostDetailsActivity.class);
                intentEstimateDetails.putExtra("costdetails",estimatePrice);
                startActivity(intentEstimateDetails);
                break;
            case R.id.tv_estimated_submit:
                createFastOrder();
                break;
        }
    }

    /**
     * Posts the current fix with a 5 km radius; on success each entry of driverLocationList
     * becomes a map of driverId, latitude and longitude strings. An empty list returns without
     * touching markers, so the previous poll's drivers stay drawn; HTTP errors and parse failures
     * are dropped until the next poll.
     */
    private void fetchDriverLocations() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("longitude",String.valueOf(AppState.location.getLongitude()));
        params.put("latitude",String.valueOf(AppState.location.getLatitude()));
        params.put("km","5");
        HttpUtil.postForm(getActivity(), "/common/getDriverLocations.do", params, false, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String json) {

                try {
                    JSONObject result = new JSONObject(json);
                    JSONArray locationArray = result.getJSONArray("driverLocationList");

                    ArrayList<HashMap<String, String>> locations = new ArrayList<HashMap<String, String>>();

                    if(locationArray.length() > 0) {

                        for(int i =0; i < locationArray.length(); i++) {
                            HashMap<String, String> location = new HashMap<String, String>();
                            JSONObject object = locationArray.getJSONObject(i);
                            location.put("driverId", AppUtil.optString(object, "driverId"));
                            location.put("latitude", AppUtil.optString(object, "latitude"));
                            location.put("longitude", AppUtil.optString(object, "longitude"));
                            locations.add(location);
                        }
                        updateDriverMarkers(locations);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String error) {

            }

            @Override
            public void onException(String errorMsg) {

            }
        });
    }

    /**
     * Works on a marker snapshot taken before any new marker is added, so the second loop only
     * sees old markers. Example: old markers tagged "7" and "9", new list "7" and "12": the first
     * loop removes old "7" and adds new "7" and "12"; the second finds "7" in the list and removes
     * "9". Only String-tagged markers count as stale, so the Integer start pin and other markers
     * survive.
     */
    private void updateDriverMarkers(ArrayList<HashMap<String, String>> locations) {

        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for(int i =0; i < locations.size(); i++) {

            HashMap<String, String> location = locations.get(i);
            /*
            * 第一步：判断是否有重复司机位置
            * 第二步：如果有，删除Marker
            * 第三步：再在此位置添加Marker
            * */
            for(int j =0; j < mapScreenMarkers.size(); j++) {
                Marker marker = mapScreenMarkers.get(j);
                if(location.get("driverId").equals(marker.getObject())) {
                    marker.remove();
                }
            }
            MarkerOptions markerOptions = new MarkerOptions();
            // Double.valueOf throws on a missing or non-numeric coordinate; the exception reaches
            // the catch in fetchDriverLocations, keeping the markers already replaced in this
            // pass.
            markerOptions.position(new LatLng(Double.valueOf(location.get("latitude")), Double.valueOf(location.get("longitude"))));
            markerOptions.visible(true);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.car));
            markerOptions.icon(bitmapDescriptor);
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(location.get("driverId"));
        }

        // 移除已不在列表中的司机Marker
        for(int i = 0; i < mapScreenMarkers.size(); i++) {

            Marker marker = mapScreenMarkers.get(i);
            boolean isRemain = true;
            for(int j = 0; j < locations.size(); j++) {
                 if(locations.get(j).get("driverId").equals(marker.getObject())){
                     isRemain = false;
                 }
            }
            if(isRemain && marker.getObject() instanceof String) {
                marker.remove();
            }
        }
    }

    /**
     * Checks start, destination and time in that order and stops at the first empty one with a
     * toast; texts are trimmed, so whitespace alone counts as empty.
     */
    private void openOrderDetails() {
        if (TextUtils.isEmpty(edtFrom.getText().toString().trim())) {
            ToastUtil.showLongToast(getActivity(), "\u6b63\u5728\u5b9a\u4f4d\u8bf7\u7a0d\u7b49......");
        } else if (TextUtils.isEmpty(edtTo.getText().toString().trim())) {
            ToastUtil.showLongToast(getActivity(), "\u8bf7\u9009\u62e9\u76ee\u7684\u5730");
        } else if (TextUtils.isEmpty(edtGoOff.getText().toString().trim())) {
            ToastUtil.showLongToast(getActivity(), "\u8bf7\u9009\u62e9\u51fa\u53d1\u65f6\u95f4");
        } else {
            Intent intentDetails = new Intent(getActivity(), InterCityDetailsActivity.class);
            // endStation carries the id from request 100; city and start coordinates come from the
            // latest fix or start pick.
            intentDetails.putExtra("endStation", endStationId);
            intentDetails.putExtra("city", city);
            intentDetails.putExtra("leaveTime", edtGoOff.getText().toString().trim());
            intentDetails.putExtra("startLongitude", startLongitude);
            intentDetails.putExtra("startLatitude", startLatitude);
            intentDetails.putExtra("startAddress", edtFrom.getText().toString().trim());
            intentDetails.putExtra("endAddress", edtTo.getText().toString().trim());
            startActivity(intentDetails);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A missing id falls back to 0.
                    endStationId = data.getIntExtra("endsiteId", 0);
                    edtTo.setText(data.getStringExtra("siteAddress"));
                    break;
                case 103:
                    fromAddress = data.getParcelableExtra("address");
                    Log.e("addressFrom.city",":"+data.getStringExtra("city"));
                    // The picker's city replaces the located city, which later feeds the
                    // destination picker and the price query.
                    city = data.getStringExtra("city");
                    Log.e("addressFrom.Name",":"+fromAddress.getName());
                    Log.e("addressFrom.Latitude",":"+fromAddress.getLatitude());
                    Log.e("addressFrom.Longitude",":"+fromAddress.getLongitude());
                    Log.e("addressFrom.Address",":"+fromAddress.getAddress());
                    if (fromAddress != null) {
                        edtFrom.setText(fromAddress.getName());
                        startLongitude = fromAddress.getLongitude();
                        startLatitude = fromAddress.getLatitude();

                    }
                    break;
                case 104:
                    // Shares fromAddress with case 103, so it holds the start last picked on
                    // either panel.
                    fromAddress = data.getParcelableExtra("address");

                    if (fromAddress != null) {
                        edtFromFast.setText(fromAddress.getName());
                        fastStartLongitude = fromAddress.getLongitude();
                        fastStartLatitude = fromAddress.getLatitude();
                        // Only one picked-start pin is kept: any Integer-tagged marker is removed
                        // before the new one, tagged 1, is added.
                        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                        for (int i = 0; i < mapScreenMarkers.size(); i++) {
                            Marker marker = mapScreenMarkers.get(i);
                            if (marker.getObject() instanceof Integer) {
                                marker.remove();
                            }
                        }

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(fastStartLatitude, fastStartLongitude));
                        markerOptions.visible(true);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(getResources(), R.mipmap.current_location));
                        markerOptions.title("\u6307\u5b9a\u51fa\u53d1\u4f4d\u7f6e").icon(bitmapDescriptor);
                        Marker currentMarker = aMap.addMarker(markerOptions);
                        currentMarker.setObject(1);

                        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fastStartLatitude, fastStartLongitude)));
                        // Estimates only if the end is filled too; see requestEstimate.
                        requestEstimate();
                    }
                    break;
                case 105:
                    toAddress = data.getParcelableExtra("address");
                    if (toAddress != null) {
                        edtToFast.setText(toAddress.getName());
                        fastEndLongitude = toAddress.getLongitude();
                        fastEndLatitude = toAddress.getLatitude();
                        // Both case 104 and this case call requestEstimate, so the estimate starts
                        // whichever end is picked last.
                        requestEstimate();
                    }
                    break;
            }
        }


    }
    /**
     * Receives the route result from EstimatedService; the service is bound by requestEstimate and
     * unbound in both listener paths, so each address change binds afresh.
     */
    private ServiceConnection estimateConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            EstimatedService.EstimatedServiceBinder binder = (EstimatedService.EstimatedServiceBinder) service;

            EstimatedService estimatedService = binder.getService();
            estimatedService.setOnSuccessListener(new EstimatedService.EstimateListener() {

                @Override
                public void onSuccess(DrivePath path) {

                    AppUtil.dismissWaitingDialog();

                    Log.e("\u5f97\u5230\u8ba1\u7b97\u8ddd\u79bb\u6210\u529f","..."+path.getSteps().size()+","+path.getRestriction()+","+path.getTollDistance()+","+path.getTotalTrafficlights()+","+path.getDuration());

                    drivePath = path;

                    // Divides distance by 1000 and duration by 60 and rounds both to two places,
                    // e.g. 12340 gives 12.34 and 930 gives 15.5.
                    queryEstimatePrice(AppUtil.roundDecimal(path.getDistance() / 1000.00, 2), AppUtil.roundDecimal(path.getDuration() / 60.00, 2));
                    getActivity().unbindService(estimateConnection);
                }

                @Override
                public void onFailure() {

                    Log.e("\u5f97\u5230\u8ba1\u7b97\u4ef7\u683c\u5931\u8d25","..");
                    getActivity().unbindService(estimateConnection);
                    // A failed route calculation ends the wait and says so; picking an address
                    // again asks anew.
                    AppUtil.dismissWaitingDialog();
                    ToastUtil.showLongToast(getActivity(), "\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u6570\u636e\uff01");
                }
            });
        }
    };
    /**
     * Fast-car start coordinates, set by each applied fix and by a start pick with request 104;
     * the end coordinates further down come only from request 105.
     */
    private double fastStartLongitude;
    private double fastStartLatitude;


    /**
     * Runs only when both fast-car address fields have text, so picking just one end shows no
     * estimate. The waiting dialog is dismissed in the listener's success and failure paths.
     */
    private void requestEstimate() {
        if (!TextUtils.isEmpty(edtFromFast.getText().toString().trim()) && !TextUtils.isEmpty(edtToFast.getText().toString().trim())) {

            AppUtil.showWaitingDialog(getActivity());
            Log.e("zgn","\u8c03\u7528\u83b7\u5f97\u8ddd\u79bb\u8ba1\u7b97\u7684\u63a5\u53e3..."+
                    "fromLatitude"+fastStartLatitude+"fromLongitude"+fastStartLongitude+
                    "toLatitude"+fastEndLatitude+"toLongitude"+fastEndLongitude);
            Intent intent = new Intent(getActivity(), EstimatedService.class);

            intent.putExtra("fromLatitude",fastStartLatitude);
            intent.putExtra("fromLongitude",fastStartLongitude);
            intent.putExtra("toLatitude", fastEndLatitude);
            intent.putExtra("toLongitude", fastEndLongitude);
            // BIND_AUTO_CREATE creates the service if needed; the route arrives later through
            // estimateConnection, not from this call.
            getActivity().bindService(intent,estimateConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Posts the rounded distance and time with the located city and district; on success switches
     * to the estimate panel and shows prices divided by 100, e.g. 2350 becomes 23.5.
     */
    private void queryEstimatePrice(double distance, double estimateTime) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("token", AppUtil.readString("token",getActivity()));
        params.put("cityName", city);
        params.put("regionName", district);
        params.put("estimateMileage", String.valueOf(distance));
        params.put("estimateTime", String.valueOf(estimateTime));
        HttpUtil.postForm(getActivity(), "/expressOrderInfo/getExpressOrderPrice.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String json) {

                try {
                    showEstimatePanel();
                    estimatePrice = AppUtil.parseJson(json, EstimatePrice.class);

                    // estimatedAmount keeps the undivided value, which createFastOrder sends
                    // unchanged.
                    estimatedAmount = estimatePrice.getPriceInfo().getEstimatedAfterAmount();

                    tvEstimatedOriginPrice.setText(AppUtil.roundDecimal(estimatePrice.getPriceInfo().getEstimatedBeforeAmount() / 100.00, 2) + "");

                    tvEstimatedCurrentPrice.setText(AppUtil.roundDecimal(estimatedAmount / 100.00, 2) + "");

                    // The strike-through flag draws the before-discount price as crossed out.
                    tvEstimatedOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    // The ratio is divided by 10 for display, e.g. 85 becomes 8.5.
                    tvEstimatedDiscount.setText(estimatePrice.getCouponInfo().getRatio() / 10.00 + "");
                    getActivity().unbindService(estimateConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Price errors show nothing; the panel stays as it was.
            @Override
            public void onError(int status, String error) {

            }

            @Override
            public void onException(String errorMsg) {

            }
        });
    }

    /**
     * Price sent with the order in the server's undivided units; set only by a successful price
     * query.
     */
    private double estimatedAmount;
    private double fastEndLongitude;
    private double fastEndLatitude;
    private GeneralAddress toAddress;

    /**
     * Sits behind the estimate panel's button, which queryEstimatePrice shows after drivePath is
     * set; it also reads AppState.userInfo, so a user must be loaded. travelTime and orderMileage
     * are sent unrounded, unlike the values priced earlier. On success FastCarActivity gets the
     * order number plus the raw path duration and distance cut to ints, and the fragment returns
     * to the fast panel.
     */
    private void createFastOrder() {

        HashMap<String, String> params = new HashMap<String, String>();


        params.put("token",AppUtil.readString("token",getActivity()));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("orderType", "3");
        params.put("estimatedAmount", String.valueOf(estimatedAmount));
        params.put("startAddress", edtFromFast.getText().toString());
        params.put("endAddress", edtToFast.getText().toString());
        params.put("startLongitude", String.valueOf(fastStartLongitude));
        params.put("startLatitude", String.valueOf(fastStartLatitude));
        params.put("countysId",String.valueOf(estimatePrice.getCountysId()));
        params.put("endLongitude", String.valueOf(fastEndLongitude));
        params.put("endLatitude", String.valueOf(fastEndLatitude));
        params.put("travelTime", String.valueOf(drivePath.getDuration() / 60.00));
        params.put("orderMileage", String.valueOf(drivePath.getDistance()/1000.00));
        Log.e("orderMileage","orderMileage"+String.valueOf(drivePath.getDistance()/1000.00));
        HttpUtil.postForm(getActivity(), "/expressOrderInfo/createExpressOrderInfo.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    FastOrder fastOrder = AppUtil.parseJson(json,FastOrder.class);

                    Intent intent = new Intent(getActivity(), FastCarActivity.class);
                    intent.putExtra("orderNo",fastOrder.getOrderNo());
                    intent.putExtra("AllTime",(int)drivePath.getDuration());
                    intent.putExtra("AllLength",(int)drivePath.getDistance());
                    startActivity(intent);
                    showFastPanel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String error) {

            }

            @Override
            public void onException(String errorMsg) {

            }
        });
    }

    /**
     * Rebuilds the day and hour lists, then shows a two-column picker whose hour column depends on
     * the chosen day.
     */
    private void showTimePicker() {
        initTimeOptions();
        //时间选择器
        OptionsPickerView pvTime = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    Calendar rightNow = Calendar.getInstance();
                    // options1 of 0, 1 or 2 means today, tomorrow or the day after, matching the
                    // order of dateOptions.
                    if (options1 == 1){
                        rightNow.add(Calendar.DAY_OF_MONTH, 1);
                    } else if (options1 == 2) {
                        rightNow.add(Calendar.DAY_OF_MONTH, 2);
                    }
                    // Calendar.MONTH is zero-based, hence the + 1; month and day are not
                    // zero-padded, and the lenient parse below still accepts them.
                    String leaveDateStr = rightNow.get(Calendar.YEAR) + "-"
                            + (rightNow.get(Calendar.MONTH) + 1) + "-"
                            + rightNow.get(Calendar.DAY_OF_MONTH);
                    String time = timeOptions.get(options1).get(options2);
                    String dateTime = leaveDateStr + " " + time + ":00";

                    // The text is parsed back only to add two hours: picking 9:00 gives "Y-M-D
                    // 9:00:00-11:00:00", and 22:00 ends at 00:00:00.
                    long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
                    Date afterTwoHour = new Date(millis + 60 * 60 * 2 * 1000);

                    SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
                    String endDateStr = hourFormat.format(afterTwoHour);
                    edtGoOff.setText(dateTime + "-" + endDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).setSubmitText("\u5b8c\u6210")//确定按钮文字
                .setCancelText("\u53d6\u6d88")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setDividerColor(Color.parseColor("#E3E3E3"))
                .setSelectOptions(0, 0)  //设置默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#F4F4F4"))
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#63B743"))
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // timeOptions entry i belongs to dateOptions entry i, so each day shows its own hours.
        pvTime.setPicker(dateOptions,timeOptions);//添加数据源
        pvTime.show();
    }

    ArrayList<String> dateOptions = new ArrayList<>();
    ArrayList<ArrayList<String>> timeOptions = new ArrayList<>();

    /**
     * Clears both lists first so repeated opens do not pile up entries. Today offers whole hours
     * after the current one up to 22:00, e.g. at 20:15 only 21:00 and 22:00; from 22:00 on it
     * offers 22:00 alone. The two later days share one list of 23 entries, 0:00 to 22:00.
     */
    private void initTimeOptions() {
        dateOptions.clear();
        dateOptions.add("\u4eca\u5929");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dateOptions.add(AppUtil.formatDateWithWeek(calendar));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dateOptions.add(AppUtil.formatDateWithWeek(calendar));

        Calendar instance = Calendar.getInstance();
        ArrayList<String> hourOptionsToday = new ArrayList<>();
        int currentHour = instance.get(Calendar.HOUR_OF_DAY);
        if (currentHour < 22){
            for (int i =currentHour+1; i <= 22; i++){
                hourOptionsToday.add(i+":00");
            }
        } else {
           hourOptionsToday.add("22:00");
        }

        ArrayList<String> hourOptions = new ArrayList<>();
        for (int i = 0;i <= 22; i++){
            hourOptions.add(i+":00");
        }

        timeOptions.clear();
        timeOptions.add(hourOptionsToday);
        timeOptions.add(hourOptions);
        timeOptions.add(hourOptions);
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only error code 0 counts as a fix; it is stored in AppState.location, which relocation,
        // polling and onResume read, before being applied.
        if (loc != null) {
            if(loc.getErrorCode() == 0){
                AppState.location = loc;

                applyCurrentLocation();

            }else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }

    /**
     * 应用当前定位位置
     */
    private void applyCurrentLocation() {

        // Each call (re)starts the polling task, so driver markers start as soon as a location
        // exists and only one poll chain runs.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);

        int locationType = AppState.location.getLocationType();
        startLatitude = AppState.location.getLatitude();//获取纬度
        startLongitude = AppState.location.getLongitude();//获取经度
        fastStartLatitude = AppState.location.getLatitude();
        fastStartLongitude = AppState.location.getLongitude();
        float accuracy = AppState.location.getAccuracy();//获取精度信息
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
        Date date = new Date(AppState.location.getTime());
        df.format(date);
        String address = AppState.location.getAddress();
        AppState.location.getCountry();//国家信息
        province = AppState.location.getProvince();//省信息
        city = AppState.location.getCity();//城市信息
        district = AppState.location.getDistrict();//城区信息
        String street = AppState.location.getStreet();//街道信息
        String streetNum = AppState.location.getStreetNum();//街道门牌号信息
        String cityCode = AppState.location.getCityCode();//城市编码
        String adCode = AppState.location.getAdCode();//地区编码
        StringBuffer sb = new StringBuffer();
        // Start text is province and city, then the AOI name when present, otherwise street plus
        // number, e.g. "P-C-Road12".
        if (TextUtils.isEmpty(AppState.location.getAoiName())) {
            sb.append(AppState.location.getProvince() + "-" + AppState.location.getCity() + "-" + AppState.location.getStreet() + AppState.location.getStreetNum());
        } else {
            sb.append(AppState.location.getProvince() + "-" + AppState.location.getCity() + "-" + AppState.location.getAoiName());
        }
        // Both panels get the same start text; cityReceiver, called next, must be set through
        // setCityReceiver before the first fix because it is used without a check.
        edtFrom.setText(sb.toString());
        //通知当前的城市
        cityReceiver.onResult(AppState.location.getCity());

        edtFromFast.setText(sb.toString());
        // Only the first applied fix moves the camera and feeds the map's location callback, which
        // activate must already have stored.
        if(firstLocation) {

            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppState.location.getLatitude(), AppState.location.getLongitude())));
            locationListener.onLocationChanged(AppState.location);
            firstLocation = false;
        }
    }

    /**
     * Polling resumes only once a fix exists; onPause removes it, so a pause and resume pair
     * leaves a single chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if(AppState.location != null) {
            handler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * unbindService throws when the connection is no longer bound, which happens after either
     * estimate listener path has unbound it, hence the empty catch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != locationClient){
            locationClient.onDestroy();
        }
        try {
            getActivity().unbindService(estimateConnection);
        } catch (Exception e) {

        }
    }

    /**
     * The map calls this when its location layer needs updates; if a client already exists only
     * the listener is stored, otherwise a one-shot high-accuracy client is started without the
     * address option.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            locationOption.setOnceLocation(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }


    /**
     * Drops the listener and stops and destroys the client; the first-fix step in
     * applyCurrentLocation depends on that listener.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Builds the address from province, city only when it differs from province, district,
     * township, the first road and the street number; the building plus a suffix is added only
     * when there is neither road nor number. Only rCode 1000 writes edtFrom; any other code leaves
     * it as it is.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 逆地理编码回调

        if (1000 == rCode) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            StringBuffer stringAddress = new StringBuffer();
            String province = address.getProvince();
            String addressShortOne = "";
            if (province != null) {
                stringAddress.append(province);
                addressShortOne += province;
            }
            String city = address.getCity();
            if (city != null && !province.equals(city)) {
                stringAddress.append(city);
                addressShortOne += city;
            }
            String district = address.getDistrict();
            if (district != null) {
                stringAddress.append(district);
                addressShortOne += district;
            }
            String township = address.getTownship();
            if (township != null) {
                stringAddress.append(township);
            }

            String roadName = null;
            List<RegeocodeRoad> roads = address.getRoads();
            if (roads != null && roads.size() > 0) {
                RegeocodeRoad road = roads.get(0);
                if (road != null) {
                    roadName = road.getName();
                }
            }
            if (roadName != null) {
                stringAddress.append(roadName);
            }
            StreetNumber streetNumber = address.getStreetNumber();
            String streetNo = null;
            if (streetNumber != null) {
                streetNo = streetNumber.getNumber();
            }
            if (streetNo != null) {
                stringAddress.append(streetNo);
            }
            String building = address.getBuilding();
            if (roadName == null && streetNo == null && building != null && !district.equals(building)) {
                stringAddress.append(building + "\u9644\u8fd1");
            }

            edtFrom.setText(stringAddress.toString());
        }
    }

    /**
     * Static, so it outlives fragment instances; it must be set before a fix is applied.
     */
    private static StringCallback cityReceiver;
    /**
     * Located district, sent as regionName with the price query.
     */
    private String district;

    public static void setCityReceiver(StringCallback stringCallback) {
        cityReceiver = stringCallback;
    }
}
