/*
 * Reads a course search reply shaped as data.course_list, returning CourseItemBeanGen items from
 * another package through getData().getCourse_list().
 */
package com.pelvavex.android.yikaowangxiao.bean;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import java.util.List;

/**
 * 搜课列表返回：data.course_list
 */
public class SearchCourseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseItemBeanGen> course_list;

        public List<CourseItemBeanGen> getCourse_list() {
            return course_list;
        }
    }
}
