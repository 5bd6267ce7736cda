/*
 * Wraps one DownEntity in a typed event; a subscriber for this class reads the entity to see which
 * download it refers to.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownProgressEvent {
    private DownEntity downEntity;

    public DownProgressEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
