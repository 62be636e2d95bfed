/*
 * Shows the customer service phone list and calls the number the user confirms. initData builds
 * the adapter over serviceList and starts the request; the response fills serviceList and
 * refreshes the adapter on the UI thread. Tapping a row opens a confirm dialog. Its yes button
 * stores the number in selectedPhone and calls callSelectedPhone, which either dials or asks for
 * CALL_PHONE, and the permission result then dials the stored number. initListeners reads
 * serviceAdapter, so initData must have run before it.
 */
package com.garnerix.passenger.module.user.service;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactServiceActivity extends BaseActivity {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Filled in place by loadServicePhones and read by position in the item click handler, so its
     * order has to match the rows shown.
     */
    private List<HashMap<String,String>> serviceList = new ArrayList<>();
    private ContactServiceAdapter serviceAdapter;

    /**
     * Set from the dialog just before dialing and read again in onRequestPermissionsResult,
     * because the number has to outlive the permission prompt.
     */
    private String selectedPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        txtTitle.setText("联系客服");
    }

    @Override
    protected void initData() {
        // The adapter exists before loadServicePhones runs, so the response handler and
        // initListeners can rely on serviceAdapter being set.
        serviceAdapter = new ContactServiceAdapter(serviceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(serviceAdapter);
        loadServicePhones();
    }

    /**
     * Posts an empty body. On success it rebuilds serviceList from "allCustomerServicePhone". Each
     * entry needs int id and status and string name and phone. A bad entry throws JSONException,
     * which leaves the earlier entries in the list; the list is refreshed either way.
     */
    private void loadServicePhones() {
        HttpUtil.postJson(activity, "/common/getAllCustomerServicePhone.do", "", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing key throws here, before the clear, so the rows from any earlier
                    // load stay as they were.
                    JSONArray jsonArray = jsonObject.getJSONArray("allCustomerServicePhone");
                    serviceList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // id and status are stored as decimal text, for example 3 becomes "3", so
                        // every map value is a String.
                        map.put("id", String.valueOf(obj.getInt("id")));
                        map.put("status", String.valueOf(obj.getInt("status")));
                        map.put("name", obj.getString("name"));
                        map.put("phone", obj.getString("phone"));
                        serviceList.add(map);
                    }

                    // notifyDataSetChanged has to run on the UI thread, so the refresh is posted
                    // through runOnUiThread rather than called directly in the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // For example, three entries where the second lacks "phone" end up as one row
                    // after this refresh.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onException(String error) {

            }
        });
    }

    protected void refreshData() {
        serviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        //点击某一项进行电话联系
        serviceAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The whole row map is passed, but the dialog reads only its "phone" value.
                showCallDialog(serviceList.get(position));
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    private class ContactServiceAdapter extends BaseRecycleAdapter<HashMap<String, String>> {

        public ContactServiceAdapter(List<HashMap<String, String>> items) {
            super(items);
        }

        @Override
        protected void onBindItem(BaseViewHolder holder, int position) {

            TextView tv_service_name = (TextView) holder.getView(R.id.tv_service_name);
            TextView tv_service_phone = (TextView) holder.getView(R.id.tv_service_phone);

            tv_service_name.setText(items.get(position).get("name"));
            tv_service_phone.setText(items.get(position).get("phone"));

            // Rows are recycled, so the divider is set both ways on every bind. With 3 items,
            // position 2 hides it and positions 0 and 1 show it, even in a view that last held the
            // final row.
            if (position == items.size()-1) {
                holder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_service;
        }
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 显示拨打客服电话的确认对话框
     */
    private void showCallDialog(HashMap<String,String> map) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_call_service, null);

        final TextView msgView = (TextView) view.findViewById(R.id.msg);
        TextView yesView = (TextView) view.findViewById(R.id.yes);
        TextView noView = (TextView) view.findViewById(R.id.no);

        // The number is shown in msg, and the yes handler reads it back from that view rather than
        // from the map.
        msgView.setText(map.get("phone"));

        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        // Neither an outside tap nor back closes the dialog, so only the yes and no buttons end
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // selectedPhone is written before callSelectedPhone, which reads it either now or
                // after the permission prompt; trim drops spaces around the number before it goes
                // into the tel: URI.
                selectedPhone = msgView.getText().toString().trim();
                callSelectedPhone();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        AppUtil.setDialogSize(this, dialog, 0.8, 0.0);
    }

    /**
     * Dials at once when CALL_PHONE is held. Otherwise it asks for the permission with request
     * code 100 and returns, leaving the dial to onRequestPermissionsResult.
     */
    public void callSelectedPhone() {
        //动态获取拨打电话权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //请求拨打电话权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            //已有权限，拨打电话
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + selectedPhone)));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults or requestCode, so the
        // stored number is dialed whenever CALL_PHONE is held at this point; if the user refuses,
        // nothing happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + selectedPhone)));
        }
    }

}
