/*
 * Lets the user pick an intercity end site from a list passed in by the caller, with prefix search
 * and a letter side bar, and returns the choice as the activity result. initData reads the
 * "endsites" extra, gives each entry its pinyin and first letter, sorts the list and shows it.
 * initListeners then hooks up the search box, the side bar and row taps. The full list endsites,
 * the narrowed list filteredEndsites and the filtering flag are shared by these handlers, and
 * filtering picks which list the side bar and a tapped row index into.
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

import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.ChooseInterEndsiteAdapter;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.IntercityEndSiteVOList;
import com.garnerix.passenger.view.IconFontTextView;
import com.garnerix.passenger.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChooseInterEndsiteActivity extends BaseActivity {

    @Bind(R.id.txt_city)
    TextView txtCity;
    @Bind(R.id.icon_arrow)
    IconFontTextView iconArrow;
    @Bind(R.id.rl_choose_city)
    RelativeLayout rlChooseCity;
    @Bind(R.id.edt_endsite)
    EditText edtEndsite;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @Bind(R.id.endsite_list)
    RecyclerView endsiteList;
    @Bind(R.id.side_bar)
    SideBar sideBar;

    /**
     * The adapter built in initData for the full list. initListeners sets the row listener on it,
     * so that code needs initData to have found the "endsites" extra.
     */
    private ChooseInterEndsiteAdapter adapter;
    /** Set on every adapter the list gets, so rows stay tappable after a search. */
    private BaseRecycleAdapter.ItemClickListener itemClickListener;
    /**
     * Replaced by the caller's list in initData and sorted there; search never changes it.
     */
    private List<IntercityEndSiteVOList> endsites = new ArrayList<>();
    /**
     * Candidates left by the current search text. The filter methods replace this reference with a
     * new list, so anything holding the old list does not see later results.
     */
    private List<IntercityEndSiteVOList> filteredEndsites = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private boolean filtering = false; // 是否过滤中
    private int previousLength = 0; // 文本框输入时前一次的长度，用来判断文字是增加还是减少

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_endsite;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();

        endsiteList.setNestedScrollingEnabled(false);

        // The label starts from the caller's "city" extra; a result for request code 101 replaces
        // it in onActivityResult.
        txtCity.setText(getIntent().getStringExtra("city"));
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("endsites")) {
            // Takes the caller's list in place of the empty default. Each entry then gets its
            // pinyin and first letter, which the search and the side bar read.
            endsites = getIntent().getParcelableArrayListExtra("endsites");

            for (IntercityEndSiteVOList endsite : endsites) {
                // 设置拼音，用来搜索
                endsite.setPinyin();
                endsite.setFirstLetter();
            }

            filteredEndsites.clear();
            filteredEndsites.addAll(endsites);
            // Uses the entries' natural order. The adapter, the side-bar lookup and row taps all
            // index this sorted list when not filtering.
            Collections.sort(endsites);
            adapter = new ChooseInterEndsiteAdapter(endsites);

            layoutManager = new LinearLayoutManager(this);
            endsiteList.setLayoutManager(layoutManager);
            endsiteList.setItemAnimator(new DefaultItemAnimator());
            endsiteList.setAdapter(adapter);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        // 编辑框输入文字监听
        edtEndsite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before the edit, so onTextChanged can tell an addition from a
                // deletion or replacement.
                previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Index of the last character, not the caret. It is only read when the text is
                // non-empty, so it is never -1 when used.
                int cursorPosition = s.length() - 1;
                if (s.length() > 0) {
                    // Filters only narrow a list. After a deletion or a replacement the candidates
                    // are reset to the full list before filtering again, for example "bj" back to
                    // "b". After an addition the previous result is narrowed further.
                    if (previousLength >= s.length()) {
                        // 如果之前的长度不比现在小，即删除或替换了字符，则从总列表里筛选
                        filteredEndsites.clear();
                        filteredEndsites.addAll(endsites);
                    }
                    // Example: typing "bj" after "b" gives previousLength 1 < 2, so
                    // filterByPinyin("bj") runs only over the entries that already matched "b".
                    filtering = true;

                    // 根据最后一个字符来筛选
                    filterByChar(cursorPosition, s.toString());

                    // Each keystroke gets a new adapter over the narrowed list, given the same row
                    // listener, so taps on filtered rows still return a result.
                    ChooseInterEndsiteAdapter adapter = new ChooseInterEndsiteAdapter(filteredEndsites);
                    adapter.setOnItemClickListener(itemClickListener);
                    endsiteList.setAdapter(adapter);
                } else {
                    // Empty text ends filtering and shows the full list again. It also resets the
                    // candidates for the next search.
                    filtering = false;
                    filteredEndsites.clear();
                    filteredEndsites.addAll(endsites);
                    ChooseInterEndsiteAdapter adapter = new ChooseInterEndsiteAdapter(endsites);
                    adapter.setOnItemClickListener(itemClickListener);
                    endsiteList.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 侧边栏选择
        sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectListener() {
            @Override
            public void onStrSelect(int position, final String selectedStr) {
                // Scrolls to the first entry whose first letter matches, ignoring case. If nothing
                // matches, the list does not move. While filtering, the filtered list is shown.
                List<IntercityEndSiteVOList> shown = filtering ? filteredEndsites : endsites;
                for (int i = 0; i < shown.size(); i++) {
                    if (selectedStr.equalsIgnoreCase(shown.get(i).getFirstLetter())) {
                        // Offset 0 puts the matched row at the top of the visible list.
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        // 列表条目点击
        adapter.setOnItemClickListener(itemClickListener = new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the list on screen: the filtered one while filtering.
                List<IntercityEndSiteVOList> shown = filtering ? filteredEndsites : endsites;
                Intent intent = new Intent();
                // Returns the chosen entry's id and address to the caller under "endsiteId" and
                // "siteAddress"; finish then closes this screen.
                intent.putExtra("endsiteId", shown.get(position).getId());
                intent.putExtra("siteAddress", shown.get(position).getSiteAddress());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 点击事件
     *
     * @param view 执行点击事件的控件
     */
    @OnClick({R.id.rl_cancel, R.id.rl_choose_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                // Opens MainActivity without setting a result or finishing this activity.
                startActivity(new Intent(activity, MainActivity.class));
                break;
        }
    }

    // 根据最后一个字符来过滤
    private void filterByChar(int cursorPosition, String string) {
        // Only the last character picks the filter, but the whole text is compared. "bj" filters
        // by pinyin, while text ending in a non-letter filters by site name.
        String lastChar = String.valueOf(string.charAt(cursorPosition));
        // The pattern stands for one ASCII letter, and matches() needs the whole one-character
        // string to fit it.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(lastChar);
        if (matcher.matches()) {
            // 最后一个字符是英文字母，按拼音对比
            filterByPinyin(string);
        } else {
            // 否则按中文名对比
            filterBySiteName(string);
        }
    }

    // 按拼音过滤
    private void filterByPinyin(String string) {
        List<IntercityEndSiteVOList> currentList = new ArrayList<>();
        for (IntercityEndSiteVOList endsite : filteredEndsites) {
            String pinyin = endsite.getPinyin();
            // Case-sensitive prefix test against the whole typed text, not only its last
            // character.
            if (pinyin.startsWith(string)) {
                currentList.add(endsite);
            }
        }

        // The old list is emptied, then the field points at the new one. The adapter built right
        // after in onTextChanged takes this new list.
        filteredEndsites.clear();
        filteredEndsites = currentList;
    }

    // 按站点名称过滤
    private void filterBySiteName(String string) {
        List<IntercityEndSiteVOList> currentList = new ArrayList<>();
        for (IntercityEndSiteVOList endsite : filteredEndsites) {

            String siteName = endsite.getSiteName();
            // Case-sensitive prefix match on the site name, with the whole text as the prefix.
            if (siteName.startsWith(string)) {
                currentList.add(endsite);
                Log.e("currentList", ":" + currentList);
            }
        }

        filteredEndsites.clear();
        filteredEndsites = currentList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result for request code 101 updates the city label, whatever its result
        // code.
        if (data != null) {
            switch (requestCode) {
                case 101:
                    String city = data.getStringExtra("city");
                    txtCity.setText(city);
                    break;
            }
        }
    }
}
