/*
 * Pairs a String total with a list of PaperDataBean items, each reachable through a plain getter
 * and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

// 历年试卷列表
public class PaperCommonDataBean {

    /**
     * total is text kept apart from the list, and nothing here makes it match the list size; for
     * example total "50" can sit beside a 10-item list.
     */
    private String total;
    private List<PaperDataBean> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PaperDataBean> getData() {
        return data;
    }

    public void setData(List<PaperDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PaperCommonDataBean{" +
                "total='" + total + '\'' +
                ", data=" + data +
                '}';
    }
}
