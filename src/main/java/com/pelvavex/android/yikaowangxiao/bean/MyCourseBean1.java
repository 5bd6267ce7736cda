/*
 * Holds the same eight String course values as MyCourseBean, but without the nested LatestLive
 * object and without Serializable; each value has a plain getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 我的课程
 */

public class MyCourseBean1 {

    /**
     * Every field, id, lessonnum and the date values included, is a String left null until its
     * setter is called, so callers must parse any number or date themselves and handle null.
     */
    private String id;
    private String course_start_date;
    private String course_validity;
    private String course_monthly;
    private String images;
    private String preferential;
    private String lessonnum;
    private String title;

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

    /**
     * Prints all eight fields in declaration order with each value quoted, so an unset field
     * appears as 'null' between quotes; the output names MyCourseBean1, which tells it apart from
     * MyCourseBean in logs.
     */
    @Override
    public String toString() {
        return "MyCourseBean1{" +
                "id='" + id + '\'' +
                ", course_start_date='" + course_start_date + '\'' +
                ", course_validity='" + course_validity + '\'' +
                ", course_monthly='" + course_monthly + '\'' +
                ", images='" + images + '\'' +
                ", preferential='" + preferential + '\'' +
                ", lessonnum='" + lessonnum + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
