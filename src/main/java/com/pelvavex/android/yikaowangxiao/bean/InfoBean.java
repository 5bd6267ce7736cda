/*
 * Holds one record of seven String values, total, right, commit_time, times, paper_type, q_percent
 * and average, each with a plain getter and setter, plus a toString that prints them all.
 */
package com.pelvavex.android.yikaowangxiao.bean;

// 做题个例
public class InfoBean {

    /**
     * All values are Strings, counts and percentages included, so any arithmetic must parse them
     * first; for example total "20" and right "15" must become 20 and 15 before 15 / 20 gives
     * 0.75, and null or non-numeric text must be handled by the caller.
     */
    private String total;
    private String right;
    private String commit_time;
    private String times;
    private String paper_type;
    private String q_percent;
    private String average;

    public String getQ_percent() {
        return q_percent;
    }

    public void setQ_percent(String q_percent) {
        this.q_percent = q_percent;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getCommit_time() {
        return commit_time;
    }

    public void setCommit_time(String commit_time) {
        this.commit_time = commit_time;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    /**
     * Prints every field in declaration order with each value quoted, so an unset field appears as
     * 'null' between quotes.
     */
    @Override
    public String toString() {
        return "InfoBean{" +
                "total='" + total + '\'' +
                ", right='" + right + '\'' +
                ", commit_time='" + commit_time + '\'' +
                ", times='" + times + '\'' +
                ", paper_type='" + paper_type + '\'' +
                ", q_percent='" + q_percent + '\'' +
                ", average='" + average + '\'' +
                '}';
    }
}
