/*
 * Holds a register reply of flag and infos, where infos equal to "注册成功" marks success.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 注册返回：flag、infos（"注册成功" 为成功）
 */
public class RegisterBean {
    private String flag;
    private String infos;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }
}
