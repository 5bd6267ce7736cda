/*
 * Event pairing a lesson and its course with the fetched M3u8Bean. All four values are fixed at
 * construction, with no setters.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.bean.M3u8Bean;

/**
 * 一个课时的视频信息已取到；last 表示本批的最后一个
 */
public class M3U8Event {
    private CourseItemBeanGen courseItemBeanGen;
    private M3u8Bean m3u8Bean;
    private CourseSample courseSample;
    /**
     * True only on the final event of a batch, so a receiver can tell when every lesson of that
     * batch has been handled.
     */
    private boolean last;

    public M3U8Event(CourseItemBeanGen courseItemBeanGen, M3u8Bean m3u8Bean, CourseSample courseSample, boolean last) {
        this.courseItemBeanGen = courseItemBeanGen;
        this.m3u8Bean = m3u8Bean;
        this.courseSample = courseSample;
        this.last = last;
    }

    public CourseItemBeanGen getCourseItemBeanGen() {
        return courseItemBeanGen;
    }

    public M3u8Bean getM3u8Bean() {
        return m3u8Bean;
    }

    public CourseSample getCourseSample() {
        return courseSample;
    }

    public boolean isLast() {
        return last;
    }
}
