/*
 * Stores one paper record: a boxed primary key, flag and ctype text, the paper id, an int paper
 * type and the jsenoftheexampaperbean text. It has a full constructor and an empty one.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 数据库表bean类  试卷数据
 */
public class TableOfExampaperData {
    //主键
    private Long primary_id;
    private String flag;
    private String ctype;
    //试卷id
    private String exampaper_id;
    //试卷类型
    private int paper_type;
    //试卷json
    private String jsenoftheexampaperbean;

    /**
     * Parameter order is primary_id, flag, ctype, exampaper_id, paper_type,
     * jsenoftheexampaperbean. flag, ctype, exampaper_id and jsenoftheexampaperbean are all
     * Strings, so passing them in the wrong order still compiles.
     */
    public TableOfExampaperData(Long primary_id, String flag, String ctype, String exampaper_id, int paper_type, String jsenoftheexampaperbean) {
        this.primary_id = primary_id;
        this.flag = flag;
        this.ctype = ctype;
        this.exampaper_id = exampaper_id;
        this.paper_type = paper_type;
        this.jsenoftheexampaperbean = jsenoftheexampaperbean;
    }

    /**
     * Leaves primary_id null, since it is a boxed Long, and paper_type at 0.
     */
    public TableOfExampaperData() {
    }

    public Long getPrimary_id() {
        return primary_id;
    }

    public void setPrimary_id(Long primary_id) {
        this.primary_id = primary_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getExampaper_id() {
        return exampaper_id;
    }

    public void setExampaper_id(String exampaper_id) {
        this.exampaper_id = exampaper_id;
    }

    public String getJsenoftheexampaperbean() {
        return jsenoftheexampaperbean;
    }

    public void setJsenoftheexampaperbean(String jsenoftheexampaperbean) {
        this.jsenoftheexampaperbean = jsenoftheexampaperbean;
    }

    /**
     * paper_type is an int here and in PaperInfoBean but a String in TableOfMyAnswerBean.
     */
    public int getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(int paper_type) {
        this.paper_type = paper_type;
    }
}
