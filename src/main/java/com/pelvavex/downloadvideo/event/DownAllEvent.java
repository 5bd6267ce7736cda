/*
 * Event carrying one course and the lessons to download under it. Both values are set only in the
 * constructor and have no setters. The list is stored as passed, not copied.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;

import java.util.List;

/**
 * 下载一门课程的全部课时
 */
public class DownAllEvent {
    private CourseItemBeanGen courseItemBeanGen;
    private List<CourseSample> courseSamples;

    public DownAllEvent(CourseItemBeanGen courseItemBeanGen, List<CourseSample> courseSamples) {
        this.courseItemBeanGen = courseItemBeanGen;
        this.courseSamples = courseSamples;
    }

    public CourseItemBeanGen getCourseItemBeanGen() {
        return courseItemBeanGen;
    }

    public List<CourseSample> getCourseSamples() {
        return courseSamples;
    }
}
