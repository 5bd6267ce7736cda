/*
 * Immutable event wrapping the order count string shown on the 'mine' page.
 */
package com.pelvavex.android.yikaowangxiao.event;

/**
 * 我的订单数量，显示在"我的"页面
 */
public class MyOrderNumEvent {
    private String num;

    public MyOrderNumEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
