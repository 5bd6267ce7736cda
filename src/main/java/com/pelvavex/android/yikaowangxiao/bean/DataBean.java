/*
 * Holds one exam question as strings plus a list of content entries. Because it is Serializable,
 * it can be written with Java serialization, but that only succeeds if every ExampaperContentBean
 * in exampaper_content is serializable too.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一道试题；exampaper_model：1 单选 2 多选 4 判断 6 简答
 */
public class DataBean implements Serializable {
    private String exampaper_paperid;
    private String exampaper_papername;
    /**
     * Question type as a numeric string: per the class note, "1" is single choice, "2" multiple
     * choice, "4" true/false and "6" short answer. It is not an int, so compare it as text, for
     * example "1".equals(exampaper_model).
     */
    private String exampaper_model;
    private String exampaper_typename;
    /**
     * The answer key used in DataOutBean.answer is paperid_model_questionid_currentnum, built from
     * paperid and model together with questionid and currentnum. For example, paper 12, model 1,
     * question 305 and number 3 give the key 12_1_305_3.
     */
    private String exampaper_questionid;
    private String exampaper_currentnum;
    private String exampaper_title;
    private String exampaper_titleimg;
    private String exampaper_material;
    private String exampaper_material_img;
    /**
     * Content entries of the question; serializing this bean also serializes every entry in the
     * list.
     */
    private List<ExampaperContentBean> exampaper_content;
    /**
     * Kept as raw text, so any comparison with a user's answer is a string comparison.
     */
    private String exampaper_correctanswer;

    public String getExampaper_paperid() {
        return exampaper_paperid;
    }

    public void setExampaper_paperid(String exampaper_paperid) {
        this.exampaper_paperid = exampaper_paperid;
    }

    public String getExampaper_papername() {
        return exampaper_papername;
    }

    public void setExampaper_papername(String exampaper_papername) {
        this.exampaper_papername = exampaper_papername;
    }

    public String getExampaper_model() {
        return exampaper_model;
    }

    public void setExampaper_model(String exampaper_model) {
        this.exampaper_model = exampaper_model;
    }

    public String getExampaper_typename() {
        return exampaper_typename;
    }

    public void setExampaper_typename(String exampaper_typename) {
        this.exampaper_typename = exampaper_typename;
    }

    public String getExampaper_questionid() {
        return exampaper_questionid;
    }

    public void setExampaper_questionid(String exampaper_questionid) {
        this.exampaper_questionid = exampaper_questionid;
    }

    public String getExampaper_currentnum() {
        return exampaper_currentnum;
    }

    public void setExampaper_currentnum(String exampaper_currentnum) {
        this.exampaper_currentnum = exampaper_currentnum;
    }

    public String getExampaper_title() {
        return exampaper_title;
    }

    public void setExampaper_title(String exampaper_title) {
        this.exampaper_title = exampaper_title;
    }

    public String getExampaper_titleimg() {
        return exampaper_titleimg;
    }

    public void setExampaper_titleimg(String exampaper_titleimg) {
        this.exampaper_titleimg = exampaper_titleimg;
    }

    public String getExampaper_material() {
        return exampaper_material;
    }

    public void setExampaper_material(String exampaper_material) {
        this.exampaper_material = exampaper_material;
    }

    public String getExampaper_material_img() {
        return exampaper_material_img;
    }

    public void setExampaper_material_img(String exampaper_material_img) {
        this.exampaper_material_img = exampaper_material_img;
    }

    public List<ExampaperContentBean> getExampaper_content() {
        return exampaper_content;
    }

    public void setExampaper_content(List<ExampaperContentBean> exampaper_content) {
        this.exampaper_content = exampaper_content;
    }

    public String getExampaper_correctanswer() {
        return exampaper_correctanswer;
    }

    public void setExampaper_correctanswer(String exampaper_correctanswer) {
        this.exampaper_correctanswer = exampaper_correctanswer;
    }
}
