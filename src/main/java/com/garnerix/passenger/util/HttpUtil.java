/*
 * Sends HTTP requests through one lazily built OkHttpClient and turns the server's JSON envelope
 * of RETURN_CODE, RETURN_MSG and RETURN_DATA into ResponseCallback calls. uploadFile posts a
 * multipart file to a full URL with a token header, while postJson and postForm append a relative
 * path to a fixed base address. Requests may show AppUtil's shared waiting dialog before being
 * enqueued, and the callbacks dismiss it; RETURN_CODE 1 goes to onSuccess. Of the three, only
 * postForm delivers results on the UI thread and treats codes other than 1 and 2 as a forced
 * logout that clears stored login preferences. Callers must pass an Activity context, as messages
 * and dialogs are posted through runOnUiThread.
 */
package com.garnerix.passenger.util;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.AppState;
import com.garnerix.passenger.module.login.LoginByPasswpordActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求工具类
 */
public class HttpUtil {

    /**
     * volatile, so the double-checked locking in getHttpClient publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient httpClient = null;

    private HttpUtil() {
    }

    /**
     * 对外提供一个httpClient
     *
     * @return 返回全局共用的httpClient
     */
    public static OkHttpClient getHttpClient() {
        // The unsynchronized read skips the lock once the client exists. The second check inside
        // the lock stops two threads that both saw null from building two clients. Every request
        // gets 30-second connect, read and write timeouts and retries on connection failure.
        if (httpClient == null) {
            synchronized (HttpUtil.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true).build();
                }
            }
        }
        return httpClient;
    }

    /**
     * onSuccess gets RETURN_DATA when RETURN_CODE is 1. onError gets the code and message of a
     * non-success envelope; in postForm this happens only for code 2. onException gets a
     * description of a transport failure or a non-2xx response.
     */
    public interface ResponseCallback {
        void onSuccess(String data);

        void onError(int code, String msg);

        void onException(String error);
    }

    /**
     * 文件上传
     *
     * @param context
     * @param url
     * @param file
     * @param callback
     */
    public static void uploadFile(final Context context, String url, File file, final ResponseCallback callback) {
        AppUtil.showWaitingDialog(context);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part is always labelled image/png, under form field "file" and with the file's own
        // name, whatever the file holds.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);

        // url is used as given, with no base address prepended. The token comes from the
        // "token" preference.
        final Request request = new Request.Builder().header("X-ACCESS-TOKEN", AppUtil.readString("token", context))
                .header("EA-DEVICE", "app")
                .url(url)
                .post(builder.build()).build();
        // enqueue runs this callback on an OkHttp worker thread, so onSuccess, onError and
        // onException run off the UI thread here. Only the toast is moved to the UI thread.
        getHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AppUtil.dismissWaitingDialog();
                callback.onException(call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    AppUtil.dismissWaitingDialog();
                    String bodyString = response.body().string();
                    Log.e("bodyString", ":" + bodyString);
                    // Keys are read in order and a JSONException stops reading at that point. If
                    // RETURN_CODE is missing, returnCode stays 0 and the caller gets onError(0,
                    // "").
                    int returnCode = 0;
                    String returnMsg = "";
                    String returnData = "";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        returnCode = Integer.valueOf(jsonObject.getString("RETURN_CODE"));
                        returnData = jsonObject.getString("RETURN_DATA");
                        returnMsg = jsonObject.getString("RETURN_MSG");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only code 1 counts as success. Any other code calls onError and also shows
                    // RETURN_MSG as a long toast on the UI thread.
                    if (returnCode == 1) {
                        callback.onSuccess(returnData);
                    } else {
                        callback.onError(returnCode, returnMsg);
                        final String finalReturnMsg = returnMsg;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLongToast(context, finalReturnMsg);
                            }
                        });
                    }
                } else {
                    AppUtil.dismissWaitingDialog();
                    // On a non-2xx status the body is closed unread, and onException gets the
                    // Response's toString.
                    response.close();
                    callback.onException(response.toString());
                }
            }

        });
    }

    /**
     * 该为异步，请求后返回字符串
     * url前不必拼接根地址
     *
     * @param context
     * @param url
     * @param json
     * @param callback
     */
    public static void postJson(final Context context, String url, String json, final ResponseCallback callback) {
        AppUtil.showWaitingDialog(context);
        // "Connection: close" asks the server not to keep the connection open. url is appended
        // directly to the base address, so a path such as "/order/list" needs its own leading
        // slash.
        Request request = new Request.Builder()
                .addHeader("Connection", "close")
                .url("https://api.example/passenger" + url)
                .post(RequestBody.create(MediaType.parse("application/json"), json))
                .build();

        getHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AppUtil.dismissWaitingDialog();
                callback.onException(call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();

                    Log.e("dev",bodyString);
                    AppUtil.dismissWaitingDialog();
                    int returnCode = 0;
                    String returnMsg = "";
                    String returnData = "";
                    // Same parsing as uploadFile, except RETURN_MSG is read before RETURN_DATA. A
                    // missing RETURN_DATA therefore still leaves the message set.
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        returnCode = Integer.valueOf(jsonObject.getString("RETURN_CODE"));
                        returnMsg = jsonObject.getString("RETURN_MSG");
                        returnData = jsonObject.getString("RETURN_DATA");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (returnCode == 1) {
                        callback.onSuccess(returnData);
                    } else {
                        callback.onError(returnCode, returnMsg);
                        final String finalReturnMsg = returnMsg;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLongToast(context, finalReturnMsg);
                            }
                        });
                    }
                } else {
                    AppUtil.dismissWaitingDialog();
                    Log.e("bodyString", ":" + call + ":" + response);
                    response.close();
                    callback.onException(response.toString());
                }
            }

        });
    }

    /**
     * 异步，请求后返回字符串
     *
     * @param context
     * @param url
     * @param params
     */
    public static void postForm(final Context context, String url, Map<String, String> params, final ResponseCallback callback) {
        // Shows the waiting dialog by default.
        postForm(context, url, params, true, callback);
    }

    /**
     * 异步，请求后返回字符串
     * url前不必拼接根地址
     *
     * @param context
     * @param url
     * @param params
     * @param needLoading
     */
    public static void postForm(final Context context, String url, Map<String, String> params, final boolean needLoading,
                                final ResponseCallback callback) {
        // With needLoading false, no dialog is shown and the response path leaves the dialog
        // alone. onFailure still dismisses the shared waiting dialog whether or not this call
        // showed it.
        if (needLoading) {
            AppUtil.showWaitingDialog(context);
        }
        Request request = null;
        // A null map becomes an empty one, so a request is always built and posted, with an empty
        // form body in that case.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (params != null) {

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            request = new Request.Builder()
                    .url("https://api.example/passenger" + url)
                    .post(builder.build())
                    .build();
        }
        // Both the failure and the response paths move their callback calls onto the UI thread, so
        // postForm callers can touch views directly.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                AppUtil.dismissWaitingDialog();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException(call.toString());
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (needLoading) {
                    AppUtil.dismissWaitingDialog();
                }
                // An exception while reading or parsing the body on the worker thread is caught
                // and logged here, and the callback is not invoked in that case.
                try {
                    if (response.isSuccessful()) {
                        String bodyString = response.body().string();
                        final JSONObject json = new JSONObject(bodyString);
                        Log.e("bodyString", ":" + bodyString);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Values are read through optString, so a missing message or data
                                // field reads as "", and a boolean reads as "1" or "0".
                                int returnCode = Integer.valueOf(AppUtil.optString(json, "RETURN_CODE"));
                                String returnMsg = AppUtil.optString(json, "RETURN_MSG");
                                String returnData = AppUtil.optString(json, "RETURN_DATA");

                                // Code 1 goes to onSuccess and code 2 to onError plus a long
                                // toast. Any other code takes the forced-logout branch without
                                // calling the callback.
                                if (returnCode == 1) {
                                    callback.onSuccess(returnData);
                                } else if (returnCode == 2) {
                                    callback.onError(returnCode, returnMsg);
                                    ToastUtil.showLongToast(context, returnMsg);
                                }

                                else {
                                    // 其他返回码：清除登录信息并提示重新登录
                                    AppUtil.saveString("USERACCOUNT", "", context);
                                    // Clears the stored account, token and password and both login
                                    // flags, then drops the in-memory user held in AppState.
                                    AppUtil.saveString("token", "", context);
                                    AppUtil.saveString("PASSWORD", "", context);
                                    AppUtil.saveBoolean("isRemeberPSW", false, context);
                                    AppUtil.saveBoolean("isLogin", false, context);
                                    AppState.userInfo = null;
                                    // Skips the forced-offline dialog when the request came from
                                    // the login screen itself. The dialog's button starts the
                                    // login activity.
                                    if (!(context instanceof LoginByPasswpordActivity)) {
                                        showBugDialog(context, "显示账号已在其他地方登录,\n你被强制下线", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                context.startActivity(new Intent(context, LoginByPasswpordActivity.class));
                                            }
                                        });
                                    }
                                }
                            }
                        });

                    } else {
                        // Non-2xx status: the body is closed unread and onException is posted to
                        // the UI thread with the Response's description.
                        response.close();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onException(response.toString());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("bodyString", ":" + e.toString());
                }
            }
        });

    }

    /**
     * 展示登录过期的提示弹框
     */
    private static void showBugDialog(Context context, String msg, View.OnClickListener clickListener) {

        // Builds a new dialog from the dialog_custom_bug layout at full screen width on each call.
        // The yes button runs only clickListener; this method never dismisses the dialog itself.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_bug, null, false);
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.msg);
        TextView tvYes = (TextView) dialogView.findViewById(R.id.yes);
        tvMsg.setText(msg);
        tvYes.setOnClickListener(clickListener);
        dialog.setContentView(dialogView);
        AppUtil.setDialogSize((Activity) context, dialog, 1.0d, 0);
        dialog.show();
    }
}
