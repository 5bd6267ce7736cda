/*
 * Holds a raw response string, so subscribers can tell this reply apart by its event type.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class HttpPlayListEvent {
    private String respon;

    public HttpPlayListEvent(String respon) {
        this.respon = respon;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
