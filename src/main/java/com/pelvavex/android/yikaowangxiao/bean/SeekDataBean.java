/*
 * Holds one paper row as a top-level class with the same thirteen fields as the nested DataBean
 * types in SeekBean and SeekCommonDataBean. Because it is a separate type, a row from either
 * search bean has to be copied field by field to become one. It only stores values through getters
 * and setters and defines no toString, equals or hashCode.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class SeekDataBean {

    /**
     * exampaper_id : 试卷id
     * exampaper_num : 试卷编号
     * exampaper_name : 试卷名称
     * exampaper_protnum : 学员人数
     * exampaper_protname : 协议名称
     * difficulty : 难度
     * paperinfo : 试卷简介
     * isvip : 是否VIP
     * ismember : 是否会员
     * status : 做题状态
     * answer_id : 答案id
     * answer_num : 答题完成个数/总个数
     * completion : 完成度
     */

    private String exampaper_id;
    /**
     * All fields except exampaper_protnum are Strings that start null, so every getter other than
     * getExampaper_protnum can return null.
     */
    private String exampaper_num;
    private String exampaper_name;
    private String isvip;
    private String ismember;
    private String difficulty;
    private String paperinfo;
    /**
     * exampaper_protnum is a primitive int, so an unset value reads 0. Copying it to
     * PaperDataBean, where it is a String, needs a conversion such as String.valueOf.
     */
    private int exampaper_protnum;
    private String exampaper_protname;
    /**
     * status, answer_id and answer_num have the same String type as PaperDataBean's fields of
     * those names, so they copy across directly.
     */
    private String status;
    private String answer_id;
    private String answer_num;
    /**
     * completion, isvip and ismember have no same-named field in PaperDataBean, and that class's
     * user_paper_totals, top and tag have none here.
     */
    private String completion;

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getExampaper_id() {
        return exampaper_id;
    }

    public void setExampaper_id(String exampaper_id) {
        this.exampaper_id = exampaper_id;
    }

    public String getExampaper_num() {
        return exampaper_num;
    }

    public void setExampaper_num(String exampaper_num) {
        this.exampaper_num = exampaper_num;
    }

    public String getExampaper_name() {
        return exampaper_name;
    }

    public void setExampaper_name(String exampaper_name) {
        this.exampaper_name = exampaper_name;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getIsmember() {
        return ismember;
    }

    public void setIsmember(String ismember) {
        this.ismember = ismember;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getPaperinfo() {
        return paperinfo;
    }

    public void setPaperinfo(String paperinfo) {
        this.paperinfo = paperinfo;
    }

    public int getExampaper_protnum() {
        return exampaper_protnum;
    }

    public void setExampaper_protnum(int exampaper_protnum) {
        this.exampaper_protnum = exampaper_protnum;
    }

    public String getExampaper_protname() {
        return exampaper_protname;
    }

    public void setExampaper_protname(String exampaper_protname) {
        this.exampaper_protname = exampaper_protname;
    }
}
