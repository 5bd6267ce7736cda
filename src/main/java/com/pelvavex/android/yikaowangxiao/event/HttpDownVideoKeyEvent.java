/*
 * Pairs a response string with the DownEntity the request was made for, so a subscriber knows
 * which download the reply belongs to; GetDownVideoKeyData sends an empty string when the request
 * fails.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class HttpDownVideoKeyEvent {
    private String respon;

    private DownEntity downEntity;

    public HttpDownVideoKeyEvent(String respon, DownEntity downEntity) {
        this.respon = respon;
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }
}
