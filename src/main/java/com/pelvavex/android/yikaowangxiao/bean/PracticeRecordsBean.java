/*
 * Holds one page of practice records: a string flag and a list of DataOfPrecticeRecordsDataBean
 * rows, with setters that replace either value.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 练习记录（一页）
 */
public class PracticeRecordsBean {
    private String flag;
    private List<DataOfPrecticeRecordsDataBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<DataOfPrecticeRecordsDataBean> getData() {
        return data;
    }

    public void setData(List<DataOfPrecticeRecordsDataBean> data) {
        this.data = data;
    }
}
