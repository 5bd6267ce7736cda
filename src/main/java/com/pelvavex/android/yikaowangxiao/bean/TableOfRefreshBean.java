/*
 * Plain row object with a nullable Long key, a phone string and a raw data string, each set and
 * read through its own accessor.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 刷题首页离线数据表：每个用户（手机号）一行，存原始 JSON
 */
public class TableOfRefreshBean {
    /**
     * A null value means the row has no key yet.
     */
    private Long primaryId;
    private String phone;
    private String data;

    public Long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
