/*
 * Carries the course details handed from course detail to order confirmation: name, end time,
 * hours, price, image address, id and complimentary book, all strings with getters and setters. It
 * is Serializable, and since every field is a String, serializing it needs nothing else.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

/**
 * 课程详情交给订单确认页的课程信息
 */
public class OrderConfirmBean implements Serializable {
    private String courseName;
    private String courseEndTime;
    private String courseHour;
    /**
     * Price stays as text, for example "199.00". Parse it with new BigDecimal(coursePrice) before
     * arithmetic to avoid floating-point rounding, and expect NumberFormatException on empty text.
     */
    private String coursePrice;
    private String courseImageUrl;
    private String courseId;
    private String complimentaryBook;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(String courseHour) {
        this.courseHour = courseHour;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getComplimentaryBook() {
        return complimentaryBook;
    }

    public void setComplimentaryBook(String complimentaryBook) {
        this.complimentaryBook = complimentaryBook;
    }
}
