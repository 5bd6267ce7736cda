/*
 * Carries a reply for question explanations, wrong questions or collected questions. It holds flag
 * and msg strings, the question list as DataWrongBean items, and the images whose imgkey markers
 * appear in question text.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 试题解析、错题、收藏的返回：试题、题中图片
 */
public class ExamParsingBean {
    private String flag;
    private String msg;
    private List<DataWrongBean> data;
    /**
     * This list belongs to the whole reply rather than to each question, so a lookup by imgkey
     * covers every question in data.
     */
    private List<ExampaperImgBean> exampaper_img;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataWrongBean> getData() {
        return data;
    }

    public void setData(List<DataWrongBean> data) {
        this.data = data;
    }

    public List<ExampaperImgBean> getExampaper_img() {
        return exampaper_img;
    }

    public void setExampaper_img(List<ExampaperImgBean> exampaper_img) {
        this.exampaper_img = exampaper_img;
    }
}
