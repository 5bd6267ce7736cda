/*
 * Wraps the practice home reply: a string flag and a RefreshSubjectCommonBean body. Its toString
 * includes the body's own toString for logging.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 刷题首页返回：flag 与 data
 */
public class RefreshSubjectBean {
    private String flag;
    private RefreshSubjectCommonBean data;

    public String getFlag() {
        return flag;
    }

    public RefreshSubjectCommonBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RefreshSubjectBean{flag='" + flag + "', data=" + data + '}';
    }
}
