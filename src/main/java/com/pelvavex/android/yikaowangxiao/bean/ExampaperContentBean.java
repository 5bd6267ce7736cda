/*
 * Holds three String values, a select title, a select name and a title image value, each read and
 * written through a plain getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

// 模拟考场试卷
public class ExampaperContentBean implements Serializable {

    /**
     * Because every field is a String, serializing an instance needs no other serializable types;
     * each value stays null until its setter is called.
     */
    private String exampaper_selecttitle;
    private String exampaper_selectname;
    private String exampaper_selecttitleimg;

    public String getExampaper_selecttitle() {
        return exampaper_selecttitle;
    }

    public void setExampaper_selecttitle(String exampaper_selecttitle) {
        this.exampaper_selecttitle = exampaper_selecttitle;
    }

    public String getExampaper_selectname() {
        return exampaper_selectname;
    }

    public void setExampaper_selectname(String exampaper_selectname) {
        this.exampaper_selectname = exampaper_selectname;
    }

    public String getExampaper_selecttitleimg() {
        return exampaper_selecttitleimg;
    }

    public void setExampaper_selecttitleimg(String exampaper_selecttitleimg) {
        this.exampaper_selecttitleimg = exampaper_selecttitleimg;
    }
}
