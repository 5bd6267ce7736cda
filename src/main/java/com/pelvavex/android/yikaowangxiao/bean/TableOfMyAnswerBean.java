/*
 * Holds one row of the answer list as ten String fields plus a boxed Long id. A row is filled
 * either by the eleven-argument constructor or field by field through setters. Nothing is parsed,
 * so times such as starttime and usetime and counts such as commit_complete stay in whatever text
 * form the caller supplies. usetime alone has a default.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 我的答题列表数据表
 */
public class TableOfMyAnswerBean {
    //主键id
    private Long id;
    //手机号
    private String phone;
    //试卷状态id
    private String answer_id;
    //试卷id
    private String exampaper_id;
    //参数
    private String parameters;
    //试卷状态
    private String status;
    //试卷完成状态
    private String completion;
    //试卷类型
    private String paper_type;
    //开始时间
    private String starttime;
    //试卷完成数量
    private String commit_complete;
    //用时
    private String usetime = "00:00";

    /**
     * Keeps usetime at its initialiser value "00:00" and leaves every other field, id included,
     * null.
     */
    public TableOfMyAnswerBean() {
    }

    /**
     * The field initialiser runs first, but this constructor then overwrites usetime with its
     * argument, so passing null here yields null rather than "00:00". All eleven values are taken
     * in the order shown, and ten are Strings, so a swapped pair still compiles.
     */
    public TableOfMyAnswerBean(Long id, String phone, String answer_id, String exampaper_id, String parameters, String status, String completion, String paper_type, String starttime, String commit_complete, String usetime) {
        this.id = id;
        this.phone = phone;
        this.answer_id = answer_id;
        this.exampaper_id = exampaper_id;
        this.parameters = parameters;
        this.status = status;
        this.completion = completion;
        this.paper_type = paper_type;
        this.starttime = starttime;
        this.commit_complete = commit_complete;
        this.usetime = usetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getExampaper_id() {
        return exampaper_id;
    }

    public void setExampaper_id(String exampaper_id) {
        this.exampaper_id = exampaper_id;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    /**
     * paper_type is a String here, while TableOfExampaperData and PaperInfoBean hold it as an int.
     */
    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getCommit_complete() {
        return commit_complete;
    }

    public void setCommit_complete(String commit_complete) {
        this.commit_complete = commit_complete;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }
}
