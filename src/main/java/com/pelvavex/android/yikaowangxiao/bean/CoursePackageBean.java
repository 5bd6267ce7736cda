/*
 * Holds a flag and an ArrayList of CoursePackageBeanData entries, both readable through getters
 * only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.ArrayList;

/**
 * 课程套餐 / 相关课程列表
 */
public class CoursePackageBean {
    private String flag;
    private ArrayList<CoursePackageBeanData> data;

    public String getFlag() {
        return flag;
    }

    public ArrayList<CoursePackageBeanData> getData() {
        return data;
    }
}
