/*
 * Form for adding an emergency contact. Name and phone start from the intent extras "name" and
 * "phoneNum". The relation is picked from an action sheet of four fixed labels and written into a
 * TextView. Submit checks the inputs, then posts the contact with the relation code, the client id
 * from AppState.userInfo and the saved token. On success it goes to ICEPersonListActivity with
 * CLEAR_TOP.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.view.ActionSheetDialog;

import java.util.HashMap;

public class AddICEPersonActivity extends BaseActivity {
    @Bind(R.id.rl_back)             RelativeLayout rlBack;
    @Bind(R.id.txt_title)           TextView       txtTitle;
    @Bind(R.id.txt_sub)             TextView       txtSub;
    @Bind(R.id.submit)              RelativeLayout submit;
    @Bind(R.id.edt_name)            EditText       edtName;
    @Bind(R.id.edt_relation)        TextView edtRelation;
    @Bind(R.id.edt_phone_num)        EditText       edtPhoneNum;
    @Bind(R.id.choose_relation)        RelativeLayout       chooseRelation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_iceperson;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("编辑紧急联系人");
        txtSub.setText("完成");
        // A missing extra gives null, and TextView shows null as empty, so the field simply starts
        // blank.
        edtName.setText(getIntent().getStringExtra("name"));
        edtPhoneNum.setText(getIntent().getStringExtra("phoneNum"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // This listener is attached here, not by the binder. Each sheet item writes its fixed
        // label into edtRelation and ignores the item id; submitContact later turns that label
        // into a code.
        chooseRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet can be dismissed by back or an outside touch without choosing, which
                // leaves the relation text unchanged.
                new ActionSheetDialog(activity)
                        .builder().setTitle("选择联系人关系")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("父子",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int itemId) {
                                        edtRelation.setText("父子");
                                    }
                                })
                        .addSheetItem("母子",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int itemId) {
                                        edtRelation.setText("母子");
                                    }
                                })
                        .addSheetItem("同事",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int itemId) {
                                        edtRelation.setText("同事");
                                    }
                                })
                        .addSheetItem("朋友",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int itemId) {
                                        edtRelation.setText("朋友");
                                    }
                                }).show();
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.submit:
                submitContact();
                break;
        }
    }

    private void submitContact(){
        String name = edtName.getText().toString().trim();
        String phone = edtPhoneNum.getText().toString().trim();
        String relation = edtRelation.getText().toString().trim();

        // The checks run in order and show only the first failure as a toast; the request goes out
        // only when name, phone format and relation all pass.
        if (TextUtils.isEmpty(name)||TextUtils.isEmpty(phone)){
            ToastUtil.showLongToast(activity,"请填写联系人姓名和手机");
        }else if (!AppUtil.isMobileNumber(phone)){
            ToastUtil.showLongToast(activity,"联系人手机不符合格式");
        }else if (TextUtils.isEmpty(relation)){
            ToastUtil.showLongToast(activity,"请选择联系人与本人的关系");
        }else {

            HashMap<String,String> params=new HashMap<>();
            params.put("type","1");
            params.put("phone",phone);
            params.put("name",name);
            // The chosen label is turned into a numeric code by AppUtil.relationCode and sent as
            // its string form.
            params.put("relationship", AppUtil.relationCode(relation)+"");
            // AppState.userInfo is dereferenced with no null check, so it must already be set, as
            // RegisterActivity does after a successful registration.
            params.put("relationId",AppState.userInfo.getClientId()+"");

            // The token is read from the same "token" key that registration writes.
            params.put("token", AppUtil.readString("token",activity));

            HttpUtil.postForm(activity, "/emergencyContact/insertEmergencyContact.do", params,
                    new HttpUtil.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Intent intent=new Intent(activity,ICEPersonListActivity.class);
                            // With CLEAR_TOP, if the list screen is already in this task, every
                            // activity above it, this one included, is finished and the list is
                            // brought to the front. Otherwise a new list screen opens above this
                            // one, which stays in the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        // Exceptions and server errors are left unhandled, so a failed submit
                        // shows nothing and the form stays open.
                        @Override
                        public void onException(String msg) {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        }
    }
}
