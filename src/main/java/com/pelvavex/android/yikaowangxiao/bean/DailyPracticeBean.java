/*
 * Wraps a paper request reply: flag and msg as strings, plus data, a DataOutBean that holds the
 * paper. Per the class note, data carries the paper content only when flag is "1".
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 试卷数据：flag "1" 时 data 为试卷内容
 */
public class DailyPracticeBean {
    private String flag;
    private String msg;
    private DataOutBean data;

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

    public DataOutBean getData() {
        return data;
    }

    public void setData(DataOutBean data) {
        this.data = data;
    }
}
