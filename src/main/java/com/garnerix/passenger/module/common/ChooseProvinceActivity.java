/*
 * Lists provinces read from the city.json asset, lets the user narrow or jump through them, and
 * sends the chosen one on to ChooseCityActivity. initData parses the asset into a Province list
 * and fills the static provinceCities map, from province name to its cities, which
 * ChooseCityActivity reads by the "provinceName" extra. Search text, the side bar and item taps
 * work as on the city screen, using provinces and filteredProvinces. A city name returned from
 * that screen is passed back to this activity's caller as the "city" extra with result code 101,
 * and this activity then finishes.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.ProvinceAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.City;
import com.garnerix.passenger.bean.Province;
import com.garnerix.passenger.view.SideBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseProvinceActivity extends BaseActivity {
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
    @Bind(R.id.tv_province)
    TextView tvProvince;
    /**
     * Parsed asset, held only during initData, which sets it back to null.
     */
    private JSONObject cityData;
    private List<Province> provinces = new ArrayList<>();
    /**
     * Maps a province name to its cities and is shared statically with ChooseCityActivity. Entries
     * are never removed here.
     */
    public static Map<String, ArrayList<City>> provinceCities = new HashMap<>();
    private List<Province> filteredProvinces = new ArrayList();
    private boolean filtering = false;//是否正在过滤
    private int lastLength = 0;
    private String selectedProvince = "";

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
        tvProvince.setText(AppState.location == null ? "" : AppState.location.getProvince());
    }

    @Override
    protected void initData() {
        loadCityJson();
        try {
            JSONArray array = cityData.getJSONArray("citylist");//数组的开始到结束对应citylist数组的根节点，[ ]
            for (int i = 0; i < array.length(); i++) {
                //获取省份名称
                JSONObject pobj = array.getJSONObject(i);
                // Each citylist entry holds the province name under "p" and an optional "c" array
                // of objects whose "n" field is a city name.
                String provinceName = pobj.getString("p");
                Province province = new Province(provinceName);
                provinces.add(province);
                /**
                 * 获取省份里边的城市
                 * 		获取城市名称
                 * 将获取的省份和城市对应
                 */
                JSONArray c;
                try {
                    c = pobj.getJSONArray("c");
                } catch (Exception e) {
                    // A province without a "c" array is still listed but gets no map entry, so
                    // ChooseCityActivity shows an empty list for it.
                    continue;
                }
                ArrayList<City> citys = new ArrayList<>();
                for (int j = 0; j < c.length(); j++) {
                    JSONObject cobj = c.getJSONObject(j);
                    String cityName = cobj.getString("n");
                    City city = new City(cityName);
                    citys.add(city);
                }
                // put replaces any list stored earlier under the same name, as from a repeated "p"
                // value or a previous parse.
                provinceCities.put(provinceName, citys);
            }
        } catch (JSONException e) {
            // A malformed entry ends the loop there; provinces read so far are still shown.
            e.printStackTrace();
        }
        // Drops the parsed document once its data has been copied into provinces and the map.
        cityData = null;
        for (Province province : provinces) {
            filteredProvinces.add(province);
        }
        // Province supplies its own ordering, and the list is sorted before it is shown.
        Collections.sort(provinces);
        ProvinceAdapter adapter = new ProvinceAdapter(activity, provinces);
        provinceList.setAdapter(adapter);
    }

    // Reads the GB2312-encoded city.json asset into cityData
    private void loadCityJson() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("city.json");
            int len = -1;
            // The buffer is sized to the bytes available at open, and each chunk read is decoded
            // as GB2312 and appended.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gb2312"));
            }
            is.close();
            cityData = new JSONObject(sb.toString());
        } catch (Exception e) {
            // On any exception, cityData is not assigned here.
            e.printStackTrace();
        }

    }

    /**
     * Builds a province adapter and posts the setAdapter call to the UI thread, so this method can
     * be called from another thread.
     */
    protected void initAdapter() {
        final ProvinceAdapter adapter = new ProvinceAdapter(this, provinces);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provinceList.setAdapter(adapter);
            }
        });

    }

    @Override
    protected void initListeners() {
        sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectListener() {
            @Override
            public void onStrSelect(int i, String selectChar) {
                // Scrolls to the first province of the list shown whose first letter matches,
                // ignoring case. With no match, the list does not move.
                List<Province> shown = filtering ? filteredProvinces : provinces;
                for (int j = 0; j < shown.size(); j++) {
                    if (selectChar.equalsIgnoreCase(shown.get(j).getFirstLetter())) {
                        provinceList.setSelection(j);
                        break;
                    }
                }
            }
        });
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked province name goes out as the "provinceName" extra under request code
                // 101. Position indexes the list the current adapter shows.
                Intent intent = new Intent(activity, ChooseCityActivity.class);
                if (filtering) {
                    intent.putExtra("provinceName", filteredProvinces.get(position).getName());
                    selectedProvince = filteredProvinces.get(position).getName();
                } else {
                    intent.putExtra("provinceName", provinces.get(position).getName());
                    selectedProvince = provinces.get(position).getName();
                }
                startActivityForResult(intent, 101);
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
                    // After a deletion or a replacement, the filtered list is refilled from all
                    // provinces before narrowing again.
                    if (lastLength >= s.length()) {
                        filteredProvinces.clear();
                        for (Province province : provinces) {
                            filteredProvinces.add(province);
                        }
                    }
                    filtering = true;
                    filterList(lastIndex, s.toString());
                    // Built after filterList, which swaps filteredProvinces for a new list object.
                    ProvinceAdapter adapter = new ProvinceAdapter(activity, filteredProvinces);
                    provinceList.setAdapter(adapter);
                } else {
                    // Empty text shows all provinces again and resets the filtered list to a full
                    // copy.
                    filtering = false;
                    filteredProvinces.clear();
                    for (Province province : provinces) {
                        filteredProvinces.add(province);
                    }
                    ProvinceAdapter adapter = new ProvinceAdapter(activity, provinces);
                    provinceList.setAdapter(adapter);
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
     * Filters by pinyin prefix when the last character is an ASCII letter, otherwise by name
     * prefix, using the whole text in both cases. For example, "gd" uses pinyin and "广" uses
     * names.
     */
    private void filterList(int lastIndex, String s) {
        String strCurrent = String.valueOf(s.charAt(lastIndex));
        if (Pattern.compile("[a-zA-Z]").matcher(strCurrent).matches())//匹配英文字母
            filterByPinyin(s);
        else
            filterByName(s);
    }

    /**
     * Keeps the provinces of the current filtered list whose pinyin starts with s, compared
     * case-sensitively, and replaces the list with the result.
     */
    private void filterByPinyin(String s) {
        List<Province> MatchList = new ArrayList<>();
        for (Province province : filteredProvinces) {
            if (province.getPinyin().startsWith(s)) {
                MatchList.add(province);
            }
        }
        filteredProvinces.clear();
        filteredProvinces = MatchList;
    }

    /**
     * As filterByPinyin, but matches the start of the province name.
     */
    private void filterByName(String s) {
        List<Province> MatchList = new ArrayList<>();
        for (Province province : filteredProvinces) {
            if (province.getName().startsWith(s)) {
                MatchList.add(province);
                Log.e("currentList", ":" + MatchList);
            }
        }
        filteredProvinces.clear();
        filteredProvinces = MatchList;
    }

    /**
     * For request 101 with non-null data, the "city" extra is returned with result code 101 and
     * this screen closes, whatever the result code. Without data, as when the city screen closes
     * through its back button, this screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Intent intent = new Intent();
            switch (requestCode) {
                case 101:
                    intent.putExtra("city", data.getStringExtra("city"));
                    setResult(101, intent);
                    finish();
                    break;
            }
        }
    }
}
