/*
 * Lets the user pick uninvoiced orders and start an invoice request for them. Each onStart posts
 * the client id, page 1, invoice type and token, replaces the shared invoices list, and resets the
 * selection. The adapter keeps a map from position to checked state, which the item-change
 * listener, the choose-all toggle and submitSelected all read. The listener enables the submit
 * button when any row is checked and turns the choose-all icon green when every row is. Submitting
 * sends the checked invoices and the type to InvoiceSubmitActivity.
 */
package com.garnerix.passenger.module.user.recorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.InvoiceAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.Invoice;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.icon_choose)
    IconFontTextView iconChoose;

    private InvoiceAdapter adapter;
    private List<Invoice> invoices = new ArrayList<>();
    /**
     * Read from the intent in initData and passed to the adapter, to the list request and to
     * InvoiceSubmitActivity.
     */
    private int invoiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("开发票");
        txtSub.setText("开票历史");

        // Submit starts disabled; it is enabled by the item-change listener or by the choose-all
        // toggle.
        tvSubmit.setEnabled(false);
    }

    /**
     * The list reloads each time the screen becomes visible again, for example on returning from
     * the submit or history screens. loadData uses invoiceType and swipeRefreshLayout, so both
     * must be set before this runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    protected void initData() {
        // A missing extra gives type 0, which is then sent as orderType "0".
        invoiceType = getIntent().getIntExtra("invoice_type", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvoiceAdapter(activity, invoices, invoiceType);
        recyclerView.setAdapter(adapter);

    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        map.put("page", "1");
        // orderType filters the server list by the type this screen was opened with.
        map.put("orderType", String.valueOf(invoiceType));
        map.put("token", AppUtil.readString("token", activity));
        // The spinner is stopped when the request goes out, not when the response returns.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        HttpUtil.postForm(activity, "/orderInvoice/getNoInvoiceOrderList.do", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String invoiceData = AppUtil.optString(object, "noInvoiceOrderList");
                    invoices.clear();
                    invoices.addAll(AppUtil.parseJsonList(invoiceData, Invoice.class));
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
     * With rows present, the selection is cleared, the adapter is redrawn, submit is turned grey
     * and disabled, and the choose-all icon goes grey. This keeps the old checked map from
     * carrying over after a reload. With no rows, only visibility changes.
     */
    protected void updateEmptyView() {
        if (invoices.size() > 0) {
            rlContent.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);
            tvSubmit.setEnabled(false);
            iconChoose.setText(getString(R.string.iconfont_success));
            iconChoose.setTextColor(Color.parseColor("#cccccc"));

        } else {
            rlContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Recomputes the button and icon state from the whole checked map on every row change.
        adapter.setOnItemChangeListener(new InvoiceAdapter.OnItemChangeListener() {
            @Override
            public void onItemChanged() {
                // OR-ing gives true when any row is checked, and AND-ing gives true only when all
                // rows are. With checks true, false, true the button turns green and enabled while
                // the icon stays grey. With no rows the AND stays true, so the icon turns green.
                boolean tvSubmitClickable = false;
                boolean iconChooseSelected = true;
                // Unboxing get(i) requires the map to hold an entry for every position below
                // getItemCount().
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    tvSubmitClickable |= adapter.getCheckedMap().get(i);
                    iconChooseSelected &= adapter.getCheckedMap().get(i);
                }

                if (tvSubmitClickable) {
                    tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);
                    tvSubmit.setEnabled(false);
                }

                if (iconChooseSelected) {
                    iconChoose.setText(getString(R.string.iconfont_success));
                    iconChoose.setTextColor(Color.parseColor("#63B743"));
                } else {
                    iconChoose.setText(getString(R.string.iconfont_success));
                    iconChoose.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });
    }


    /**
     * Every click target comes through here, and the view id picks the action.
     */
    @OnClick({R.id.rl_back, R.id.ll_choose_all, R.id.tv_submit, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                //开发票
                submitSelected();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                //跳转开票历史
                startActivity(new Intent(activity, InvoiceHistoryListActivity.class));
                break;
            case R.id.ll_choose_all:
                //全选
                toggleChooseAll();
                break;
        }
    }

    /**
     * If every row is already checked, all rows are unchecked; otherwise all rows are checked. It
     * is a toggle, not a select-all.
     */
    private void toggleChooseAll() {
        // Starting at true means an empty list counts as all selected; the loops below then run
        // zero times, so the icon and button are left as they were.
        boolean isAllSelect = true;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            isAllSelect &= adapter.getCheckedMap().get(i);
        }

        // The icon and button updates sit inside the loop, so they repeat once per row but end in
        // the same state as a single update.
        if (isAllSelect) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getCheckedMap().put(i, false);
                iconChoose.setText(getString(R.string.iconfont_success));
                iconChoose.setTextColor(Color.parseColor("#cccccc"));

                tvSubmit.setEnabled(false);
                tvSubmit.setBackgroundResource(R.drawable.corner_solid_cccccc_5);
            }
        } else {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getCheckedMap().put(i, true);
                iconChoose.setText(getString(R.string.iconfont_success));
                iconChoose.setTextColor(Color.parseColor("#63B743"));

                tvSubmit.setBackgroundResource(R.drawable.corner_solid_0cb044_5);
                tvSubmit.setEnabled(true);
            }
        }

        // One full redraw after the map edits makes every row show its new checked state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the checked rows in list order and opens InvoiceSubmitActivity with them, even when
     * none are checked.
     */
    private void submitSelected() {
        ArrayList<Invoice> selectInvoices = new ArrayList<>();
        // Walks the current invoices only; the checked map may still hold keys from a longer
        // earlier list.
        for (int i = 0; i < invoices.size(); i++) {
            if (adapter.getCheckedMap().get(i)) {
                selectInvoices.add(invoices.get(i));
            }
        }

        Intent intent = new Intent(activity, InvoiceSubmitActivity.class);
        // The list is written as a list of Parcelable invoices, which is how
        // InvoiceSubmitActivity reads it back with getParcelableArrayListExtra.
        intent.putExtra("selectInvoices", selectInvoices);
        // The screen's invoice type travels with the selection under the key "type".
        intent.putExtra("type", invoiceType);
        startActivity(intent);
    }
}
