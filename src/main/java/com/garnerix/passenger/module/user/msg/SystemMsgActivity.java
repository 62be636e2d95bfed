/*
 * Shows the user's system notices in a pull-to-refresh list and opens each one as a web page. It
 * works like the push message screen: initViews attaches the adapter and starts the load, and
 * loadMessages refills the shared messages list and calls initData. It differs in the endpoint, in
 * using the notice id with type=0 when opening an item, and in rows that show only a title and an
 * abstract.
 */
package com.garnerix.passenger.module.user.msg;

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
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.message;
import com.garnerix.passenger.module.common.PublicWebActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMsgActivity extends BaseActivity {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SystemMsgAdapter adapter;
    /**
     * Shared by the adapter, loadMessages and the click handler. It is refilled in place so the
     * adapter's reference stays current.
     */
    private List<message> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("系统消息");
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMsgAdapter(messages);
        recyclerView.setAdapter(adapter);
        // The load starts right after the adapter is set, so the list stays empty until the
        // response arrives.
        loadMessages();
    }

    private void loadMessages() {
        HashMap<String, String> params = new HashMap<>();
        // Only page 1 is requested. objectId needs AppState.userInfo to be set before this screen
        // opens.
        params.put("object", "1");
        params.put("objectId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("page", "1");

        // The spinner is stopped as soon as the request is sent, whether it was started by a pull
        // or not.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        HttpUtil.postForm(activity, "/activity/getSystemNoticeList.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // This reply is read from the same activityInfoList key as the push list, then
                    // parsed into message objects.
                    String recordListStr = AppUtil.optString(json, "activityInfoList");
                    // Each successful reply replaces the whole list, for example four notices
                    // after an earlier six leaves four rows.
                    messages.clear();
                    messages.addAll(AppUtil.parseJsonList(recordListStr, message.class));
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String errorMsg) {
                ToastUtil.showLongToast(activity, "请求失败");
            }
        });
    }

    @Override
    protected void initData() {
        adapter.notifyDataSetChanged();
        // Zero notices shows the empty view; any notices hide it.
        if (messages.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
        // Relies on initViews having created adapter.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", messages.get(position).getTitle());
                // The page receives type=0 and getNoticeId, while push items send type=1 and the
                // activity id.
                intent.putExtra("web_url", "http://www.ride-app.example/messagePage/messagePage.html?type=0&id=" + messages.get(position).getNoticeId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        finish();
    }

    private class SystemMsgAdapter extends BaseRecycleAdapter<message> {

        public SystemMsgAdapter(List<message> dataSet) {
            super(dataSet);
        }

        @Override
        protected void onBindItem(BaseViewHolder viewHolder, int position) {
            // Reads the outer messages field, the same list given to the constructor, so position
            // lines up with the adapter's count.
            message message = messages.get(position);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_sys_msg_title);
            tvTitle.setText(message.getTitle());
            TextView tvContent = (TextView) viewHolder.getView(R.id.tv_sys_msg_content);
            tvContent.setText(message.getAbstractinfo());

        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_system_msg;
        }
    }
}
