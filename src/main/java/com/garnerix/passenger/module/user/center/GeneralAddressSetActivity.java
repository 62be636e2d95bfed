/*
 * Lets the user pick a common address by typing a place name. Each non-empty edit of the text
 * field starts an asynchronous POI search limited to the current city, and onPoiSearched turns the
 * hits into GeneralAddress rows in the list. Tapping a row posts that address to the server. On
 * success it copies the address into the cached user info as the home or company address, returns
 * RESULT_OK and closes. The city starts from the last known location and can be changed through a
 * chooser screen, whose result arrives in onActivityResult. The addresses list is the state shared
 * by the text watcher, the search callback and the row click.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.AddressAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.GeneralAddress;
import com.garnerix.passenger.module.common.ChooseProvinceActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneralAddressSetActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @Bind(R.id.txt_city)
    TextView txtCity;
    @Bind(R.id.icon_arrow)
    IconFontTextView iconArrow;
    @Bind(R.id.rl_choose_city)
    RelativeLayout rlChooseCity;
    @Bind(R.id.edt_address)
    EditText edtAddress;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @Bind(R.id.address_list)
    RecyclerView addressList;

    /**
     * Search scope for the POI query; it is empty when no location is known and is replaced by the
     * chooser's result.
     */
    private String city;
    private List<GeneralAddress> addresses = new ArrayList<>();
    /**
     * Read from the address_type extra, default 0; on success, 1 selects the company fields and
     * any other value the home fields.
     */
    private int addressType;
    private AddressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_address_set;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        addressList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        addressType = getIntent().getIntExtra("address_type", 0);
        // With no cached location the city is the empty string, so the city label stays blank
        // until one is chosen.
        city = AppState.location == null ? "" : AppState.location.getCity();
        txtCity.setText(city);
        setupList();
    }

    protected void setupList() {
        addressList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(addresses);
        addressList.setAdapter(adapter);
        addressList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initListeners() {
        edtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke that leaves text starts a fresh search for page 1 with 20
                // results per page, so at most 20 rows fill the list; typing three letters fires
                // three searches. Clearing the field empties the list instead.
                if (s.length() > 0) {
                    PoiSearch.Query query = new PoiSearch.Query(s.toString(), "", city);
                    query.setPageSize(20);
                    query.setPageNum(1);
                    PoiSearch poiSearch = new PoiSearch(activity, query);
                    // Results come back to this activity through onPoiSearched.
                    poiSearch.setOnPoiSearchListener(GeneralAddressSetActivity.this);
                    poiSearch.searchPOIAsyn();
                } else {
                    addresses.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter must already exist here; setupList creates it from initData.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the addresses field, which holds the latest applied search
                // results.
                GeneralAddress address = addresses.get(position);
                saveAddress(address);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    private void saveAddress(final GeneralAddress address) {
        // The form carries the name, the detail text, coordinates as decimal strings and a type:
        // "0" for addressType 0, "1" for any other value, so addressType 1 sends "1".
        HashMap<String, String> param = new HashMap<>();
        param.put("token", AppUtil.readString("token", activity));
        param.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        param.put("address", address.getName());
        param.put("partic", address.getAddress());
        param.put("longitude", String.valueOf(address.getLongitude()));
        param.put("latitude", String.valueOf(address.getLatitude()));
        param.put("type", addressType == 0 ? "0" : "1");
        // Nothing is written locally and the screen is not closed unless the server reports
        // success; onError and onException leave the screen open.
        HttpUtil.postForm(activity, "/clientUser/updateClientCommonAddress.do", param, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                // Keeps the cached user info in step with what was just saved: type 1 fills the
                // company fields, any other type fills the home fields.
                if (addressType == 1) {
                    AppState.userInfo.setCompanyAddress(address.getName());
                    AppState.userInfo.setCompanyPartic(address.getAddress());
                    AppState.userInfo.setCompanyLongitude(address.getLongitude());
                    AppState.userInfo.setCompanyLatitude(address.getLatitude());
                } else {
                    AppState.userInfo.setHomeAddress(address.getName());
                    AppState.userInfo.setHomePartic(address.getAddress());
                    AppState.userInfo.setHomeLongitude(address.getLongitude());
                    AppState.userInfo.setHomeLatitude(address.getLatitude());
                }
                ToastUtil.showLongToast(activity, "设置成功");
                // RESULT_OK tells the caller that a new address was stored.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int responseCode, String errorMsg) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_choose_city, R.id.rl_cancel})
    public void onViewClicked(View view) {
        // Both bound rows share this handler. The chooser is started with request code 101, which
        // onActivityResult matches.
        switch (view.getId()) {
            case R.id.rl_choose_city:
                startActivityForResult(new Intent(activity, ChooseProvinceActivity.class), 101);
                break;
            case R.id.rl_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of the data is checked, not resultCode. A returned intent for code 101
        // sets both the search city and the label from its city extra.
        if (data != null) {
            switch (requestCode) {
                case 101:
                    String ct = data.getStringExtra("city");
                    city = ct;
                    txtCity.setText(ct);
                    break;
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Hides the waiting dialog before the result code is looked at.
        AppUtil.dismissWaitingDialog();
        // Results are applied only for code 1000; any other code leaves the current list as it is.
        if (rCode == 1000) {
            ArrayList<PoiItem> items = poiResult.getPois();
            List<GeneralAddress> foundAddresses = new ArrayList<>();
            // Each hit maps its title to the name, its snippet to the address and its point to
            // latitude and longitude. For example, 20 hits give 20 rows in the same order.
            for (int j = 0; j < items.size(); j++) {
                PoiItem poiItem = items.get(j);
                GeneralAddress foundAddress = new GeneralAddress();
                foundAddress.setName(poiItem.getTitle());
                foundAddress.setAddress(poiItem.getSnippet());
                LatLonPoint point = poiItem.getLatLonPoint();
                foundAddress.setLatitude(point.getLatitude());
                foundAddress.setLongitude(point.getLongitude());
                foundAddresses.add(foundAddress);
            }
            // The list is cleared and refilled in place rather than reassigned, so the field keeps
            // the same list object that setupList handed to the adapter.
            addresses.clear();
            addresses.addAll(foundAddresses);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
