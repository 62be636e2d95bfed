/*
 * Shows a service phone number and, when submit is tapped, a confirmation dialog; confirming
 * places a call to that number and first asks for the call permission when it is not granted.
 * phoneNumber is set from the dialog text on confirm and read by both callPhone and the permission
 * callback, so the number survives the permission prompt.
 */
package com.garnerix.passenger.module.onekey;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;

public class OneKeyCallFragment extends Fragment {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_content)
    TextView tvContent;
    private String phoneNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one_key_call, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the view references, while the fragment instance may live on and
        // create a new view later.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        showCallDialog();

    }
    //拨打电话的提示框
    private void showCallDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_call_service, null);
        //自定义dialog中的组件
        final TextView msg = (TextView) contentView.findViewById(R.id.msg);
        final TextView yes = (TextView) contentView.findViewById(R.id.yes);
        final TextView no = (TextView) contentView.findViewById(R.id.no);
        // The dialog message is the number shown in tvPhone, and confirming reads it back from the
        // message, so the number dialled is whatever tvPhone held when the dialog opened.
        msg.setText(tvPhone.getText().toString().trim());
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        // Both cancel paths are turned off, so the dialog closes only through yes or no.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                phoneNumber = msg.getText().toString().trim();
                callPhone();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        AppUtil.setDialogSize(getActivity(), dialog, 0.8, 0);

    }

    /**
     * 执行拨打电话的意图，未授权时先申请权限
     */
    public void callPhone() {

        // When the permission is not granted, the call waits for onRequestPermissionsResult;
        // requestCode 100 is not checked there.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限，处理结果会返回这里的requestCode
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            //执行拨打电话的意图
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    //回调，在这里处理用户点击后的逻辑
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission state is re-read instead of taken from grantResults, so a denial ends without
        // a call and without a message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //检查权限，如果授权就执行拨打电话
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            //执行拨打电话的意图
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }
    }

}
