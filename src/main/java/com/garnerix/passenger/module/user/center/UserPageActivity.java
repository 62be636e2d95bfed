/*
 * Shows the signed-in user's profile, read from AppState.userInfo, and routes taps on its rows to
 * the matching edit screens. The display is filled in onStart, so coming back from any of the
 * opened screens redraws it from whatever AppState.userInfo then holds. That object must be
 * present whenever the screen starts.
 */
package com.garnerix.passenger.module.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.base.BaseActivity;
import com.garnerix.passenger.util.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserPageActivity extends BaseActivity {

    @Bind(R.id.head_image)
    CircleImageView headImage;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.phone_num)
    TextView phoneNum;
    @Bind(R.id.integral)
    TextView integral;
    @Bind(R.id.use_number)
    TextView useNumber;
    @Bind(R.id.revise_password)
    RelativeLayout revisePassword;
    @Bind(R.id.revise_phone_num)
    RelativeLayout revisePhoneNum;
    @Bind(R.id.add_address)
    RelativeLayout addAddress;
    @Bind(R.id.add_ice)
    RelativeLayout addIce;
    @Bind(R.id.real_name_authentication)
    RelativeLayout realNameAuthentication;
    @Bind(R.id.tv_edit)
    TextView tvEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_page;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupHelpers() {
        super.setupHelpers();
    }

    @Override
    protected void initViews() {

    }

    /**
     * The fields are filled in onStart rather than onCreate, so values changed by
     * ModifyPersonalInfoActivity or the other edit screens appear when the user returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        phoneNum.setText(AppUtil.maskPhone(AppState.userInfo.getPhone()));
        name.setText(AppState.userInfo.getNickName());
        // Labels are plain concatenation: an integral of 120 shows as 积分120, and a singular count
        // of 7 shows as 使用7次.
        integral.setText("积分" + AppState.userInfo.getIntegral());
        useNumber.setText("使用" + AppState.userInfo.getSingularNum() + "次");
        // The avatar URL is the image server address with the head picture name appended. The logo
        // shows while the image loads and also when the load fails.
        Glide.with(activity)
                .load("https://www.passenger-app.example/IMG_SERVER/showPicture/service.c?do=showPicture&picName=" + AppState.userInfo.getHeadPicture())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                )
                .into(headImage);

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.rl_back, R.id.tv_edit, R.id.revise_password, R.id.revise_phone_num, R.id.add_address, R.id.add_ice, R.id.real_name_authentication})
    public void onViewClicked(View view) {
        // Each row id opens one screen through a new Intent with no extras, while rl_back closes
        // this screen.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(activity, ModifyPersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.revise_password:
                Intent intent1 = new Intent(activity, ModifyPWDActivity.class);
                startActivity(intent1);
                break;
            case R.id.revise_phone_num:
                // A successful change on that screen clears AppState.userInfo and opens the login
                // screen.
                Intent intent2 = new Intent(activity, ModifyPhoneActivity.class);
                startActivity(intent2);
                break;
            case R.id.add_address:
                Intent intent3 = new Intent(activity, GeneralAddressActivity.class);
                startActivity(intent3);
                break;
            case R.id.add_ice:
                Intent intent4 = new Intent(activity, ICEPersonListActivity.class);
                startActivity(intent4);
                break;
            case R.id.real_name_authentication:
                Intent intent5 = new Intent(activity, CertificationActivity.class);
                startActivity(intent5);
                break;
        }
    }
}
