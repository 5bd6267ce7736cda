/*
 * Wraps one DownEntity in a typed event, so a subscriber listening for this class gets the
 * affected download's entity.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownFailEvent {
    private DownEntity downEntity;

    public DownFailEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
