/*
 * Holds the raw course response string; GetCourseData builds it from the reply body and posts it.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class HttpCourseEvent {
    private String respon;

    public HttpCourseEvent(String respon) {
        this.respon = respon;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
