/*
 * Pairs a DataBean with a String myanswer, so one item and the answer recorded for it travel
 * together; both fields start as null.
 */
package com.pelvavex.android.yikaowangxiao.bean;

// 模拟考场试卷列表详情
public class MyAnswerDataBean {

    private DataBean dataBean;
    private String myanswer;

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public void setMyanswer(String myanswer) {
        this.myanswer = myanswer;
    }

}
