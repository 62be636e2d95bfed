/*
 * Stand-in for the Alipay app-pay SDK (billing): payV2 answers unpaid (resultStatus "6001", the
 * payer left) unless a test's own call to setPaidForTest(true) has made it answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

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
        return result;
    }
}
