/*
 * Wraps one DownEntity in a typed event, letting a subscriber for this class receive the
 * download's entity directly.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

public class DownSuccessEvent {
    private DownEntity downEntity;

    public DownSuccessEvent(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }
}
