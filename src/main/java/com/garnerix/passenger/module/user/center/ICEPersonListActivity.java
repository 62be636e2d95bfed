/*
 * Shows the user's emergency contacts, which initData fetches from the server and which are
 * reloaded whenever a new intent reaches the activity. The title-bar button toggles an edit flag
 * on every contact. The adapter's delete callback sends a delete request and drops that contact
 * after success. Adding goes through the system contact picker, which is allowed only once the
 * list has loaded and holds fewer than three entries. The picked name and number are handed to
 * AddICEPersonActivity, and onPause turns edit mode off.
 */
package com.garnerix.passenger.module.user.center;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.adapter.ICEListAdapter;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.bean.ICEBean;
import com.garnerix.passenger.callback.IntCallback;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ICEPersonListActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_sub)
    TextView txtSub;
    @Bind(R.id.submit)
    RelativeLayout submit;
    @Bind(R.id.add_ice)
    RelativeLayout addIce;
    @Bind(R.id.ice_list)
    RecyclerView iceList;

    /**
     * Created on the first successful load, so it is null until then; the click and pause code
     * check for that.
     */
    private ICEListAdapter adapter;
    private List<ICEBean> contacts = new ArrayList<>();
    /**
     * Stays false until the first list fetch succeeds; the add row does nothing before that.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iceperson_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent refetches the whole list from the server.
        initData();
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("紧急联系人");
        txtSub.setText("编辑");
    }

    @Override
    protected void initData() {
        HashMap<String, String> param = new HashMap<>();
        // Requests the list with type "1" and the client id as relationId.
        param.put("type", "1");
        param.put("relationId", String.valueOf(AppState.userInfo.getClientId()));
        param.put("token", AppUtil.readString("token", activity));
        HttpUtil.postForm(activity, "/emergencyContact/getEmergencyContactList.do", param, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                try {
                    JSONObject dataObj = new JSONObject(responseData);
                    String contactsStr = AppUtil.optString(dataObj, "emergencyList");
                    // Clears and refills the same list object, then sets loaded before setupList,
                    // so the add row works only once data is in place.
                    contacts.clear();
                    contacts.addAll(AppUtil.parseJsonList(contactsStr, ICEBean.class));
                    loaded = true;
                    setupList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errorMsg) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    protected void setupList() {
        // The first call builds the adapter and layout manager; later calls, such as those after
        // onNewIntent, only notify the existing adapter.
        if (adapter == null) {
            adapter = new ICEListAdapter(contacts);
            iceList.setLayoutManager(new LinearLayoutManager(this));
            iceList.setAdapter(adapter);
            iceList.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        // The delete listener is set on the adapter class rather than on an instance, and it
        // reports the tapped row's index.
        ICEListAdapter.setDeleteListener(new IntCallback() {
            @Override
            public void onResult(int index) {
                deleteContact(index);
            }
        });
    }

    private void deleteContact(final int pos) {
        HashMap<String, String> param = new HashMap<>();
        // pos is the index at click time. The contact it names is removed once the server
        // confirms the delete, wherever it then stands in the list.
        final ICEBean contact = contacts.get(pos);
        // The server deletes by the contact's emergencyId, not by list position.
        param.put("emergencyId", String.valueOf(contact.getEmergencyId()));
        param.put("token", AppUtil.readString("token", activity));
        HttpUtil.postForm(activity, "/emergencyContact/delEmergencyContact.do", param, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                // The removal and the notify are posted to the UI thread, where the adapter's
                // views must be changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contacts.remove(contact);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int responseCode, String errorMsg) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    @OnClick({R.id.rl_back, R.id.txt_sub, R.id.add_ice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_sub:
                // The label text holds the edit-mode state. While it reads the first label, a tap
                // sets every contact's edit flag and shows the second label; otherwise the tap
                // clears the flags and restores the first label.
                if (txtSub.getText().equals("编辑")) {
                    txtSub.setText("完成");
                    for (ICEBean contact : contacts) {
                        contact.setEdit(true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    txtSub.setText("编辑");
                    for (ICEBean contact : contacts) {
                        contact.setEdit(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.add_ice:
                // With two contacts the picker opens; with three, a quota-full toast shows
                // instead. Before the first load, nothing happens.
                if (loaded) {
                    if (contacts.size() < 3) {
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(i, 0);
                    } else {
                        ToastUtil.showLongToast(activity, "紧急联系人名额已满");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // On API 23 and above without READ_CONTACTS, the permission is requested with code
                // 5 and the picked contact is not read; control goes on to the superclass call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = {Manifest.permission.READ_CONTACTS};
                        requestPermissions(permissions, 5);
                        break;
                    }
                }
                if (data != null) {
                    // readContact's result is used as the name at index 0 and the phone number at
                    // index 1.
                    String[] contact = AppUtil.readContact(data.getData(), activity);
                    Intent i = new Intent(activity, AddICEPersonActivity.class);
                    i.putExtra("name", contact[0]);
                    i.putExtra("phoneNum", contact[1]);
                    // Started without a request code, so no result for it comes back to
                    // onActivityResult.
                    startActivity(i);
                    break;
                }
                // Nothing was picked: skip the superclass handling.
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen clears every edit flag and resets the label, so the list is back in
        // view mode on return.
        for (ICEBean contact : contacts) {
            contact.setEdit(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        txtSub.setText("编辑");
    }
}
