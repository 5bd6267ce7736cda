/*
 * Wraps a count string, fixed at construction, for the 'mine' page.
 */
package com.pelvavex.android.yikaowangxiao.event;

/**
 * 数量（显示在"我的"页面）
 */
public class LivingVipNumEvent {
    private String num;

    public LivingVipNumEvent(String num) {
        this.num = num;
    }
}
