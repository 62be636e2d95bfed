/*
 * Lets the user pick a province from the server's list of intercity end sites, then hands off to
 * ChooseInterCityActivity to choose further. The end site that comes back is passed on to this
 * activity's caller. initData fetches and parses the list, gives each province its pinyin and
 * first letter, sorts it and shows it. initListeners hooks up the side bar, row taps, prefix
 * search and the back button, which share provinces, filteredProvinces and the filtering flag that
 * decides which list a tap or letter indexes.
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
import com.garnerix.passenger.adapter.IntercityProvinceAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.IntercityProvince;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseInterProvinceActivity extends BaseActivity {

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
     * Empty until the request succeeds. It is then replaced by the parsed, sorted list, and search
     * never changes it.
     */
    private List<IntercityProvince> provinces = new ArrayList<>();
    /**
     * Current search candidates. The filter methods swap this reference for a new list each time
     * they narrow it.
     */
    private List<IntercityProvince> filteredProvinces = new ArrayList<>();

    private boolean filtering = false; // 是否过滤中
    private int previousLength = 0; // 文本框输入时前一次的长度，用来判断文字是增加还是减少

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
        // Shows an empty string when no location is stored in AppState.
        tvProvince.setText(AppState.location == null ? "" : AppState.location.getProvince());
    }

    @Override
    protected void initData() {
        // Posts an empty body. On success the provinces come from the "allIntercityEndSite" field,
        // parsed as a list of IntercityProvince.
        HttpUtil.postJson(activity, "/common/getAllIntercityEndSite.do", "", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("dev", "选择目的地位置" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String provinceJson = AppUtil.optString(jsonObject, "allIntercityEndSite");
                    provinces = AppUtil.parseJsonList(provinceJson, IntercityProvince.class);
                    // An empty result leaves the list unshown, and search and the side bar then
                    // work on empty lists.
                    if (provinces.size() > 0) {

                        for (IntercityProvince province : provinces) {
                            // 设置拼音，用来搜索
                            province.setPinyin();
                            province.setFirstLetter();
                        }
                        filteredProvinces.clear();
                        filteredProvinces.addAll(provinces);

                        // The list is sorted before showProvinceList, so the adapter and the
                        // side-bar lookup see the same order.
                        Collections.sort(provinces);
                        showProvinceList();
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed, so the list stays empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onException(String msg) {

            }
        });
    }

    protected void showProvinceList() {
        // The adapter is built on the calling thread; only setAdapter runs on the UI thread.
        final IntercityProvinceAdapter adapter = new IntercityProvinceAdapter(this, provinces);
        // runOnUiThread applies the adapter on the UI thread whichever thread showProvinceList is
        // called from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provinceList.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void initListeners() {
        // 侧边栏选择
        sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectListener() {

            @Override
            public void onStrSelect(int position, String selectedStr) {
                // Selects the first province whose first letter matches, ignoring case. If nothing
                // matches, the selection stays as it is. While filtering, the filtered list is shown.
                List<IntercityProvince> shown = filtering ? filteredProvinces : provinces;
                for (int i = 0; i < shown.size(); i++) {
                    if (selectedStr.equalsIgnoreCase(shown.get(i).getFirstLetter())) {
                        // Scrolls the ListView to row i of the list currently shown.
                        provinceList.setSelection(i);
                        break;
                    }
                }
            }
        });
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ChooseInterCityActivity.class);
                // The raw ArrayList cast needs getIntercityCitysVOList to return an ArrayList at
                // runtime, or a ClassCastException is thrown.
                intent.putParcelableArrayListExtra("citys", filtering
                        ? (ArrayList) filteredProvinces.get(position).getIntercityCitysVOList()
                        : (ArrayList) provinces.get(position).getIntercityCitysVOList());
                // Forwards the caller's "city" extra unchanged. Request code 101 is the code
                // onActivityResult waits for.
                intent.putExtra("city",getIntent().getStringExtra("city"));
                startActivityForResult(intent, 101);
            }
        });

        // 编辑框输入文字监听
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Index of the last typed character. It is only read when the text is non-empty.
                int cursorPosition = s.length() - 1;
                if (s.length() > 0) {
                    // After a deletion or a replacement the candidates restart from the full list,
                    // because the filters can only narrow.
                    if (previousLength >= s.length()) {
                        // 如果之前的长度不比现在小，即删除或替换了字符，则从总列表里筛选
                        filteredProvinces.clear();
                        // Example: deleting "gu" to "g" gives previousLength 2 >= 1, so the
                        // candidates restart from all provinces before filtering by "g".
                        for (IntercityProvince province : provinces) {
                            filteredProvinces.add(province);
                        }
                    }
                    // The whole text is the prefix; its last character only chooses pinyin or name
                    // matching.
                    filtering = true;

                    // 根据最后一个字符来筛选
                    filterByChar(cursorPosition, s.toString());

                    // Each keystroke sets a new adapter over the candidate list, so row positions
                    // match filteredProvinces while filtering is true.
                    IntercityProvinceAdapter adapter = new IntercityProvinceAdapter(activity, filteredProvinces);
                    provinceList.setAdapter(adapter);
                } else {
                    // Clearing the box restores the full list and turns filtering off, so taps and
                    // the side bar index provinces again.
                    filtering = false;
                    filteredProvinces.clear();
                    for (IntercityProvince province : provinces) {
                        filteredProvinces.add(province);
                    }
                    IntercityProvinceAdapter adapter = new IntercityProvinceAdapter(activity, provinces);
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
                // Closing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });
    }

    // 根据最后一个字符来过滤
    private void filterByChar(int cursorPosition, String string) {
        // Only the letters a-z and A-Z send the text to pinyin matching. Digits, spaces and
        // Chinese characters use the province name.
        String lastChar = String.valueOf(string.charAt(cursorPosition));
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(lastChar);
        if (matcher.matches()) {
            // 最后一个字符是英文字母，按拼音对比
            filterByPinyin(string);
        } else {
            // 否则按中文名对比
            filterByProvinceName(string);
        }
    }

    // 按拼音过滤
    private void filterByPinyin(String string) {
        List<IntercityProvince> currentList = new ArrayList<>();
        for (IntercityProvince province : filteredProvinces) {
            String pinyin = province.getPinyin();
            // Case-sensitive prefix match on the province pinyin, using the whole typed text.
            if (pinyin.startsWith(string)) {
                currentList.add(province);
            }
        }

        // The old list is emptied before the field points at the new one; onTextChanged then
        // builds the adapter on the new list.
        filteredProvinces.clear();
        filteredProvinces = currentList;
    }

    // 按省份名称过滤
    private void filterByProvinceName(String string) {
        List<IntercityProvince> currentList = new ArrayList<>();
        for (IntercityProvince province : filteredProvinces) {

            String provinceName = province.getProvinceName();
            // Case-sensitive prefix match on the province name, using the whole typed text.
            if (provinceName.startsWith(string)) {
                currentList.add(province);
                Log.e("currentList", ":" + currentList);
            }
        }

        filteredProvinces.clear();
        filteredProvinces = currentList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data and request code 101 counts as a choice, whatever its result code.
        if (data != null) {
            switch (requestCode) {
                case 101:
                    Intent intent = new Intent();
                    // Relays the end site chosen further on to this activity's caller, where an
                    // absent id arrives as 0. finish then closes the province screen too.
                    intent.putExtra("endsiteId", data.getIntExtra("endsiteId", 0));
                    intent.putExtra("siteAddress", data.getStringExtra("siteAddress"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
