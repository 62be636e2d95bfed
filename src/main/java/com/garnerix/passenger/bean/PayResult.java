package com.garnerix.passenger.bean;

import java.util.Map;

/**
 * The result map of PayTask.payV2. resultStatus "9000" means paid, "8000" still being confirmed.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
