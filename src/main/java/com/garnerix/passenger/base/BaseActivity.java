/*
 * Base screen for the passenger app. Each subclass supplies a layout id and optional init hooks,
 * which onCreate runs in a fixed order, and may override empty callbacks that fire when
 * MQTT-related local broadcasts arrive. While the activity is started, a receiver listens for
 * "mqtt" broadcasts, echoes each message as "mqtt_back", reads its "type" field and dispatches to
 * the matching hook, storing parsed driver or express order data in protected fields. Each screen
 * registers itself with BaseApplication so all screens can be finished together. It also runs an
 * avatar flow: pickAvatar prepares target files, the camera or album path asks for permissions and
 * launches the picker, and the result may then be cropped.
 */
package com.garnerix.passenger.base;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnerix.passenger.R;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.util.ImageUtils;
import com.garnerix.passenger.util.ComponentHelper;
import com.garnerix.passenger.util.ToastUtil;
import com.garnerix.passenger.bean.MqttDriver;
import com.garnerix.passenger.bean.MqttExpressOrder;
import com.garnerix.passenger.bean.OrderBillingRulesDetail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Last dialog built by showMessageDialog; the button listeners dismiss whatever this field
     * holds at click time.
     */
    private Dialog dialog;
    /**
     * Set to this in onCreate so anonymous listeners and the inner receiver can use the activity
     * as a Context.
     */
    protected BaseActivity activity;
    /**
     * Filled by the receiver on "acceptOrder" or "acceptPushOrder" before onOrderAccepted runs, so
     * overrides can read it there.
     */
    protected MqttDriver driver;
    /**
     * Filled on "expressAcceptOrder" just before onExpressOrderAccepted is called.
     */
    protected MqttExpressOrder expressOrder;
    private MqttReceiver mqttReceiver;
    /**
     * Resolved in onCreate before registerActivity, which dereferences it.
     */
    protected BaseApplication app;

    /**
     * Set by pickAvatar; onActivityResult reads it to choose between cropping and using the picked
     * image directly.
     */
    protected boolean needCrop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        activity = this;
        if (app == null) {
            app = (BaseApplication) getApplication();
        }
        registerActivity();
        ButterKnife.bind(this);
        setupHelpers();
        initViews();
        initData();
        initListeners();
    }

    /**
     * Overridable hook run after binding and before initViews; the default passes this activity to
     * ComponentHelper.
     */
    protected void setupHelpers() {
        ComponentHelper.init(this);
        ComponentHelper.apply(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mqttReceiver = new MqttReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mqtt");
        LocalBroadcastManager.getInstance(this).registerReceiver(mqttReceiver, filter);
        Intent checkIntent = new Intent();
        checkIntent.setAction("mqtt_check");
        LocalBroadcastManager.getInstance(this).sendBroadcast(checkIntent);
    }


    /**
     * Shows a one-button dialog built from dialog_custom_bug with msg as its text; the button does
     * nothing but call the given listener, so that listener must dismiss the dialog, as the
     * callers below do through the dialog field.
     */
    private void showMessageDialog(String msg, View.OnClickListener onClickListener) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_bug, null, false);
        dialog = new Dialog(activity, R.style.CustomDialog);
        TextView msgText = (TextView) v.findViewById(R.id.msg);
        TextView yesText = (TextView) v.findViewById(R.id.yes);
        msgText.setText(msg);
        yesText.setOnClickListener(onClickListener);

        dialog.setContentView(v);
        AppUtil.setDialogSize(activity, dialog, 1, 0);
        dialog.show();
    }

    /**
     * These empty hooks are for subclasses; MqttReceiver calls each on the main thread after the
     * matching message is parsed.
     */
    protected void onOrderCancelled() {
    }

    protected void onOrderAccepted() {
    }

    protected void onNoDriverAccepted() {

    }

    protected void onExpressOrderAccepted() {

    }

    /**
     * Receives 0 for any of lat, lng, driverId or clientId whose key was absent from the message.
     */
    protected void onDriverLocationUpdate(double lat, double lng, String orderNo, int driverId, int clientId) {

    }

    protected void onExpressPassengerReceived(String orderNo, double lat, double lng) {

    }

    /**
     * mileage and time are 0 when their keys are missing; orderBillingRulesDetail is whatever
     * AppUtil.parseJson returns for the nested text.
     */
    protected void onExpressArrived(String orderNo, String startAddress, String endAddress,String arriveTime,double mileage, double time, OrderBillingRulesDetail orderBillingRulesDetail) {

    }

    private class MqttReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String result = intent.getStringExtra("message");

                // The raw message is echoed as "mqtt_back" before any parsing, so listeners of
                // that action get it even when it is not valid JSON.
                Intent resultIntent = new Intent();
                resultIntent.setAction("mqtt_back");
                resultIntent.putExtra("message", result);
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);

                JSONObject obj = new JSONObject(result);
                String type = AppUtil.optString(obj, "type");

                if ("acceptOrder".equals(type)) {
                    // For "acceptOrder" the whole message parses as the driver, and the hook fires
                    // only when parsing yields an object.
                    driver = AppUtil.parseJson(result, MqttDriver.class);
                    if (driver != null) {
                        AppUtil.showTipDialog(activity, "司机已接受订单");
                        onOrderAccepted();
                    }
                } else if ("acceptPushOrder".equals(type)) {
                    String msg = AppUtil.optString(obj, "msg");
                    // Here the driver is nested under "driverInfo", and the message's own msg text
                    // is shown as a long toast instead of a dialog.
                    String driverStr = AppUtil.optString(obj, "driverInfo");
                    driver = AppUtil.parseJson(driverStr, MqttDriver.class);
                    if (driver != null) {
                        ToastUtil.showLongToast(activity, msg);
                        onOrderAccepted();
                    }
                } else if ("driverPaySuccess".equals(type)) {
                    String msg = AppUtil.optString(obj, "msg");
                    AppUtil.showTipDialog(activity, msg);
                } else if ("clientNoAcceptorder".equals(type)) {
                    // onNoDriverAccepted runs only after the user taps the dialog button, not when
                    // the message arrives.
                    showMessageDialog("无人接单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            onNoDriverAccepted();
                        }
                    });
                } else if ("expressAcceptOrder".equals(type)) {
                    expressOrder = AppUtil.parseJson(result, MqttExpressOrder.class);
                    if (expressOrder != null) {
                        onExpressOrderAccepted();
                    }
                } else if ("driverNowLocation".equals(type)) {
                    //快车位置更新
                    double lng = 0;
                    // Each field here is optional and defaults to 0; for example a message with
                    // only driverLatitude 30.5 gives lat 30.5, lng 0, driverId 0 and clientId 0.
                    if (obj.has("driverLongitude")) {
                        lng = obj.getDouble("driverLongitude");
                    }
                    double lat = 0;
                    if (obj.has("driverLatitude")) {
                        lat = obj.getDouble("driverLatitude");
                    }
                    String orderNo = AppUtil.optString(obj, "orderNo");

                    int driverId = 0;
                    if (obj.has("driverId")) {
                        driverId = obj.getInt("driverId");
                    }
                    int clientId = 0;
                    if (obj.has("clientId")) {
                        clientId = obj.getInt("clientId");
                    }

                    onDriverLocationUpdate(lat, lng, orderNo, driverId, clientId);


                } else if ("expressReceivePassenger".equals(type)) {
                    //快车验证接到乘客
                    String orderNo = AppUtil.optString(obj, "orderNo");
                    // Unlike the location branch, these keys are required: if either is missing,
                    // getDouble throws and onExpressPassengerReceived is not called.
                    double lat = obj.getDouble("endLatitude");
                    double lng = obj.getDouble("endLongitude");
                    onExpressPassengerReceived(orderNo, lat, lng);
                } else if ("expressArrive".equals(type)) {
                    //快车到达目的地
                    String orderNo = AppUtil.optString(obj, "orderNo");
                    String startAddress = AppUtil.optString(obj, "startAddress");
                    String endAddress = AppUtil.optString(obj, "endAddress");
                    String arriveTime = AppUtil.optString(obj,"arriveTime");
                    double mileage = 0;
                    if (obj.has("orderMileage")) {
                        mileage = obj.getDouble("orderMileage");
                    }
                    double time = 0;
                    if (obj.has("travelTime")) {
                        time = obj.getDouble("travelTime");
                    }
                    // The billing rules arrive as a nested value that is read as text and parsed
                    // separately.
                    String orderBillingRulesDetailStr = AppUtil.optString(obj, "orderBillingRulesDetailMap");
                    OrderBillingRulesDetail orderBillingRulesDetail = AppUtil.parseJson(orderBillingRulesDetailStr, OrderBillingRulesDetail.class);
                    onExpressArrived(orderNo, startAddress, endAddress,arriveTime, mileage, time, orderBillingRulesDetail);
                } else if ("driverCancalOrder".equals(type)) {
                    String orderNo = AppUtil.optString(obj, "orderNo");
                    // As with the no-driver case, onOrderCancelled runs only when the user taps
                    // the dialog button.
                    showMessageDialog("司机取消快车订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            onOrderCancelled();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout that onCreate passes to setContentView before binding.
     */
    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mqttReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the application's list so finishAllActivities no longer reaches
        // it.
        super.onDestroy();
        app.removeActivity(activity);
    }

    public void registerActivity() {
        app.addActivity(activity);
    }

    public void finishAllActivities() {
        app.finishAllActivities();
    }

    /**
     * Names both files from the current time using the pattern yyyyMMddssSSS and creates the app
     * folder on external storage if absent, then offers camera or album. photoFile and cropFile
     * are first set here, and takePhoto and the result handlers use them.
     */
    public void pickAvatar(boolean needCrop) {
        this.needCrop = needCrop;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddssSSS", Locale.CHINA);
        String photoName = "Photo" + dateFormat.format(new Date()) + ".jpg";
        String cropName = "CropPhoto" + dateFormat.format(new Date()) + ".jpg";

        String photoStr = Environment.getExternalStorageDirectory() + "/GarneRix/";
        File file = new File(photoStr);
        if (!file.exists()) {
            file.mkdir();
        }

        photoFile = new File(photoStr + photoName);
        cropFile = new File(photoStr + cropName);
        new AlertDialog.Builder(activity)
                .setTitle("上传头像")
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takePhoto();
                    }
                })
                .setNegativeButton("系统相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickFromAlbum();
                    }
                })
                .show();
    }

    /**
     * Camera output and crop output URIs, set when the camera or the crop is launched.
     */
    public Uri photoUri;
    public Uri cropUri;

    public File photoFile = null;
    public File cropFile = null;

    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws.
     */
    private String AUTHORITY = "com.garnerix.passenger.fileprovider";

    private void takePhoto() {
        // Needs both camera and storage-read permission; if either is missing, both are requested
        // under code 3 and the camera opens later from onRequestPermissionsResult.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED || permissionExternal != PackageManager.PERMISSION_GRANTED) {// If not authorize, request an authorization form the user.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtil.showShortToast(this, "您已经拒绝过一次");
            } // Request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {// If you have already obtained the permission, you can directly perform the camera operation.
            if (isSdCardMounted()) {
                photoUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activity, AUTHORITY, photoFile);
                }
                ImageUtils.openCamera(this, photoUri, 161);
            } else {
                ToastUtil.showShortToast(this, "设备没有SD卡！");
            }
        }
    }

    private void pickFromAlbum() {
        // Check the READ_EXTERNAL_STORAGE permission. If there is no permission, request it first.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {// If not authorize, request an authorization form the user.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {// If you have already obtained the permission, you can directly open the album
            // The album result comes back to onActivityResult under request code 160.
            ImageUtils.openAlbum(this, 160);
        }
    }

    /**
     * True only when external storage is mounted read-write; a read-only mount counts as not
     * mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes match the requests above, 3 for the camera flow and 4 for the album flow; on a
        // grant, each case performs the action that was waiting for permission.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isSdCardMounted()) {
                        photoUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(activity, AUTHORITY, photoFile);
                        }
                        ImageUtils.openCamera(this, photoUri, 161);
                    } else {
                        ToastUtil.showShortToast(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtil.showShortToast(this, "请允许打开相机！！");
                }
                break;
            case 4:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtils.openAlbum(this, 160);
                } else {
                    ToastUtil.showShortToast(this, "请允许打操作SDCard！！");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Code 160 is the album and 161 the camera; the crop started
        // from either returns under 162, which reaches default here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160:// Taken from a photo album.
                    if (isSdCardMounted()) {
                        if (needCrop) {
                            cropUri = Uri.fromFile(cropFile);
                            // The album result is resolved to a file path and wrapped in a URI
                            // again for the crop; on N and above it becomes a FileProvider URI.
                            Uri uri = Uri.parse("file:///" + ImageUtils.getPath(this, data.getData()));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(this, AUTHORITY, new File(uri.getPath()));
                            }
                            ImageUtils.cropImage(this, uri, cropUri, 1, 1, 500, 500, 162);
                        } else {
                            // Without cropping, photoFile is pointed at the picked image, so
                            // subclasses can read it from there.
                            photoFile = new File(ImageUtils.getPath(this, data.getData()));
                        }
                    } else {
                        ToastUtil.showShortToast(this, "设备没有SD卡！");
                    }
                    break;
                case 161:// Take a picture from the camera.
                    // The camera already wrote to photoUri, which goes straight to the crop;
                    // without cropping, the photo stays at photoFile.
                    if (needCrop) {
                        cropUri = Uri.fromFile(cropFile);
                        ImageUtils.cropImage(this, photoUri, cropUri, 1, 1, 500, 500, 162);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
