/*
 * Wraps an answer report reply: a string flag and a ReportDataBean body, with setters for both and
 * a toString that prints the body through its own toString.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 答题报告
 */
public class ReportCardBean {
    private String flag;
    private ReportDataBean data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ReportDataBean getData() {
        return data;
    }

    public void setData(ReportDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReportCardBean{" + "flag=" + flag + ", " + "data=" + data + "}";
    }
}
