/*
 * Row of the offline exam-paper-list table: TableOfExampaperListBeanDao maps primaryId, phone,
 * examid and data to the columns _id, PHONE, EXAMID and DATA, in that order.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 试卷列表离线数据表：用户（手机号）与考试种类，存第一页的原始 JSON
 */
public class TableOfExampaperListBean {
    /**
     * Stays null until the row is inserted; the DAO then writes the assigned row id back here.
     */
    private Long primaryId;
    private String phone;
    private String examid;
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

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
