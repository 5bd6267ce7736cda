/*
 * Holds one course record: eight String values, id, the course start date, validity and monthly
 * values, images, preferential, lessonnum and title, plus a nested LatestLive object. Each value
 * has a plain getter and setter, and toString prints them all, the nested object included. The
 * class is Serializable with a fixed serialVersionUID.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

/**
 * 我的课程
 */

public class MyCourseBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits
     * to the class; changing it makes that older data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5032389194146044832L;
    private String id;
    private String course_start_date;
    private String course_validity;
    private String course_monthly;
    private String images;
    private String preferential;
    private String lessonnum;
    private String title;
    /**
     * Starts as an empty LatestLive rather than null, so getLatest_live returns an object unless
     * setLatest_live is passed null; serializing a course also serializes this object, so
     * LatestLive must be serializable.
     */
    private LatestLive latest_live = new LatestLive();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_start_date() {
        return course_start_date;
    }

    public void setCourse_start_date(String course_start_date) {
        this.course_start_date = course_start_date;
    }

    public String getCourse_validity() {
        return course_validity;
    }

    public void setCourse_validity(String course_validity) {
        this.course_validity = course_validity;
    }

    public String getCourse_monthly() {
        return course_monthly;
    }

    public void setCourse_monthly(String course_monthly) {
        this.course_monthly = course_monthly;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getLessonnum() {
        return lessonnum;
    }

    public void setLessonnum(String lessonnum) {
        this.lessonnum = lessonnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatestLive getLatest_live() {
        return latest_live;
    }

    /**
     * Replaces the whole nested object; passing null removes the non-null default.
     */
    public void setLatest_live(LatestLive latest_live) {
        this.latest_live = latest_live;
    }

    @Override
    public String toString() {
        return "MyCourseBean{" +
                "id='" + id + '\'' +
                ", course_start_date='" + course_start_date + '\'' +
                ", course_validity='" + course_validity + '\'' +
                ", course_monthly='" + course_monthly + '\'' +
                ", images='" + images + '\'' +
                ", preferential='" + preferential + '\'' +
                ", lessonnum='" + lessonnum + '\'' +
                ", title='" + title + '\'' +
                ", latest_live=" + latest_live +
                '}';
    }
}
