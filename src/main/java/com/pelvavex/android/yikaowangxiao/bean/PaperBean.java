/*
 * Wraps a paper list reply as a string flag plus a PaperCommonDataBean body, read through getters
 * only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 试卷列表返回：flag 与 data
 */
public class PaperBean {
    private String flag;
    private PaperCommonDataBean data;

    public String getFlag() {
        return flag;
    }

    public PaperCommonDataBean getData() {
        return data;
    }
}
