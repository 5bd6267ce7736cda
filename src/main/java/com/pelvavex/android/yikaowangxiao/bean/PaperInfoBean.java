/*
 * Pairs a paper id with an int paper type. A fresh instance reports type -1 instead of Java's
 * default 0, and its id starts non-null, until the setters replace them.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class PaperInfoBean {
    //试卷id
    private String exampaper_id = "";
    //试卷类型
    private int paper_type = -1;

    public String getExampaper_id() {
        return exampaper_id;
    }

    public void setExampaper_id(String exampaper_id) {
        this.exampaper_id = exampaper_id;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(int paper_type) {
        this.paper_type = paper_type;
    }
}
