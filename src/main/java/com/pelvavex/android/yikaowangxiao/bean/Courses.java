/*
 * Describes one course in an order. When is_package is the string "1", the entry is a package, and
 * its member courses sit in course_package_list, each of them itself a Courses.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 订单中的课程；套餐（is_package 为 "1"）的课程在 course_package_list 中
 */
public class Courses {
    private String course_title;
    private String is_package;
    private List<Courses> course_package_list;

    public String getCourse_title() {
        return course_title;
    }

    public String getIs_package() {
        return is_package;
    }

    public List<Courses> getCourse_package_list() {
        return course_package_list;
    }
}
