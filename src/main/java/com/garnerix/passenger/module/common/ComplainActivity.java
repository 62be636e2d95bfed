/*
 * Lets a passenger file a complaint about an order: it reads the order number and type from the
 * launching Intent, collects free text, can upload a picture, and posts everything as a form.
 * Tapping the image calls pickAvatar. When onActivityResult reports RESULT_OK for request 160 or
 * 161, it uploads photoFile, and a successful upload stores the returned address in picUrl.
 * submitComplaint reads picUrl later, so a picture is attached only if its upload finished before
 * submit is tapped.
 */
package com.garnerix.passenger.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.HttpUtil;
import com.garnerix.passenger.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ComplainActivity extends BaseActivity {


    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.img_complain)
    ImageView imgComplain;

    /**
     * type 订单类型
     * orderNo
     * content
     * imgPic
     */
    private String orderNo;
    /**
     * Defaults to 0 when the Intent carries no orderType extra; it is sent as the form's type
     * field.
     */
    private int orderType;
    /**
     * Null until an upload succeeds; a later successful upload overwrites it.
     */
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
        txtTitle.setText("投诉司机");
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getIntExtra("orderType", 0);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.tv_submit, R.id.img_complain, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The submit button runs submitComplaint, which checks the text and posts the complaint
                // form.
                submitComplaint();
                break;
            case R.id.img_complain:
                pickAvatar(false);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void submitComplaint() {
        // Trimmed before the check, so input made only of spaces counts as empty and stops the
        // request with a toast.
        String content = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLongToast(activity, "请输入投诉内容");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The token is read through AppUtil.readString under the key token. AppState.userInfo must
        // be non-null at this point, or the getClientId call throws.
        params.put("token", AppUtil.readString("token", activity));
        params.put("clientId", String.valueOf(AppState.userInfo.getClientId()));
        params.put("orderNo", orderNo);
        params.put("content", content);
        // When no picture has been uploaded, imgPic is left out of the form entirely rather than
        // sent blank.
        if (!TextUtils.isEmpty(picUrl)) {
            params.put("imgPic", picUrl);
        }
        params.put("type", String.valueOf(orderType));

        HttpUtil.postForm(activity, "/clientUser/clientComplaint.do", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String message) {
                // After the toast the activity closes, returning to whatever screen launched it.
                ToastUtil.showLongToast(activity, "投诉成功");
                finish();
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onException(String message) {
                ToastUtil.showLongToast(activity, "请求失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo request codes: upload the chosen image
                case 160:
                case 161:
                    // photoFile is not declared in this class; whatever it holds at this moment is
                    // the file that gets uploaded.
                    uploadImage(photoFile);
                    break;
            }
        }
    }

    private void uploadImage(final File file) {
        HttpUtil.uploadFile(activity, "https://www.ride-service.example/IMG_SERVER/upload.c?do=uploadPicture", file, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONArray array = new JSONArray(message);
                    // The reply is a JSON array whose first element is the picture address, and
                    // every backslash is removed from it, so a\/b.jpg becomes a/b.jpg. The source
                    // string "\\\\" is the regex for one literal backslash.
                    picUrl = array.getString(0).replaceAll("\\\\", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The preview shows the local file that was uploaded, not a download
                            // of picUrl.
                            Glide.with(activity).load(file).into(imgComplain);
                        }
                    });
                } catch (JSONException e) {
                    // A reply that cannot be parsed leaves picUrl unchanged; the user is told the
                    // upload failed.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(activity, "图片上传失败");
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(activity, "图片上传失败");
                    }
                });
            }

            @Override
            public void onException(String message) {

            }
        });
    }
}
