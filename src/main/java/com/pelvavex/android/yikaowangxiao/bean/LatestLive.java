/*
 * Holds a course's latest live session: end time, title, media length and id, all as strings. It
 * has setters but no getters, so values come back out only through toString. It is Serializable,
 * so it can be written with Java serialization.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

/**
 * 课程最近的一次直播
 */
public class LatestLive implements Serializable {
    private String zhibo_end_time;
    private String title;
    private String media_length;
    private String id;

    public void setZhibo_end_time(String zhibo_end_time) {
        this.zhibo_end_time = zhibo_end_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMedia_length(String media_length) {
        this.media_length = media_length;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "LatestLive{zhibo_end_time='" + zhibo_end_time + "', title='" + title + "', media_length='" + media_length + "', id='" + id + "'}";
    }
}
