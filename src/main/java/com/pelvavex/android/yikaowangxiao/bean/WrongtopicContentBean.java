/*
 * Holds one option of a wrong-question record as three String values: a name, a title text and an
 * image marker. It is Serializable so the whole object can be stored or passed between components,
 * and it offers only plain getters and setters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

public class WrongtopicContentBean implements Serializable {

    /**
     * wrongtopic_selectname : 1
     * wrongtopic_selecttitle : 题目没有图片
     * wrongtopic_selecttitleimg : 0
     */
    private String wrongtopic_selectname;
    /**
     * Kept as free text; the example above shows a sentence rather than a code.
     */
    private String wrongtopic_selecttitle;
    /**
     * Stored as a String even when it holds a number such as 0, so callers compare it as text or
     * parse it.
     */
    private String wrongtopic_selecttitleimg;

    /**
     * Leaves all three values null until their setters run.
     */
    public WrongtopicContentBean() {
    }

    public String getWrongtopic_selectname() {
        return wrongtopic_selectname;
    }

    public void setWrongtopic_selectname(String wrongtopic_selectname) {
        this.wrongtopic_selectname = wrongtopic_selectname;
    }

    public String getWrongtopic_selecttitle() {
        return wrongtopic_selecttitle;
    }

    public void setWrongtopic_selecttitle(String wrongtopic_selecttitle) {
        this.wrongtopic_selecttitle = wrongtopic_selecttitle;
    }

    public String getWrongtopic_selecttitleimg() {
        return wrongtopic_selecttitleimg;
    }

    public void setWrongtopic_selecttitleimg(String wrongtopic_selecttitleimg) {
        this.wrongtopic_selecttitleimg = wrongtopic_selecttitleimg;
    }

}
