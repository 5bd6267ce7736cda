/*
 * Wraps one DownEntity in a typed event; subscribers choose it by class and read the entity to
 * learn which download it refers to.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownEvent {
    private DownEntity downEntity;

    public DownEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
