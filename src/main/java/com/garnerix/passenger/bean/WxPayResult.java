package com.garnerix.passenger.bean;

/**
 * 微信支付结果枚举
 */
public enum WxPayResult {
    /**
     * * 支付成功
     */
    success,
    /**
     * * 支付失败
     */
    fail,
    /**
     * * 取消
     */
    cancle,
    /**
     * * 支付发生错误
     */
    error
}
