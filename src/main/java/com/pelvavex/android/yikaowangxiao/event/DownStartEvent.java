/*
 * Wraps one DownEntity in a typed event; subscribers pick it by class and read the entity for the
 * download it concerns.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownStartEvent {
    private DownEntity downEntity;

    public DownStartEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
