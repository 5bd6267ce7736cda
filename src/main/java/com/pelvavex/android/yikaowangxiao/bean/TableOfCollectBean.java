/*
 * Records, per paper and question, whether the question is collected and whether it has been
 * submitted. An instance can be built empty or with all four values at once.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 收藏表
 */
public class TableOfCollectBean {
    //试卷id
    private long exampaper_id;
    //题目id
    private String questionid;
    //收藏状态 false表示未收藏 true表示已收藏
    private boolean collection_state;
    //提交状态 false表示未提交 true表示已提交
    private boolean submit_state;

    /**
     * Sets all four fields in parameter order: paper id, question id, collection state, submit
     * state. Swapping the two booleans still compiles.
     */
    public TableOfCollectBean(long exampaper_id, String questionid, boolean collection_state, boolean submit_state) {
        this.exampaper_id = exampaper_id;
        this.questionid = questionid;
        this.collection_state = collection_state;
        this.submit_state = submit_state;
    }

    /**
     * Leaves the id at 0, questionid null and both states false.
     */
    public TableOfCollectBean() {
    }

    public long getExampaper_id() {
        return exampaper_id;
    }

    public void setExampaper_id(long exampaper_id) {
        this.exampaper_id = exampaper_id;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public boolean getCollection_state() {
        return collection_state;
    }

    public void setCollection_state(boolean collection_state) {
        this.collection_state = collection_state;
    }

    public boolean getSubmit_state() {
        return submit_state;
    }

    public void setSubmit_state(boolean submit_state) {
        this.submit_state = submit_state;
    }
}
