/*
 * Event asking to download one lesson, carrying the lesson and its course. Its constructor takes
 * the lesson first, the reverse of DownAllEvent's argument order.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;

/**
 * 下载一个课时
 */
public class DownEvent {
    private CourseSample courseSample;
    private CourseItemBeanGen courseItemBeanGen;

    public DownEvent(CourseSample courseSample, CourseItemBeanGen courseItemBeanGen) {
        this.courseSample = courseSample;
        this.courseItemBeanGen = courseItemBeanGen;
    }

    public CourseSample getCourseSample() {
        return courseSample;
    }

    public CourseItemBeanGen getCourseItemBeanGen() {
        return courseItemBeanGen;
    }
}
