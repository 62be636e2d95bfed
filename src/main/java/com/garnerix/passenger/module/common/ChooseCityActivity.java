/*
 * Shows the cities of one province picked on the previous screen, lets the user narrow or jump
 * through them, and hands the chosen name back. initData takes the city list from the static map
 * ChooseProvinceActivity.provinceCities under the "provinceName" extra, sorts it and copies it
 * into filteredCities. The text watcher keeps filteredCities and the filtering flag in step with
 * the search box, and the side bar and item clicks read whichever list is shown. A tap returns the
 * city name as the "city" extra with result code 101 and finishes.
 */
package com.garnerix.passenger.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.CityAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.City;
import com.garnerix.passenger.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ChooseCityActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.ll_GPS)
    LinearLayout llGPS;
    @Bind(R.id.city_list)
    ListView cityList;
    @Bind(R.id.side_bar)
    SideBar sideBar;
    @Bind(R.id.tv_city)
    TextView tvCity;
    /**
     * All cities of the province, shown while the search box is empty.
     */
    private ArrayList<City> cities = new ArrayList<>();
    private String keyword = "";
    /**
     * Cities matching the current search text. Each filter step swaps in a new list object, so an
     * adapter must be rebuilt after filtering to show it.
     */
    private List<City> filteredCities = new ArrayList();
    private boolean filtering = false;//是否正在过滤
    /**
     * Text length saved in beforeTextChanged and compared in onTextChanged, to tell growing text
     * from a deletion or a replacement.
     */
    private int lastLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initData() {
        txtTitle.setText("所在城市");
        tvCity.setText(AppState.location == null ? "" : AppState.location.getCity());
        // Without a "provinceName" extra or cities for it (a province without a city array, or a
        // process restarted with the static map empty), the list stays empty and no adapter is set.
        if (ChooseProvinceActivity.provinceCities.get(getIntent().getStringExtra("provinceName")) != null) {
            cities = ChooseProvinceActivity.provinceCities.get(getIntent().getStringExtra("provinceName"));
            // Sorting works in place on the list object taken from the static map, so the map's
            // entry is reordered as well.
            Collections.sort(cities);
            initAdapter();
        }
        // Starts the filtered list as a full copy of the cities, already in sorted order.
        for (City city : cities) {
            filteredCities.add(city);
        }
    }

    protected void initAdapter() {
        CityAdapter adapter = new CityAdapter(this, cities);
        cityList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectListener() {
            @Override
            public void onStrSelect(int i, String selectChar) {
                // Scrolls to the first city of the list shown whose first letter equals the
                // side-bar letter, ignoring case. With no match, the list does not move.
                List<City> shown = filtering ? filteredCities : cities;
                for (int j = 0; j < shown.size(); j++) {
                    if (selectChar.equalsIgnoreCase(shown.get(j).getFirstLetter())) {
                        cityList.setSelection(j);
                        break;
                    }
                }
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the list the current adapter was built from: filteredCities
                // while filtering, otherwise cities.
                Intent intent = new Intent();
                intent.putExtra("city", filtering ? filteredCities.get(position).getName() : cities.get(position).getName());
                setResult(101, intent);
                finish();
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int lastIndex = s.length() - 1;
                if (s.length() > 0) {
                    // Each edit narrows the current filtered list. After a deletion or a replacement
                    // it is first refilled from all cities, because the new text can match more.
                    if (lastLength >= s.length()) {
                        filteredCities.clear();
                        for (City city : cities) {
                            filteredCities.add(city);
                        }
                    }
                    filtering = true;
                    // lastIndex is the index of the last typed character.
                    filterList(lastIndex, s.toString());
                    // The adapter is built after filterList because filtering replaces
                    // filteredCities with a new list object.
                    CityAdapter adapter = new CityAdapter(activity, filteredCities);
                    cityList.setAdapter(adapter);
                } else {
                    // Empty text ends filtering: the filtered list is reset to all cities and the
                    // full list is shown again.
                    filtering = false;
                    filteredCities.clear();
                    for (City city : cities) {
                        filteredCities.add(city);
                    }
                    CityAdapter adapter = new CityAdapter(activity, cities);
                    cityList.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Chooses the match rule from the last character of the text, then applies it to the whole
     * text. For example, "bj" ends in 'j', an ASCII letter, so cities whose pinyin starts with
     * "bj" are kept. "北京" ends in '京', so cities whose name starts with "北京" are kept.
     */
    private void filterList(int lastIndex, String s) {
        String strCurrent = String.valueOf(s.charAt(lastIndex));
        Log.e("strCurrent", ":" + strCurrent);
        if (Pattern.compile("[a-zA-Z]").matcher(strCurrent).matches())//匹配英文字母
            filterByPinyin(s);
        else
            filterByName(s);
    }

    /**
     * Keeps the cities of filteredCities whose pinyin begins with s, compared case-sensitively,
     * and makes the result the new filtered list.
     */
    private void filterByPinyin(String s) {
        List<City> MatchList = new ArrayList<>();
        for (City city : filteredCities) {
            if (city.getPinyin().startsWith(s)) {
                MatchList.add(city);
            }
        }
        filteredCities.clear();
        filteredCities = MatchList;
    }

    /**
     * Same as filterByPinyin, but matches the start of the displayed name.
     */
    private void filterByName(String s) {
        List MatchList = new ArrayList<>();
        for (City city : filteredCities) {
            if (city.getName().startsWith(s)) {
                MatchList.add(city);
                Log.e("currentList", ":" + MatchList);
            }
        }
        filteredCities.clear();
        filteredCities = MatchList;
    }
}
