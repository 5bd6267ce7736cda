/*
 * Holds practice results as strings: accuracy, rank and total answered. They are read through
 * getters only, and toString quotes each value, for example accuracy='80'.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 刷题成绩：正确率、排名、累计答题数
 */
public class RefreshSubjectDataBean {
    private String accuracy;
    private String rank;
    private String total;

    public String getAccuracy() {
        return accuracy;
    }

    public String getRank() {
        return rank;
    }

    public String getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "RefreshSubjectDataBean{accuracy='" + accuracy + "', rank='" + rank + "', total='" + total + "'}";
    }
}
