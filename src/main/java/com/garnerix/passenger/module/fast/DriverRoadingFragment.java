/*
 * Shows the in-trip card: the driver, the vehicle, the trip addresses, a route summary and the
 * passenger's emergency contacts. onCreate reads either an MqttExpressOrder or an OrderDetail and
 * OrderDriverDetail pair, plus a distance and a duration, from the arguments. initViews sets the
 * host's title, subtitle and notice, writes the route summary either from those numbers or from an
 * EstimatedService bound on orderDetail's coordinates, fills the driver views, and starts the
 * contact request. The contact list and its adapter share emergencyContacts, which the HTTP
 * callback refills. onDestroy unbinds the estimate service in case it is still bound.
 */
package com.garnerix.passenger.module.fast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.route.DrivePath;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnerix.passenger.R;
import com.garnerix.passenger.amap.EstimatedService;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.base.BaseFragment;
import com.garnerix.passenger.bean.ICEBean;
import com.garnerix.passenger.bean.MqttExpressOrder;
import com.garnerix.passenger.bean.OrderDetail;
import com.garnerix.passenger.bean.OrderDriverDetail;
import com.garnerix.passenger.module.common.ComplainActivity;
import com.garnerix.passenger.view.CustomCircleBorderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverRoadingFragment extends BaseFragment {

    /**
     * newInstance uses param1, newInstanceWithDetail uses param4 and param5, and both put distance
     * in param2 and duration in param3.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private TextView tvRouteInfo;

    /**
     * Zero for both means no route figures were supplied and an estimate should be fetched.
     */
    private int distanceMeters;
    private int durationSeconds;

    /**
     * The adapter reads this same list object, so it is refilled in place rather than replaced.
     */
    private List<ICEBean> emergencyContacts = new ArrayList<>();
    private ContactAdapter contactAdapter;

    private MqttExpressOrder mqttOrder;
    private OrderDetail orderDetail;
    private OrderDriverDetail driverDetail;


    @Bind(R.id.edt_fast_info_from)
    EditText edtFastInfoFrom;
    @Bind(R.id.edt_fast_info_to)
    EditText edtFastInfoTo;
    @Bind(R.id.list_emergency_contact)
    ListView listEmergencyContact;
    @Bind(R.id.card_emergency_contact)
    CardView cardEmergencyContact;
    @Bind(R.id.head_image_fast_info)
    CustomCircleBorderImageView headImageFastInfo;
    @Bind(R.id.tv_fast_info_name)
    TextView tvFastInfoName;
    @Bind(R.id.tv_fast_info_type_color)
    TextView tvFastInfoTypeColor;
    @Bind(R.id.tv_fast_info_order_num)
    TextView tvFastInfoOrderNum;
    @Bind(R.id.tv_fast_info_plate)
    TextView tvFastInfoPlate;

    /**
     * distance is in metres and duration in seconds, as initViews divides them by 1000 and 60.
     */
    public static DriverRoadingFragment newInstance(MqttExpressOrder mqttOrder, int distance, int duration) {
        DriverRoadingFragment fragment = new DriverRoadingFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, mqttOrder);
        args.putInt(ARG_PARAM2, distance);
        args.putInt(ARG_PARAM3, duration);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Unlike newInstance, this order detail carries trip coordinates, so distance and duration of
     * 0 let initViews compute an estimate.
     */
    public static DriverRoadingFragment newInstanceWithDetail(OrderDetail orderDetail, OrderDriverDetail driverDetail, int distance, int duration) {
        DriverRoadingFragment fragment = new DriverRoadingFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM4, orderDetail);
        args.putParcelable(ARG_PARAM5, driverDetail);
        args.putInt(ARG_PARAM2, distance);
        args.putInt(ARG_PARAM3, duration);
        fragment.setArguments(args);
        return fragment;
    }


    public DriverRoadingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mqttOrder = getArguments().getParcelable(ARG_PARAM1);
            driverDetail = getArguments().getParcelable(ARG_PARAM5);
            orderDetail = getArguments().getParcelable(ARG_PARAM4);
            // getInt returns 0 for a missing key, which is what triggers the estimate branch.
            distanceMeters = getArguments().getInt(ARG_PARAM2);
            durationSeconds = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fast_info;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Any exception is printed and swallowed, so a failure midway leaves later steps undone.
        try {
            // The title, subtitle and notice belong to the host activity, so the host layout must
            // have txt_title, txt_sub and tv_msg_notice.
            TextView tvTitle = (TextView) getActivity().findViewById(R.id.txt_title);
            tvTitle.setText("行程中");

            TextView tvSub = (TextView) getActivity().findViewById(R.id.txt_sub);
            tvSub.setText("保单");


            tvRouteInfo = (TextView) getActivity().findViewById(R.id.tv_msg_notice);
            tvRouteInfo.setVisibility(View.VISIBLE);

            // Only when both are 0 is an estimate requested, from orderDetail's coordinates; a card
            // fed by mqttOrder has none, so it requests no estimate.
            if (distanceMeters == 0 && durationSeconds == 0) {
                bindRouteEstimate();
            } else {
                // For example, 12345 m becomes 12.345 km and 900 s becomes 15.0 minutes, each then
                // rounded to two decimals by AppUtil.roundDecimal.
                tvRouteInfo.setText("全程" + AppUtil.roundDecimal(distanceMeters / 1000d, 2) + "KM，预计还需要" + AppUtil.roundDecimal(durationSeconds / 60d, 2) + "分钟！");
            }

            // The adapter is set before loadEmergencyContacts runs, so the callback's
            // notifyDataSetChanged always has an adapter to refresh.
            contactAdapter = new ContactAdapter();
            listEmergencyContact.setAdapter(contactAdapter);
            listEmergencyContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes emergencyContacts directly because the adapter shows that
                    // list in order.
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + (emergencyContacts.get(position).getPhone()))));
                }
            });

            if (mqttOrder != null) {
                tvFastInfoName.setText(AppUtil.formatSurnameTitle(mqttOrder.getDriverName()));
                tvFastInfoTypeColor.setText(mqttOrder.getModel() + "·" + mqttOrder.getColour());
                tvFastInfoPlate.setText(mqttOrder.getPlateNo());
                tvFastInfoOrderNum.setText(mqttOrder.getDriverOrderCount() + "单");
                edtFastInfoFrom.setText(mqttOrder.getStartAddress());
                edtFastInfoTo.setText(mqttOrder.getEndAddress());

                Glide.
                        with(activity).
                        load("https://img.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + mqttOrder.getHeadPortaitPic()).
                        apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).
                        into(headImageFastInfo);
            } else {
                if (driverDetail != null) {
                    tvFastInfoName.setText(AppUtil.formatSurnameTitle(driverDetail.getDriverName()));
                    tvFastInfoTypeColor.setText(driverDetail.getModel() + "·" + driverDetail.getColour());
                    tvFastInfoPlate.setText(driverDetail.getPlateNo());
                    tvFastInfoOrderNum.setText(driverDetail.getDriverOrderCount() + "单");
                    // The addresses come from orderDetail even in the driverDetail branch, so the
                    // detail factory must supply both objects.
                    edtFastInfoFrom.setText(orderDetail.getStartAddress());
                    edtFastInfoTo.setText(orderDetail.getEndAddress());

                    Glide.
                            with(activity).
                            load("https://img.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + driverDetail.getHeadPortaitPic()).
                            apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).
                            into(headImageFastInfo);
                }
            }

            loadEmergencyContacts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindRouteEstimate() {
        if (orderDetail == null) {
            return;
        }
        // The four coordinates travel as extras, and the binding is made on the activity, so it
        // follows the activity's context rather than the fragment's view.
        Intent serviceIntent = new Intent(getActivity(), EstimatedService.class);
        serviceIntent.putExtra("fromLatitude", orderDetail.getStartLatitude());
        serviceIntent.putExtra("fromLongitude", orderDetail.getStartLongitude());
        serviceIntent.putExtra("toLatitude", orderDetail.getEndLatitude());
        serviceIntent.putExtra("toLongitude", orderDetail.getEndLongitude());

        // BIND_AUTO_CREATE starts the service if it is not running, and the result arrives later
        // through the listener set in onServiceConnected.
        getActivity().bindService(serviceIntent, routeServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * This field is set when the fragment is constructed, so the same connection object exists
     * before initViews binds with it and is used for every unbind.
     */
    private ServiceConnection routeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires EstimatedService to return its own EstimatedServiceBinder, which
            // only works when the service runs in this process.
            EstimatedService.EstimatedServiceBinder serviceBinder = (EstimatedService.EstimatedServiceBinder) service;

            serviceBinder.getService().setOnSuccessListener(new EstimatedService.EstimateListener() {
                @Override
                public void onSuccess(DrivePath path) {
                    // A result that comes after the card is gone (onDestroy unbound it) is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    tvRouteInfo
                            .setText(
                                    "全程" +
                                            AppUtil.roundDecimal(path.getDistance() / 1000d, 2) +
                                            "KM，预计还需要" +
                                            AppUtil.roundDecimal(path.getDuration() / 60d, 2) +
                                            "分钟！");
                    // Unbinding right after the first result stops further updates, since the card
                    // only shows one estimate.
                    getActivity().unbindService(routeServiceConnection);
                }

                @Override
                public void onFailure() {
                    // No second try: the notice keeps its text, and the host's own route search
                    // reports a route that cannot be found.
                    if (getActivity() != null) {
                        getActivity().unbindService(routeServiceConnection);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws when the connection is not registered, either because no
            // estimate was requested or because a callback already unbound it, so the exception is
            // caught and ignored.
            getActivity().unbindService(routeServiceConnection);
        } catch (Exception e) {

        }
    }

    /**
     * The request sends type "1", the logged-in client id as relationId, and the stored token, so
     * AppState.userInfo must be set before this card is shown.
     */
    private void loadEmergencyContacts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("relationId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("token", AppUtil.readString("token", activity));

        HttpUtil.postForm(
                activity,
                "/emergencyContact/getEmergencyContactList.do",
                params,
                false,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String responseStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // emergencyList is read as a string and then parsed into ICEBean
                            // objects.
                            String emergencyList = AppUtil.optString(jsonObject, "emergencyList");

                            // Clearing and refilling in place keeps the adapter pointed at the
                            // same list. A JSONException from the response text is thrown before
                            // the clear, so the old contacts stay.
                            emergencyContacts.clear();
                            emergencyContacts.addAll(AppUtil.parseJsonList(emergencyList, ICEBean.class));

                            contactAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }

                    @Override
                    public void onException(String extraMsg) {

                    }
                });
    }

    @OnClick({R.id.rl_emergency_contact, R.id.rl_complaint})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_emergency_contact:
                // Toggles the contact card between visible and gone, so each tap reverses the last
                // one.
                if (cardEmergencyContact.getVisibility() == View.VISIBLE) {
                    cardEmergencyContact.setVisibility(View.GONE);
                } else {
                    cardEmergencyContact.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_complaint:
                intent = new Intent(activity, ComplainActivity.class);
                if (mqttOrder != null) {
                    intent.putExtra("orderNo", mqttOrder.getOrderNo());
                } else {
                    // Without mqttOrder, the order number comes from orderDetail, as in the
                    // address lines of initViews.
                    intent.putExtra("orderNo", orderDetail.getOrderNo());
                }
                // orderType 1 is the same value DriverOrderFragment sends to ComplainActivity.
                intent.putExtra("orderType", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * An inner class that shares the fragment's emergencyContacts, so the count and rows always
     * match the latest response.
     */
    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emergencyContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return emergencyContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position, which is also the index that the item click in
            // initViews uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row with no parent, and the row shows only the contact's
            // name; the phone is used by the item click in initViews.
            convertView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_emergency_contact, null, false);

            TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
            tvItem.setText(emergencyContacts.get(position).getName());

            return convertView;
        }
    }
}
