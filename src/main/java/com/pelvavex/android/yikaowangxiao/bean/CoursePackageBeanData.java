/*
 * Holds one course listed inside a package as string fields that are exposed only through getters,
 * so no method here changes them once they are set. Price, lesson count and sales count stay as
 * text, and callers must parse them before any arithmetic.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 套餐中的一门课程
 */
public class CoursePackageBeanData {
    private String id;
    private String image;
    private String type_job_name;
    private String title;
    private String lessonnum;
    private String sale_num;
    private String price;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getType_job_name() {
        return type_job_name;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonnum() {
        return lessonnum;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getPrice() {
        return price;
    }
}
