/*
 * Wraps one respon string in an object; the setter lets a holder replace it after construction.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class HttpLoginEvent {
    private String respon;

    public HttpLoginEvent(String respon) {
        this.respon = respon;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
