/*
 * Holds the raw reply string; GetPlayKeysData posts the body on success and an empty string on
 * failure.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class HttpPlayKeysEvent {
    private String respon;

    public HttpPlayKeysEvent(String respon) {
        this.respon = respon;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
