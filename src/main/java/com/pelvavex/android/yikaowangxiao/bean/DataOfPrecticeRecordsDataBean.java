/*
 * Describes one practice record row: paper name, end time, question count, difficulty, status,
 * rate, paper type, and the paper and answer ids. All of them are strings with getters and
 * setters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 一条练习记录；status "0" 已交卷，"1" 未交卷
 */
public class DataOfPrecticeRecordsDataBean {
    private String name;
    private String endtime;
    /**
     * Counts and rate are strings, so parse them before use, for example with
     * Integer.parseInt(qtotal). Expect NumberFormatException on empty or non-numeric text.
     */
    private String qtotal;
    private String difficulty;
    /**
     * Per the class note, "0" means submitted and "1" means not yet submitted. Any other value
     * matches neither, so checks must compare against both strings explicitly.
     */
    private String status;
    private String rate;
    private String testpaperid;
    private String testanswerid;
    private String paper_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getQtotal() {
        return qtotal;
    }

    public void setQtotal(String qtotal) {
        this.qtotal = qtotal;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTestpaperid() {
        return testpaperid;
    }

    public void setTestpaperid(String testpaperid) {
        this.testpaperid = testpaperid;
    }

    public String getTestanswerid() {
        return testanswerid;
    }

    public void setTestanswerid(String testanswerid) {
        this.testanswerid = testanswerid;
    }

    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }
}
