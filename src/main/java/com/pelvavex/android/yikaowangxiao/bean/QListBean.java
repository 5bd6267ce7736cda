/*
 * One question in a report: its number and whether it was answered right, "1" for right and "0"
 * for wrong. Both are strings, so compare them with "1".equals(is_right).
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 报告中一道题：题号与是否答对（"1" 对，"0" 错）
 */
public class QListBean {
    private String currentnum;
    private String is_right;

    public String getCurrentnum() {
        return currentnum;
    }

    public void setCurrentnum(String currentnum) {
        this.currentnum = currentnum;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }
}
