/*
 * Shows the user's push messages in a pull-to-refresh list and opens each one as a web page.
 * initViews attaches an adapter over the shared messages list and starts the first load.
 * loadMessages posts the client id, replaces the list contents from the response, and calls
 * initData to refresh the rows and toggle the empty view. initListeners uses the adapter that
 * initViews created, and item clicks index the same list the adapter shows.
 */
package com.garnerix.passenger.module.user.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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

public class PushMsgActivity extends BaseActivity {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PushMsgAdapter adapter;
    /**
     * The one list shared by the adapter, loadMessages and the click handler. It is cleared and
     * refilled in place rather than replaced, so the adapter always sees the current data.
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
        txtTitle.setText("推送消息");
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PushMsgAdapter(messages);
        recyclerView.setAdapter(adapter);

        // The first request starts as soon as the list is attached; until it returns, the list
        // stays empty.
        loadMessages();
    }

    private void loadMessages() {
        HashMap<String, String> params = new HashMap<>();
        // object and page are fixed at 1, so only the first page is requested. objectId reads
        // AppState.userInfo, which must be set before this screen loads.
        params.put("object", "1");
        params.put("objectId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("page", "1");

        // The refresh spinner is stopped when the request is sent, not when the response arrives.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        HttpUtil.postForm(activity, "/activity/getActivityInfoList.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    String recordListStr = AppUtil.optString(json, "activityInfoList");
                    // Clearing first makes each refresh replace the earlier results instead of
                    // appending to them. For example, five rows followed by a reply of two leaves
                    // two rows.
                    messages.clear();
                    messages.addAll(AppUtil.parseJsonList(recordListStr, message.class));
                    // initData serves here as the after-load step that redraws the rows and
                    // updates the empty view.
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
        // With zero entries ll_empty is shown; with three entries it is hidden and three rows are
        // drawn.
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
        // adapter is created in initViews, which must run before this.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes messages directly, so it matches the row clicked only while the
                // adapter shows this same list. The page receives type=1 and the item's activity
                // id.
                Intent intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_title", messages.get(position).getTitle());
                intent.putExtra("web_url", "http://www.ride-app.example/messagePage/messagePage.html?type=1&id=" + messages.get(position).getActivityId());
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

    /**
     * Row adapter over the outer messages list. getItemLayoutId names the row layout and
     * onBindItem fills one row.
     */
    private class PushMsgAdapter extends BaseRecycleAdapter<message> {

        public PushMsgAdapter(List<message> dataSet) {
            super(dataSet);
        }

        @Override
        protected void onBindItem(BaseViewHolder viewHolder, int position) {

            // Reads the outer messages field, the same list passed to the constructor in initViews.
            message message = messages.get(position);
            TextView tvDate = (TextView) viewHolder.getView(R.id.tv_push_msg_date);
            tvDate.setText(AppUtil.formatDateMinute(message.getCreateTime()));
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_push_msg_title);
            tvTitle.setText(message.getTitle());
            TextView tvContent = (TextView) viewHolder.getView(R.id.tv_push_msg_content);
            tvContent.setText(message.getAbstractinfo());
            ImageView imgPush = (ImageView) viewHolder.getView(R.id.img_push);
            // The picture is the first entry that AppUtil.extractImageSrcs returns for the
            // content. Rows without one hide the ImageView, so a reused row does not keep an older
            // picture visible.
            if (AppUtil.extractImageSrcs(message.getContent()).size() > 0) {
                imgPush.setVisibility(View.VISIBLE);
                Glide.with(activity).load(AppUtil.extractImageSrcs(message.getContent()).get(0)).into(imgPush);
            } else {
                imgPush.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_push_msg;
        }
    }
}
