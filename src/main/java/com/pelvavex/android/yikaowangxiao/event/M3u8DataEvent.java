/*
 * Pairs an M3u8Bean with the lessonId it belongs to. CourseCategoryFragment.getM3u8Data builds one
 * and posts it on the default EventBus for other subscribers.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.downloadvideo.bean.M3u8Bean;

public class M3u8DataEvent {
    private M3u8Bean m3u8Bean;
    private String lessonId;

    public M3u8DataEvent(M3u8Bean m3u8Bean, String lessonId) {
        this.m3u8Bean = m3u8Bean;
        this.lessonId = lessonId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public M3u8Bean getM3u8Bean() {
        return m3u8Bean;
    }

    public void setM3u8Bean(M3u8Bean m3u8Bean) {
        this.m3u8Bean = m3u8Bean;
    }

    /**
     * Prints only m3u8Bean; lessonId is left out of the text.
     */
    @Override
    public String toString() {
        return "M3u8DataEvent{" +
                "m3u8Bean=" + m3u8Bean +
                '}';
    }
}
