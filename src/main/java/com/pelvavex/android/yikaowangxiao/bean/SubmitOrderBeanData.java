/*
 * Holds the order code or payment parameter string returned when an order is placed, readable only
 * through getters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 下单返回的订单号，或支付宝的支付参数
 */
public class SubmitOrderBeanData {
    private String order_code;
    private String param;

    public String getOrder_code() {
        return order_code;
    }

    public String getParam() {
        return param;
    }
}
