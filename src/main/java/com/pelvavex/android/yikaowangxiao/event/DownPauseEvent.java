/*
 * Wraps one DownEntity in a typed event; subscribers receive it by class and take the affected
 * download from the entity.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownPauseEvent {
    private DownEntity downEntity;

    public DownPauseEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
