/*
 * Immutable event wrapping the online course count string shown on the 'mine' page.
 */
package com.pelvavex.android.yikaowangxiao.event;

/**
 * 我的线上课程数量，显示在"我的"页面
 */
public class MyCourseNumEvent {
    private String num;

    public MyCourseNumEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
