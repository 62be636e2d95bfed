/*
 * Shows the passenger's trip history as two lists, unfinished and finished orders, which come back
 * together from one server request. initData builds an adapter over each backing list and starts
 * the first load. loadOrderHistory refills both lists in place from the response, and refreshViews
 * then shows or hides each section and the empty message. The same load runs again on
 * swipe-to-refresh and in onStart once the adapters exist. An item click picks a detail screen
 * from the order's type, and the submit button opens the invoice type screen.
 */
package com.garnerix.passenger.module.user.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.HistoryOrderAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.HistoryOrder;
import com.garnerix.passenger.module.fast.FastCarActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JourneyRecorderActivity extends BaseActivity {


    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.unfinished_order_list)
    RecyclerView unfinishedOrderList;
    @Bind(R.id.finished_order_list)
    RecyclerView finishedOrderList;
    @Bind(R.id.baseSwipeRefresh)
    SwipeRefreshLayout baseSwipeRefresh;
    @Bind(R.id.ll_unfinished_order)
    LinearLayout llUnfinishedOrder;
    @Bind(R.id.ll_finished_order)
    LinearLayout llFinishedOrder;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.txt_list_title_2)
    TextView txtListTitle2;

    /**
     * Each adapter is built over one of the lists below; the load code clears and refills those
     * same list objects and then notifies the adapter, instead of assigning new lists.
     */
    private HistoryOrderAdapter unfinishedAdapter;
    private HistoryOrderAdapter finishedAdapter;
    private List<HistoryOrder> unfinishedOrders = new ArrayList<>();
    private List<HistoryOrder> finishedOrders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journey_recorder;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        // Nested scrolling is switched off for both lists, so the surrounding layout scrolls them
        // as one page instead of each list scrolling on its own.
        unfinishedOrderList.setNestedScrollingEnabled(false);
        finishedOrderList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check skips the load until initData has created both adapters; from then on,
        // each onStart reloads the history.
        if (unfinishedAdapter != null && finishedAdapter != null) {
            loadOrderHistory();
        }
    }

    @Override
    protected void initData() {
        txtTitle.setText("行程记录");
        txtSub.setText("开发票");
        unfinishedOrderList.setLayoutManager(new LinearLayoutManager(this));
        unfinishedAdapter = new HistoryOrderAdapter(unfinishedOrders);
        unfinishedOrderList.setAdapter(unfinishedAdapter);

        finishedOrderList.setLayoutManager(new LinearLayoutManager(this));
        finishedAdapter = new HistoryOrderAdapter(finishedOrders);
        finishedOrderList.setAdapter(finishedAdapter);

        loadOrderHistory();
    }

    // Loads the first page of the client's order history and splits it into finished and unfinished orders
    private void loadOrderHistory() {
        // The page is fixed at 1, so only the first page the server returns is ever requested.
        Map<String, String> map = new HashMap<>();
        map.put("token", AppUtil.readString("token", activity));// 登录令牌
        // AppState.userInfo is dereferenced here, so a user record must already be set before any
        // load.
        map.put("clientId", String.valueOf(AppState.userInfo.getClientId()));// 用户id
        map.put("page", "1");// 分页
        // The refresh spinner is stopped when the request is sent, not when the response arrives.
        if (baseSwipeRefresh.isRefreshing())
            baseSwipeRefresh.setRefreshing(false);
        HttpUtil.postForm(activity, "/orderInfo/getIntercityOrderHistoryListForClient.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // One response carries both arrays: completeOrderList fills finishedOrders and
                    // noCompleteOrderList fills unfinishedOrders. Each list is cleared first, so a
                    // reload replaces its contents instead of adding to them.
                    String completeOrderList = AppUtil.optString(jsonObject, "completeOrderList");
                    finishedOrders.clear();
                    finishedOrders.addAll(AppUtil.parseJsonList(completeOrderList, HistoryOrder.class));
                    String noCompleteOrderList = AppUtil.optString(jsonObject, "noCompleteOrderList");
                    unfinishedOrders.clear();
                    unfinishedOrders.addAll(AppUtil.parseJsonList(noCompleteOrderList, HistoryOrder.class));
                    refreshViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showLongToast(activity, "数据解析失败");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onException(String errorMsg) {

            }
        });
    }

    /**
     * Each section is shown and its adapter notified only when its list is non-empty; otherwise
     * the section is hidden. For example, 2 unfinished and 0 finished shows only the unfinished
     * section and hides the empty message, while 0 and 0 shows only the empty message.
     */
    protected void refreshViews() {
        if (unfinishedOrders.size() > 0) {
            unfinishedAdapter.notifyDataSetChanged();
            llUnfinishedOrder.setVisibility(View.VISIBLE);
        } else {
            llUnfinishedOrder.setVisibility(View.GONE);
        }
        if (finishedOrders.size() > 0) {
            finishedAdapter.notifyDataSetChanged();
            llFinishedOrder.setVisibility(View.VISIBLE);
        } else {
            llFinishedOrder.setVisibility(View.GONE);
        }

        if (unfinishedOrders.size() == 0 && finishedOrders.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("您暂时还没有行程，快去叫车吧！");
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        unfinishedAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Order types 0 and 1 open the unfinished-order detail screen. Any other type
                // reopens FastCarActivity with the order number, matching the finished list below,
                // which labels those types fastcar.
                if (unfinishedOrders.get(position).getOrderType() == 0 || unfinishedOrders.get(position).getOrderType() == 1) {
                    Intent intent = new Intent(activity, UnfinishRecorderDetailActivity.class);
                    intent.putExtra("orderNo", unfinishedOrders.get(position).getOrderNo());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, FastCarActivity.class);
                    intent.putExtra("orderNo", unfinishedOrders.get(position).getOrderNo());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        finishedAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, FinishRecorderDetailActivity.class);
                intent.putExtra("orderNo", finishedOrders.get(position).getOrderNo());
                // Only types 0 and 1 are sent as intercity with their orderStatus; for example, an
                // order of type 2 gets orderMode "fastcar" and no orderStatus extra.
                if (finishedOrders.get(position).getOrderType() == 0 || finishedOrders.get(position).getOrderType() == 1) {
                    intent.putExtra("orderMode", "intercity");
                    intent.putExtra("orderStatus", finishedOrders.get(position).getOrderStatus());
                } else {
                    intent.putExtra("orderMode", "fastcar");
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        baseSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads both lists through the same load path as initData and
                // onStart.
                loadOrderHistory();
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                startActivity(new Intent(activity, InvoiceTypeActivity.class));
                break;
        }
    }
}
