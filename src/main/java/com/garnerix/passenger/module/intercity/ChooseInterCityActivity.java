/*
 * Shows the intercity cities passed in through the "citys" extra. The passenger can narrow them by
 * typing or jump to them by initial letter, and the end site picked for a city is passed on.
 * cities holds every city in sorted order; while the search field has text, filtering is true and
 * filteredCities holds the matches. The list adapter, row clicks and the side bar all read
 * whichever of the two lists is current. Tapping a city opens ChooseInterEndsiteActivity with that
 * city's end sites, and its reply is relayed back to this screen's caller before this screen
 * closes.
 */
package com.garnerix.passenger.module.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.IntercityCityAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.IntercityCitysVOList;
import com.garnerix.passenger.bean.IntercityEndSiteVOList;
import com.garnerix.passenger.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择目标城市
 *
 */
public class ChooseInterCityActivity extends BaseActivity {

    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.province_list)
    ListView provinceList;
    @Bind(R.id.side_bar)
    SideBar sideBar;

    /**
     * Every city, sorted in initData; filtering never removes anything from this list.
     */
    private List<IntercityCitysVOList> cities = new ArrayList<>();

    /**
     * 保存过滤的城市
     */
    private List<IntercityCitysVOList> filteredCities = new ArrayList<>();

    /**
     * 标记是否正在过滤
     */
    private boolean filtering = false;

    /**
     * 标记上次输入框内字符串长度
     */
    private int lastInputLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_province;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("所在地区");

        // The heading shows the city of the current location, or nothing when no location is
        // known.
        tvProvince.setText(AppState.location == null ? "" : AppState.location.getCity());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Without the extra the list stays empty and no adapter is set.
        if (getIntent().hasExtra("citys")) {
            cities = getIntent().getParcelableArrayListExtra("citys");

            // Pinyin and first letter must be set before sorting and before any filter or side bar
            // lookup, because those read them.
            for (IntercityCitysVOList city : cities) {
                city.setPinyin();
                city.setFirstLetter();
            }

            filteredCities.clear();
            filteredCities.addAll(cities);
            Collections.sort(cities);
            IntercityCityAdapter adapter = new IntercityCityAdapter(ChooseInterCityActivity.this, cities);
            provinceList.setAdapter(adapter);
        }
    }

    @Override
    protected void initListeners() {
        /*
         * 右侧字母栏监听
         */
        sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectListener() {
            @Override
            public void onStrSelect(int pos, String selectLetter) {
                // Jumps to the first city with a matching first letter, ignoring case; with no
                // match the list stays where it is. While filtering, the filtered list is shown.
                List<IntercityCitysVOList> shown = filtering ? filteredCities : cities;
                for (int i = 0; i < shown.size(); i++) {
                    if (selectLetter.equalsIgnoreCase(shown.get(i).getFirstLetter())) {
                        provinceList.setSelection(i);
                        break;
                    }
                }
            }
        });

        /*
         * item点击监听
         */
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ChooseInterEndsiteActivity.class);
                ArrayList<IntercityEndSiteVOList> endSites = null;
                // 如果正在搜索 则从过滤列表取值
                if (filtering) {
                    // position refers to the rows of the adapter currently set, which is built
                    // from filteredCities while filtering and from cities otherwise, so the same
                    // flag picks the list here. The cast requires the end site list to be an
                    // ArrayList, since putParcelableArrayListExtra takes one.
                    endSites = (ArrayList<IntercityEndSiteVOList>) filteredCities.get(position).getIntercityEndSiteVOList();
                    intent.putExtra("city", filteredCities.get(position).getCityName());
                } else {
                    endSites = (ArrayList<IntercityEndSiteVOList>) cities.get(position).getIntercityEndSiteVOList();
                    intent.putExtra("city", cities.get(position).getCityName());
                }
                intent.putParcelableArrayListExtra("endsites", endSites);
                // Request code 102 is matched in onActivityResult to relay the chosen end site.
                startActivityForResult(intent, 102);
            }
        });

        /*
         * 输入框逐个输入时监听
         */
        edtSearch.addTextChangedListener(new TextWatcher() {
            /**
             * @param s     输入框内当前字符串
             * @param start 新字符添加位置
             * @param count 另一个字符序列之后的文本长度，已经取代了此区域中的旧文本长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // lastIndex is the position of the newest character, which filterCities uses to
                // choose pinyin or name matching.
                int lastIndex = s.length() - 1;
                if (s.length() > 0) {
                    /*
                      1.记录上一次输入框的长度
                      2.如果这一次长度不大于上一次则清空集合重新添加原数据
                      3.因为s为输入框内当前字符串，因此从filterStr中取出最后一个字符为新添加的字符
                      4.判断是否为字母序列
                      5.如果是，按照拼音来匹配过滤
                      6.否则，根据文本来匹配过滤
                     */
                    if (lastInputLength >= s.length()) {
                        // After a deletion or a replacement the filtered list is too narrow, so it
                        // is reset to every city. For example, going from "bj" back to "b", or
                        // from "n" to "s", must find cities dropped by the earlier text.
                        filteredCities.clear();
                        for (IntercityCitysVOList city : cities) {
                            filteredCities.add(city);
                        }
                    }

                    // When the text grows, the filter narrows the previous matches instead of all
                    // cities: typing "b" and then "bj" checks only the cities kept for "b". A new
                    // adapter is set each time because filterCities swaps filteredCities for a new
                    // list object.
                    filtering = true;
                    filterCities(lastIndex, s.toString());
                    // 重新加载过滤结果
                    IntercityCityAdapter adapter = new IntercityCityAdapter(activity, filteredCities);
                    provinceList.setAdapter(adapter);

                } else {        // 取消搜索 重新加载所有城市信息
                    // Emptying the field ends filtering and restores the full sorted list.
                    filtering = false;
                    filteredCities.clear();
                    for (IntercityCitysVOList city : cities) {
                        filteredCities.add(city);
                    }
                    IntercityCityAdapter adapter = new IntercityCityAdapter(activity, cities);
                    provinceList.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before the edit so onTextChanged can tell growth from
                // deletion or replacement; for "bj" shortened to "b" it stores 2.
                lastInputLength = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 返回按钮点击
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen and sets no result.
                finish();
            }
        });
    }

    /**
     * 过滤城市信息
     */
    private void filterCities(int lastIndex, String filterStr) {
        // Only the last character decides the mode. For "bei" it is "e", a Latin letter, so pinyin
        // matching is used; for "b1" it is "1", so the whole string is matched against city names.
        String inputStr = String.valueOf(filterStr.charAt(lastIndex));
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(inputStr);
        // 如果是字母 按照拼音过滤
        if (matcher.matches()) {
            filterByPinyin(filterStr);
        } else {
            filterByCityName(filterStr);
        }
    }

    /**
     * 按拼音过滤城市
     */
    private void filterByPinyin(String filterStr) {
        // Keeps the cities whose pinyin starts with the whole typed text, with case matched
        // exactly. The result replaces filteredCities, so the list only shrinks until
        // onTextChanged resets it.
        List<IntercityCitysVOList> currentList = new ArrayList<>();
        for (IntercityCitysVOList city : filteredCities) {
            if (city.getPinyin().startsWith(filterStr)) {
                currentList.add(city);
            }
        }
        filteredCities.clear();
        filteredCities = currentList;
    }


    /**
     * 按名称过滤
     */
    private void filterByCityName(String filterStr) {
        // Same prefix test as filterByPinyin, but against the displayed city name.
        List<IntercityCitysVOList> currentList = new ArrayList<>();
        for (IntercityCitysVOList city : filteredCities) {
            if (city.getCityName().startsWith(filterStr)) {
                currentList.add(city);
                Log.e("currentList", ":" + currentList);
            }
        }
        filteredCities.clear();
        filteredCities = currentList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null reply with code 102 is relayed. endsiteId defaults to 0 when its extra is
        // absent and siteAddress to null, and this screen then closes so the caller receives them.
        if (null != data) {
            switch (requestCode) {
                // 选择城市站点后
                case 102:
                    Intent intent = new Intent();
                    intent.putExtra("endsiteId", data.getIntExtra("endsiteId", 0));
                    intent.putExtra("siteAddress", data.getStringExtra("siteAddress"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
