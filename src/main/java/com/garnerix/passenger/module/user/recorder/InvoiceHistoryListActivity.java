/*
 * Lists the user's past invoice requests. initData attaches an adapter that shares the invoices
 * list, then loadData posts the client id, page 1 and token and replaces the list contents with
 * the parsed response. updateEmptyView swaps between the list and the empty placeholder.
 * Pull-to-refresh reruns loadData, and tapping a row opens InvoiceHistoryDetailActivity with that
 * row's invoice id.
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
import com.garnerix.passenger.adapter.InvoiceHistoryAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.InvoiceHistory;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceHistoryListActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private InvoiceHistoryAdapter adapter;
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll and
     * never reassigned.
     */
    private List<InvoiceHistory> invoices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history_list;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("开票历史");

    }

    /**
     * The adapter is created here and used by initListeners, so initData must run before
     * initListeners.
     */
    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvoiceHistoryAdapter(invoices);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Reads the client id from the global user info, so that info must be set before this
        // screen loads.
        map.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        map.put("page", "1");
        map.put("token", AppUtil.readString("token", activity));
        // The refresh spinner is stopped as soon as the request is sent, not when the response
        // arrives.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        HttpUtil.postForm(activity, "/orderInvoice/getInvoiceOrderList.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The list is taken from the noInvoiceOrderList key as a string and parsed
                    // into InvoiceHistory beans.
                    String invoiceHistories = AppUtil.optString(json, "noInvoiceOrderList");
                    // Clearing before addAll makes each load replace the rows rather than append
                    // to them.
                    invoices.clear();
                    invoices.addAll(AppUtil.parseJsonList(invoiceHistories, InvoiceHistory.class));
                    updateEmptyView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    /**
     * The adapter is notified only when rows exist; when the list is empty the recycler is hidden
     * instead.
     */
    protected void updateEmptyView() {
        if (invoices.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // The click position indexes the shared invoices list, which stays in step with the
        // adapter because both refer to the same object.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, InvoiceHistoryDetailActivity.class);
                intent.putExtra("invoiceId", invoices.get(position).getInvoiceId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        // Pull-to-refresh reloads page 1 again, so the whole list is fetched each time.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
