/*
 * Mutable holder pairing a group name with its QListBean questions, with a getter and setter for
 * each field.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 报告中的一组试题
 */
public class BodysBean {
    private String bodyname;
    private List<QListBean> q_list;

    public String getBodyname() {
        return bodyname;
    }

    public void setBodyname(String bodyname) {
        this.bodyname = bodyname;
    }

    public List<QListBean> getQ_list() {
        return q_list;
    }

    public void setQ_list(List<QListBean> q_list) {
        this.q_list = q_list;
    }
}
