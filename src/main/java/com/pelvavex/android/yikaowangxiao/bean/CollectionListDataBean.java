/*
 * Mutable subject entry. total is a string, which WrongSubjectAdapter appends to 题 and compares
 * with "0" to stop empty subjects from opening.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 一个科目：pid_id、名称与题数
 */
public class CollectionListDataBean {
    private String pid_id;
    private String name;
    private String total;

    public String getPid_id() {
        return pid_id;
    }

    public void setPid_id(String pid_id) {
        this.pid_id = pid_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
