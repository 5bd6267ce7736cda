/*
 * Gathers a paper id, an answer id and an sid for one submission.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class SubmitDataBean {
    /**
     * Both ids are ints, whereas most other beans keep exampaper_id and answer_id as Strings, so
     * those values must be parsed before they are set here.
     */
    private int exampaper_id;
    private int answerid;
    private String sid;

    public int getExampaper_id() {
        return exampaper_id;
    }

    public void setExampaper_id(int exampaper_id) {
        this.exampaper_id = exampaper_id;
    }

    public int getAnswerid() {
        return answerid;
    }

    public void setAnswerid(int answerid) {
        this.answerid = answerid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
