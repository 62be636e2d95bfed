/*
 * Gson fills these fields from the JSON answer; there are only getters, so values come from
 * deserialization alone, and a key missing from the JSON leaves its field null.
 */
package com.garnerix.passenger.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request parameters returned by /pay/wxpay.do.
 */
public class WxConfig {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonstr;
    private String timestamp;
    /**
     * "package" is a Java keyword, so the field is named packageX and this annotation maps the
     * JSON key onto it; other fields rely on their own names matching the keys.
     */
    @SerializedName("package")
    private String packageX;
    private String paysign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonstr() {
        return nonstr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPaysign() {
        return paysign;
    }
}
