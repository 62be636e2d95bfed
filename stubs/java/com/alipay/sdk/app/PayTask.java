/*
 * Stand-in for the Alipay app-pay SDK (billing): payV2 answers unpaid (resultStatus "6001", the
 * payer left) unless a test's own call to setPaidForTest(true) has made it answer paid ("9000").
 * A paid trade is then reported to the merchant's server, as the payment platform does: a form
 * POST of out_trade_no (from the signed orderInfo's biz_content) to the orderInfo's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid, false (the start state) unpaid. */
    public static void setPaidForTest(boolean paid) {
        PayTask.paid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        if (paid) {
            notifyPaid(orderInfo);
        }
        return result;
    }

    /** The platform's payment notice to the notify_url the merchant signed into orderInfo. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            for (String kv : orderInfo.split("&")) {
                int eq = kv.indexOf('=');
                params.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            FormBody notice = new FormBody.Builder()
                    .add("out_trade_no", new JSONObject(params.get("biz_content")).getString("out_trade_no"))
                    .add("trade_status", "TRADE_SUCCESS").build();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(params.get("notify_url")).post(notice).build()).execute()) {
                System.out.println("alipay: notified " + params.get("notify_url") + " -> " + response.body().string());
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
}
