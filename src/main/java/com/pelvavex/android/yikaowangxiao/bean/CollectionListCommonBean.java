/*
 * Mutable middle layer between the reply and its CollectionListDataBean entries, exposed through
 * one getter and one setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 科目列表内容
 */
public class CollectionListCommonBean {
    private List<CollectionListDataBean> data;

    public List<CollectionListDataBean> getData() {
        return data;
    }

    public void setData(List<CollectionListDataBean> data) {
        this.data = data;
    }
}
