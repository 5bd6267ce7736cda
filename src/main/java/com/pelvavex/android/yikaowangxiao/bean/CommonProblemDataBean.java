/*
 * Getter-only pair of strings: one question title and its content.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class CommonProblemDataBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
