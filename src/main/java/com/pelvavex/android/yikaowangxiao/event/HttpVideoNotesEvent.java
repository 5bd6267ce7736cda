/*
 * Holds a raw response string; SendVideoNotesData wraps its reply body in one of these to log it.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class HttpVideoNotesEvent {
    private String respon;

    public HttpVideoNotesEvent(String respon) {
        this.respon = respon;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
