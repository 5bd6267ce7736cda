/*
 * Wraps one DownEntity in a typed event; subscribers choose it by class and learn from the entity
 * which download it names.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownWaitEvent {
    private DownEntity downEntity;

    public DownWaitEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
