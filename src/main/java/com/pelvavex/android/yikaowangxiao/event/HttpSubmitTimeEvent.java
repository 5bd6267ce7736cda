/*
 * Holds the raw reply string; SubmitTimeData posts the body on success and an empty string on
 * failure.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class HttpSubmitTimeEvent {
    private String respon;

    public HttpSubmitTimeEvent(String respon) {
        this.respon = respon;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
