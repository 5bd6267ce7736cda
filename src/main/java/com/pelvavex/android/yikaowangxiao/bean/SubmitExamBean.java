/*
 * Holds a submit-paper reply: flag and msg strings plus a SubmitDataBean body, each with its own
 * getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 交卷返回
 */
public class SubmitExamBean {
    private String flag;
    private String msg;
    private SubmitDataBean data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SubmitDataBean getData() {
        return data;
    }

    public void setData(SubmitDataBean data) {
        this.data = data;
    }
}
