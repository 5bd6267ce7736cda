/*
 * Holds one exam paper entry as fifteen String fields, each with a plain getter and setter, plus a
 * toString that prints every field. Values that read like counts, flags or a time, such as
 * answer_num, top and exam_endtime, are stored as raw text with no parsing or checks, so any
 * conversion is left to the caller. A new instance has every field null until a setter fills it,
 * and no method depends on another or on call order.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * Stores data only: equals and hashCode are not overridden, so two instances with the same field
 * values are still unequal.
 */
public class PaperDataBean {
    /**
     * Setters store their argument as given, so null, empty or padded text is kept unchanged and
     * shows up later in toString.
     */
    private String answer_id;
    private String answer_num;
    private String column;
    private String difficulty;
    private String exam_endtime;
    private String exampaper_id;
    private String exampaper_name;
    private String exampaper_num;
    private String exampaper_protname;
    /**
     * Typed String here, while SeekDataBean and the nested search DataBean types keep
     * exampaper_protnum as an int, so copying between them needs an explicit parse that can fail
     * on non-numeric text.
     */
    private String exampaper_protnum;
    private String paperinfo;
    private String status;
    private String tag;
    private String top;
    private String user_paper_totals;

    public String getUser_paper_totals() {
        return user_paper_totals;
    }

    public void setUser_paper_totals(String user_paper_totals) {
        this.user_paper_totals = user_paper_totals;
    }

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

    public String getExampaper_protnum() {
        return exampaper_protnum;
    }

    public void setExampaper_protnum(String exampaper_protnum) {
        this.exampaper_protnum = exampaper_protnum;
    }

    public String getExampaper_protname() {
        return exampaper_protname;
    }

    public void setExampaper_protname(String exampaper_protname) {
        this.exampaper_protname = exampaper_protname;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getExam_endtime() {
        return exam_endtime;
    }

    public void setExam_endtime(String exam_endtime) {
        this.exam_endtime = exam_endtime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Joins the fields in a fixed order that differs from declaration order. Each String is
        // wrapped in single quotes without escaping, and a null one prints as the word null, e.g.
        // status='null'.
        return "PaperDataBean{" +
                "answer_id='" + answer_id + '\'' +
                ", status='" + status + '\'' +
                ", answer_num='" + answer_num + '\'' +
                ", column='" + column + '\'' +
                ", top='" + top + '\'' +
                ", exam_endtime='" + exam_endtime + '\'' +
                ", tag='" + tag + '\'' +
                ", exampaper_id='" + exampaper_id + '\'' +
                ", exampaper_num='" + exampaper_num + '\'' +
                ", exampaper_name='" + exampaper_name + '\'' +
                ", difficulty='" + difficulty + '\'' +
                ", paperinfo='" + paperinfo + '\'' +
                ", exampaper_protnum='" + exampaper_protnum + '\'' +
                ", exampaper_protname='" + exampaper_protname + '\'' +
                ", user_paper_totals='" + user_paper_totals + '\'' +
                '}';
    }
}
