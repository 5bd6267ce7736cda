/*
 * Shared reply for SMS, reset password and change password: flag and infos strings, with getters
 * only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 短信、重置密码、修改密码的返回：flag、infos
 */
public class SmsBean {
    private String flag;
    private String infos;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }
}
