/*
 * Wraps one DownEntity so it can be posted as a typed event; subscribers choose it by its class,
 * and the entity says which download it concerns.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownDeleteEvent {
    private DownEntity downEntity;

    public DownDeleteEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
