/*
 * Carries the content of one paper: its info, the question list, the saved answers map, the
 * elapsed time, the ids of collected questions, and the images referenced by question text.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;
import java.util.Map;

/**
 * 试卷内容：试题、已答答案（键 paperid_model_questionid_currentnum）、用时 "mm:ss"、收藏的题目id、题中图片
 */
public class DataOutBean {
    private PaperInfoBean paperinfo;
    private List<DataBean> data;
    /**
     * Keys follow paperid_model_questionid_currentnum, so a question's saved answer is found by
     * joining its four DataBean fields with underscores, for example "12_1_305_3". A question with
     * no entry has no saved answer, and Map.get returns null for it.
     */
    private Map<String, String> answer;
    /**
     * Elapsed time as "mm:ss"; for example, "05:30" is 5×60+30 = 330 seconds.
     */
    private String times;
    private List<String> collected;
    private List<ExampaperImgBean> exampaper_img;

    public PaperInfoBean getPaperinfo() {
        return paperinfo;
    }

    public void setPaperinfo(PaperInfoBean paperinfo) {
        this.paperinfo = paperinfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public Map<String, String> getAnswer() {
        return answer;
    }

    public void setAnswer(Map<String, String> answer) {
        this.answer = answer;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public List<String> getCollected() {
        return collected;
    }

    public void setCollected(List<String> collected) {
        this.collected = collected;
    }

    public List<ExampaperImgBean> getExampaper_img() {
        return exampaper_img;
    }

    public void setExampaper_img(List<ExampaperImgBean> exampaper_img) {
        this.exampaper_img = exampaper_img;
    }
}
