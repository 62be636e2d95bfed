/*
 * Lets a passenger price and book an intercity trip. Start and end addresses, leave time, city,
 * coordinates and end station arrive as intent extras. initData calls loadPrice, which fills
 * routePrice and the cost labels from the server. Clicks switch between the "pingche" and "baoche"
 * tabs, pick a five- or seven-seat car, or pick 1 to 6 riders from a popup, and each change
 * rewrites the shown totals. Submit posts an order built from routePrice and those labels; on
 * success a dialog opens AppointActivity with the returned order and closes this screen.
 */
package com.garnerix.passenger.module.intercity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.IntercityOrderVO;
import com.garnerix.passenger.bean.IntercityRoutePrivce;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterCityDetailsActivity extends BaseActivity{
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.car_pooling_txt)
    TextView carPoolingTxt;
    @Bind(R.id.car_pooling_line)
    View carPoolingLine;
    @Bind(R.id.car_pooling_layout)
    RelativeLayout carPoolingLayout;
    @Bind(R.id.chartered_bus_txt)
    TextView charteredBusTxt;
    @Bind(R.id.chartered_bus_line)
    View charteredBusLine;
    @Bind(R.id.chartered_bus_layout)
    RelativeLayout charteredBusLayout;
    @Bind(R.id.edt_from)
    EditText edtFrom;
    @Bind(R.id.edt_to)
    EditText edtTo;
    @Bind(R.id.tv_accounting_rules)
    TextView tvAccountingRules;
    @Bind(R.id.tv_choose_people_num)
    TextView tvChoosePeopleNum;
    @Bind(R.id.ll_choose_people_num)
    LinearLayout llChoosePeopleNum;
    @Bind(R.id.tv_carpooling_total_cost)
    TextView tvCarpoolingTotalCost;
    @Bind(R.id.layout_carpooling)
    CardView layoutCarpooling;
    @Bind(R.id.tv_cartype_5)
    TextView tvCartype5;
    @Bind(R.id.ll_cartype_5)
    LinearLayout llCartype5;
    @Bind(R.id.tv_cartype_7)
    TextView tvCartype7;
    @Bind(R.id.ll_cartype_7)
    LinearLayout llCartype7;
    @Bind(R.id.tv_taking_rules)
    TextView tvTakingRules;
    @Bind(R.id.tv_charteredbus_total_cost)
    TextView tvCharteredbusTotalCost;
    @Bind(R.id.layout_charteredbus)
    CardView layoutCharteredbus;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.edt_go_off)
    EditText edtGoOff;
    /**
     * Starts as "pingche" to match the tab shown first; onViewClicked changes it, and createOrder
     * reads it to choose orderType "0" or "1".
     */
    private String orderType="pingche";
    /**
     * Holds 5 or 7, matching whichever car label is selected; it starts at 5 because setupHelpers
     * selects the five-seat label.
     */
    private int vehicleType=5;
    /**
     * Holds the latest popup so its item listener can dismiss it; each open replaces it with a new
     * window.
     */
    private PopupWindow popupWindow;
    /**
     * Stays null until the price request succeeds. Until then, submit does nothing and the click
     * handlers leave the totals alone.
     */
    private IntercityRoutePrivce routePrice;
    /**
     * Set from the create-order answer and passed on to AppointActivity.
     */
    private IntercityOrderVO orderVO;

    /**
     * Adds nothing to the base class; view setup happens in the overridden hooks below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inter_city_details;
    }

    /**
     * The form shows the addresses and leave time passed in by the caller, so a missing extra
     * leaves that field empty.
     */
    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("城际快车");
        edtFrom.setText(getIntent().getStringExtra("startAddress"));
        edtTo.setText(getIntent().getStringExtra("endAddress"));
        edtGoOff.setText(getIntent().getStringExtra("leaveTime"));
        //默认选中五座车型
        tvCartype5.setSelected(true);
    }

    /**
     * Sends the start city, start coordinates and end station id, and fills routePrice and the
     * three price labels from the reply. Prices are in hundredths and divided by 100.00 for
     * display.
     */
    protected void loadPrice() {
        HashMap<String,String> params=new HashMap<>();
        Log.e("inter.city", ":" + getIntent().getStringExtra("city"));
        Log.e("inter.startLongitude", ":" + String.valueOf(getIntent().getDoubleExtra("startLongitude",0.00)));
        Log.e("inter.startLatitude", ":" + String.valueOf(getIntent().getDoubleExtra("startLatitude",0.00)));
        Log.e("inter.endStation", ":" + String.valueOf(getIntent().getIntExtra("endStation",0)));

            params.put("startCityName", getIntent().getStringExtra("city"));
            params.put("startLongitude", String.valueOf(getIntent().getDoubleExtra("startLongitude",0.00)));
            params.put("startLatitude", String.valueOf(getIntent().getDoubleExtra("startLatitude",0.00)));
            // A missing endStation extra sends "0", and missing coordinates send "0.0".
            params.put("endSiteId", String.valueOf(getIntent().getIntExtra("endStation",0)));
            params.put("token", AppUtil.readString("token", activity));
            HttpUtil.postForm(activity, "/common/getIntercityOrderPrice.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String json) {
                    JSONObject object;
                    try {
                        object = new JSONObject(json);
                        String priceJson = AppUtil.optString(object, "intercityRoutePriceVO");
                        Log.e("返回价格json", "："+priceJson);
                        routePrice = AppUtil.parseJson(priceJson, IntercityRoutePrivce.class);
                        // For example, a carpool price of 2500 shows "25.0元/人".
                        tvAccountingRules.setText(routePrice.getCarpoolPrice()/100.00+"元/人");
                        // The charter total starts at the price of the selected type (five seats by
                        // default; a type tapped before the price came keeps its choice).
                        tvCharteredbusTotalCost.setText((vehicleType==7 ? routePrice.getSevenPrice() : routePrice.getFivePrice())/100.00+"");
                        // The label is expected to be a number followed by exactly one character,
                        // as the popup writes it: "3人" loses its last character and parses as 3.
                        // Any other form makes parseInt throw, which this catch does not handle.
                        String peopleTxt = tvChoosePeopleNum.getText().toString().trim();
                        int peopleNum= Integer.parseInt(peopleTxt.substring(0,peopleTxt.length()-1));
                        // With 3 riders and a carpool price of 2500: 3*2500 is 7500, divided by
                        // 100.00 gives 75.0, so the label shows "75.0". createOrder later reads
                        // this label back.
                        tvCarpoolingTotalCost.setText(peopleNum*routePrice.getCarpoolPrice()/100.00+"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onException(String error) {
                }
            });
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Starting the price request here is what later makes routePrice, and with it submit, usable.
     */
    @Override
    protected void initData() {
        loadPrice();
    }

    /**
     * The single handler for all seven clickable views, told apart by id.
     */
    @OnClick({R.id.tv_submit,R.id.rl_back,R.id.car_pooling_layout, R.id.chartered_bus_layout, R.id.ll_choose_people_num, R.id.ll_cartype_5,
            R.id.ll_cartype_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                createOrder();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.car_pooling_layout:
                // The visible underline marks the active tab, so tapping the tab already shown
                // changes nothing. orderType and the underlines are switched together, keeping
                // them in step.
                if(carPoolingLine.getVisibility()== View.INVISIBLE){
                    orderType="pingche";
                    carPoolingLine.setVisibility(View.VISIBLE);
                    carPoolingTxt.setTextColor(Color.parseColor("#333333"));
                    charteredBusLine.setVisibility(View.INVISIBLE);
                    charteredBusTxt.setTextColor(Color.parseColor("#999999"));
                    layoutCarpooling.setVisibility(View.VISIBLE);
                    layoutCharteredbus.setVisibility(View.GONE);
                }
                break;
            case R.id.chartered_bus_layout:
                if(charteredBusLine.getVisibility()==View.INVISIBLE){
                    orderType="baoche";
                    charteredBusLine.setVisibility(View.VISIBLE);
                    charteredBusTxt.setTextColor(Color.parseColor("#333333"));
                    carPoolingLine.setVisibility(View.INVISIBLE);
                    carPoolingTxt.setTextColor(Color.parseColor("#999999"));
                    layoutCharteredbus.setVisibility(View.VISIBLE);
                    layoutCarpooling.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_choose_people_num:
                showPeopleNumPopup();
                break;
            case R.id.ll_cartype_5:
                // The five-seat text and price are shown here (the price once it has come).
                // vehicleType is read when a charter order is posted and when the price comes.
                tvTakingRules.setText("最多四人乘车（包括儿童、婴儿）");
                if(routePrice!=null){
                    tvCharteredbusTotalCost.setText(String.valueOf(routePrice.getFivePrice()/100.00));
                }
                // Selecting one label and clearing the other keeps exactly one car type marked,
                // matching vehicleType.
                tvCartype5.setSelected(true);
                tvCartype7.setSelected(false);
                vehicleType=5;
                break;
            case R.id.ll_cartype_7:
                tvTakingRules.setText("最多六人乘车（包括儿童、婴儿）");
                if(routePrice!=null){
                    tvCharteredbusTotalCost.setText(String.valueOf(routePrice.getSevenPrice()/100.00));
                }
                tvCartype5.setSelected(false);
                tvCartype7.setSelected(true);
                vehicleType=7;
                break;
        }
    }

    /**
     * 预约下单
     */
    private void createOrder() {
        // Without a price there is nothing to send, so a tap before the price answer does nothing.
        if(routePrice!=null){
            HashMap<String,String> params=new HashMap<>();
            if("pingche".equals(orderType)){
                params.put("orderType","0");
                String peopleTxt = tvChoosePeopleNum.getText().toString().trim();
                // The rider count is taken from the label by dropping its last character, the same
                // way loadPrice does.
                params.put("rideNum",peopleTxt.substring(0,peopleTxt.length()-1));
                params.put("valuationRule",String.valueOf(routePrice.getCarpoolPrice()));
                // The shown total goes back to hundredths: "75.0" becomes 7500.0 and is sent as
                // "7500.0". It relies on the label holding a number, which loadPrice ensures once
                // routePrice is set.
                params.put("estimatedAmount",Double.parseDouble(tvCarpoolingTotalCost.getText().toString().trim())*100+"");
            }else{
                params.put("orderType","1");
                // Charter orders send the charter total and the car type, but no rider count or
                // per-person rule.
                params.put("estimatedAmount",Double.parseDouble(tvCharteredbusTotalCost.getText().toString().trim())*100+"");
                params.put("vehicleType", String.valueOf(vehicleType));
            }
            // AppState.userInfo must already be filled in; this line reads the client id and phone
            // from it without a check.
            params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
            params.put("clientPhone", AppState.userInfo.getPhone());
            params.put("token", AppUtil.readString("token", activity));
            params.put("startAddress",getIntent().getStringExtra("startAddress"));
            // The start address comes from the intent, while the end address and both station ids
            // come from the priced route.
            params.put("endAddress",routePrice.getEndAddress());
            params.put("startStation",String.valueOf(routePrice.getStartSiteId()));
            params.put("endStation",String.valueOf(routePrice.getEndSiteId()));
            params.put("startLongitude",String.valueOf(getIntent().getDoubleExtra("startLongitude",0.000)));
            params.put("startLatitude", String.valueOf(getIntent().getDoubleExtra("startLatitude",0.000)));
            params.put("leaveTime",getIntent().getStringExtra("leaveTime"));
            params.put("orderMileage",String.valueOf(routePrice.getMileage()));
            HttpUtil.postForm(activity, "/orderInfo/createIntercityOrder.do", params, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String json) {
                    JSONObject object;
                    try {
                        object = new JSONObject(json);
                        String orderJson = AppUtil.optString(object, "intercityOrderVO");
                        // The parsed order is kept in a field because the dialog's callbacks need
                        // it later.
                        orderVO = AppUtil.parseJson(orderJson, IntercityOrderVO.class);
                        showBookingSuccessDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onException(String error) {

                }
            });
        }
    }


    /**
     * 出发人数
     */
    private void showPeopleNumPopup() {
        // A new popup is built on every tap, so no state carries over between openings.
        View root = LayoutInflater.from(activity).inflate(R.layout.pop_choose_people, null);
        popupWindow = new PopupWindow(root);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView lv = (ListView) root.findViewById(R.id.pop_list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Row position 0 becomes "1人", and so on up to position 5 as "6人".
                tvChoosePeopleNum.setText((position+1)+"人");
                String peopleTxt = tvChoosePeopleNum.getText().toString().trim();
                int peopleNum= Integer.parseInt(peopleTxt.substring(0,peopleTxt.length()-1));
                // Before the price has come, the price answer sets the total from this label.
                if(routePrice!=null){
                    tvCarpoolingTotalCost.setText( peopleNum*routePrice.getCarpoolPrice()/100.00+"");
                }
            }
        });
        // The list draws plain numbers; getItem and getItemId are never used, because the click
        // listener works from position alone.
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView;
                // A recycled row already has its styling, so only its text is reset.
                if (convertView == null) {
                    textView = new TextView(activity);
                    textView.setBackgroundColor(Color.parseColor("#ffffff"));
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(0, 14, 0, 14);
                    textView.setSingleLine(true);
                } else {
                    textView = (TextView) convertView;
                }
                textView.setText(String.valueOf(position + 1));
                return textView;
            }
        });
        // The list drops down below the rider-count row.
        popupWindow.showAsDropDown(llChoosePeopleNum);
    }


    /**
     * 预约成功提示弹窗，关闭后打开约车等待界面
     */
    public void showBookingSuccessDialog() {
        // Both confirm and cancel open the waiting page, so the user always leaves this screen
        // after booking.
        AppUtil.showConfirmDialog(activity, "预约提示",
                "我们将尽快为您匹配最合适的司机！",
                R.string.iconfont_waiting,
                "", new AppUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openAppointPage();
                    }

                    @Override
                    public void onCancel() {
                        openAppointPage();
                    }
                });

    }

    /**
     * 打开约车等待界面
     */
    private void openAppointPage() {
        // The intent carries the order from the create reply; finish() then removes this form, so
        // going back does not return to it.
        Intent intent=new Intent(activity,AppointActivity.class);
        intent.putExtra("orderVO",orderVO);
        startActivity(intent);
        finish();
    }
}
