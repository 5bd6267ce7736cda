/*
 * Pairs a String flag with a list of ExamPaperAdDataBean items, each held in a plain field with a
 * getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

// 模拟考场广告图片
public class ExamPaperAdBean {

    private String flag;
    private List<ExamPaperAdDataBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<ExamPaperAdDataBean> getData() {
        return data;
    }

    public void setData(List<ExamPaperAdDataBean> data) {
        this.data = data;
    }

    /**
     * Prints flag in quotes and the list through its own toString, so an unset list shows as null.
     */
    @Override
    public String toString() {
        return "ExamPaperAdBean{" +
                "flag='" + flag + '\'' +
                ", data=" + data +
                '}';
    }
}
