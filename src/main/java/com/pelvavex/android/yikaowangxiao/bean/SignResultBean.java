/*
 * Sign-up result for a free course. Here flag is an int, where 1 means success, unlike the string
 * flags elsewhere.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 免费课程报名结果，flag 为 1 表示报名成功
 */
public class SignResultBean {
    private int flag;
    private String infos;

    public int getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }
}
