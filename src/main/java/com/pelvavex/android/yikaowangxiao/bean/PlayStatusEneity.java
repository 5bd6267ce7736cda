/*
 * Holds the reply to a study status report: flag and infos strings, with getters only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 学习状态上报返回：{"flag","infos"}
 */
public class PlayStatusEneity {
    private String flag;
    private String infos;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }
}
