/*
 * Lets the user pick a trip destination and hands it back to the calling screen as a
 * GeneralAddress under the "address" extra with RESULT_OK. The saved company and home addresses
 * come from AppState.userInfo and are shown again on every onStart. Past destinations are fetched
 * from the server into a list, and a search screen can also supply an address, which is relayed
 * through onActivityResult. When a saved address is empty, tapping it opens the settings screen
 * instead of returning a result, and the next onStart shows the newly saved value.
 */
package com.garnerix.passenger.module.fast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.AddressHistory;
import com.garnerix.passenger.bean.GeneralAddress;
import com.garnerix.passenger.module.intercity.ChooseFromActivity;
import com.garnerix.passenger.module.user.center.GeneralAddressSetActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择目的地
 */
public class ChooseToActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @Bind(R.id.tv_home_address)
    TextView tvHomeAddress;
    @Bind(R.id.address_list)
    RecyclerView addressList;

    //历史地址列表
    private List<AddressHistory> addressHistories = new ArrayList<>();
    /**
     * Created in initViews; initListeners and refreshViews dereference it, so both depend on
     * initViews having run first.
     */
    private AddressAdapter adapter;

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so the labels also update after returning
        // from GeneralAddressSetActivity; TextUtils.isEmpty treats null as empty, so a missing
        // address shows the prompt text.
        super.onStart();

        // 显示公司地址,没有则提示设置
        if (!TextUtils.isEmpty(AppState.userInfo.getCompanyAddress())) {
            tvCompanyAddress.setText(AppState.userInfo.getCompanyAddress());
        } else {
            tvCompanyAddress.setText("请输入公司的地址");
        }

        // 显示家地址,没有则提示设置
        if (!TextUtils.isEmpty(AppState.userInfo.getHomeAddress())) {
            tvHomeAddress.setText(AppState.userInfo.getHomeAddress());
        } else {
            tvHomeAddress.setText("请输入家的地址");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_to;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("选择目的地");
    }

    @Override
    protected void initViews() {
        // 初始化历史地址列表
        addressList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(addressHistories);
        addressList.setAdapter(adapter);

        // The request starts only after the adapter is set, because its success callback calls
        // refreshViews, which notifies the adapter.
        loadAddressHistory();
    }

    protected void refreshViews() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AddressHistory addressHistory = addressHistories.get(position);
                GeneralAddress address = new GeneralAddress();
                // A history entry carries a single address string, so it fills both name and
                // address of the result; an entry with address "A" returns name "A" and address
                // "A".
                address.setName(addressHistory.getAddress());
                address.setAddress(addressHistory.getAddress());
                address.setLongitude(addressHistory.getLongitude());
                address.setLatitude(addressHistory.getLatitude());
                Intent i = new Intent();
                i.putExtra("address", address);
                // The result is set before finish so that the calling screen receives it in its
                // onActivityResult.
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @OnClick({R.id.rl_search,R.id.rl_company_address, R.id.rl_home_address, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(activity, ChooseFromActivity.class);
                // Request code 105 is the value onActivityResult matches in order to relay the
                // searched address.
                startActivityForResult(intent,105);
                break;

            // 公司地址
            case R.id.rl_company_address:

                // 没有先设置
                if (TextUtils.isEmpty(AppState.userInfo.getCompanyAddress())) {
                    // No company address is saved yet, so the settings screen opens with
                    // address_type 1 and this screen stays open without setting a result.
                    Intent i = new Intent(activity, GeneralAddressSetActivity.class);
                    i.putExtra("address_type", 1);
                    startActivity(i);
                    return;
                }
                GeneralAddress company = new GeneralAddress();
                company.setName(AppState.userInfo.getCompanyAddress());
                // Unlike a history pick, name and address differ here: name takes the company
                // address text and address takes getCompanyPartic.
                company.setAddress(AppState.userInfo.getCompanyPartic());
                company.setLongitude(AppState.userInfo.getCompanyLongitude());
                company.setLatitude(AppState.userInfo.getCompanyLatitude());
                Intent i = new Intent();
                i.putExtra("address", company);
                setResult(RESULT_OK, i);
                finish();
                break;

            case R.id.rl_home_address:
                // 没有先设置
                if (TextUtils.isEmpty(AppState.userInfo.getHomeAddress())) {
                    // Mirrors the company path but sends address_type 0 for the home address.
                    Intent j = new Intent(activity, GeneralAddressSetActivity.class);
                    j.putExtra("address_type", 0);
                    startActivity(j);
                    return;
                }
                GeneralAddress home = new GeneralAddress();
                home.setName(AppState.userInfo.getHomeAddress());
                home.setAddress(AppState.userInfo.getHomePartic());
                home.setLongitude(AppState.userInfo.getHomeLongitude());
                home.setLatitude(AppState.userInfo.getHomeLatitude());
                Intent h = new Intent();
                h.putExtra("address", home);
                setResult(RESULT_OK, h);
                finish();
                break;

            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void loadAddressHistory() {
        HashMap<String, String> params = new HashMap<>();
        // The stored token and the client id identify the user to the history endpoint.
        params.put("token", AppUtil.readString("token", activity));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        HttpUtil.postForm(activity, "/clientUser/getOrderAddressHistoryList.do",
                params, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject obj = null;
                        try {
                            // The history array is read as a string field and parsed into
                            // AddressHistory objects, which are appended; a JSONException here
                            // leaves the list unchanged, and each call adds entries, so the list
                            // grows if this runs more than once.
                            obj = new JSONObject(json);
                            String orderAddressHistoryList = AppUtil.optString(obj, "orderAddressHistoryList");
                            addressHistories
                                    .addAll(AppUtil.parseJsonList(orderAddressHistoryList, AddressHistory.class));
                            refreshViews();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {

                    }

                    @Override
                    public void onException(String ex) {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen or a missing data Intent leaves this screen open with no
        // result.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 105:
                // A non-null address from the search screen is passed on unchanged to this
                // screen's caller; a null extra keeps this screen open.
                GeneralAddress generalAddress = data.getParcelableExtra("address");
                if (generalAddress != null) {
                    Intent intent = new Intent();
                    intent.putExtra("address", generalAddress);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Shows each history entry's address text in the general-address row layout.
     */
    public class AddressAdapter extends BaseRecycleAdapter<AddressHistory> {

        public AddressAdapter(List<AddressHistory> items) {
            super(items);
        }

        @Override
        protected void onBindItem(BaseViewHolder holder, int position) {
            TextView generalAddressName = (TextView) holder.getView(R.id.general_address_name);
            generalAddressName.setText(items.get(position).getAddress());
            View location = holder.getView(R.id.general_address_location);
            // The location view of this shared row layout stays hidden for history rows.
            location.setVisibility(View.GONE);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_general_address_list;
        }
    }
}
