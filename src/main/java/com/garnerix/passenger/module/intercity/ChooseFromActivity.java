/*
 * Lets the passenger pick a departure address by searching places within one city, then returns
 * that choice to the caller. The city comes from the "city" extra or else from the current
 * location, and it can be changed through the province picker. Each non-empty edit of the address
 * field starts an asynchronous POI search in that city, and the results replace the addresses list
 * shown by the RecyclerView. Tapping a row returns that address and the city with RESULT_OK.
 * addressAdapter is created only in setupHelpers, so initListeners relies on setupHelpers having
 * run first.
 */
package com.garnerix.passenger.module.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.garnerix.passenger.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择出发地点
 *
 */
public class ChooseFromActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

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
	 * Backing list shared with addressAdapter; it is changed in place and never reassigned, so the
	 * adapter keeps showing the current results.
	 */
	private List<GeneralAddress> addresses = new ArrayList<>();
	private AddressAdapter addressAdapter;

	/** 选择的目标城市 */
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_from;
	}

	@Override
	protected void initData() {
		if (getIntent().hasExtra("city")) {
			city = getIntent().getStringExtra("city");
		} else {
			// Without the extra, the city of AppState.location is used, or an empty string when no
			// location is known yet.
			city = AppState.location == null ? ""
					: AppState.location.getCity();
		}
		txtCity.setText(city);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListeners() {
		edtAddress.addTextChangedListener(new TextWatcher() {

			// 实时搜索
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field starts no search, so the last results stay in the list. Each
				// change builds a fresh PoiSearch for the first page of up to 20 results, and
				// nothing here cancels an earlier search, so the list shows whichever reply is
				// handled last.
				if (s.length() > 0) {
					PoiSearch.Query query = new PoiSearch.Query(s.toString(), "", city); 
					query.setPageSize(20); // 每页最多返回多少条 poi
					query.setPageNum(1); // 设置查询页码
					PoiSearch poiSearch = new PoiSearch(activity, query);
					poiSearch.setOnPoiSearchListener(ChooseFromActivity.this);
					poiSearch.searchPOIAsyn(); 
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) { }
		});

		// item 点击事件监听
		addressAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// position indexes addresses, the same list the adapter displays, so the returned
				// address is the tapped row.
				GeneralAddress address = addresses.get(position);
				Intent intent = new Intent();
				intent.putExtra("address", address);
				Log.e("choose.city", ":" + city);
				intent.putExtra("city", city);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onItemLongClick(int position) { }
		});
	}

	@Override
	protected void setupHelpers() {
		super.setupHelpers();
		addressList.setNestedScrollingEnabled(false);
		addressList.setLayoutManager(new LinearLayoutManager(this));
		addressAdapter = new AddressAdapter(addresses);
		addressList.setAdapter(addressAdapter);
		addressList.setItemAnimator(new DefaultItemAnimator());
	}

	@OnClick({R.id.rl_choose_city, R.id.rl_cancel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// 选择城市
			case R.id.rl_choose_city:
				// Request code 101 is matched in onActivityResult to read the chosen city back.
				startActivityForResult(new Intent(activity, ChooseProvinceActivity.class), 101);
				break;
			// 取消
			case R.id.rl_cancel:
				finish();
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when the picker closes without setting a result, leaves the
		// current city unchanged.
		if (null != data) {
			switch (requestCode) {
				// 选择城市
				case 101:
					city = data.getStringExtra("city");
					txtCity.setText(city);
					break;
			}
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only a result code of 1000 is handled; any other code leaves the current list untouched.
		// Each POI's title, snippet and coordinates become one GeneralAddress.
		if (rCode == 1000) {
			// 搜索POI的结果
			ArrayList<PoiItem> pois = result.getPois();

			ArrayList<GeneralAddress> tempList = new ArrayList<>();
			for (int i=0; i<pois.size(); i++){
				PoiItem poiItem = pois.get(i);
				GeneralAddress address = new GeneralAddress();

				address.setName(poiItem.getTitle());
				address.setAddress(poiItem.getSnippet());

				LatLonPoint latLonPoint = poiItem.getLatLonPoint();
				address.setLatitude(latLonPoint.getLatitude());
				address.setLongitude(latLonPoint.getLongitude());

				tempList.add(address);
			}
			// The new list is fully built before it is swapped in, and the adapter is then told
			// that the whole data set changed.
			addresses.clear();
			addresses.addAll(tempList);
			addressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}
}
