/*
 * Event carrying a DownEntityGen whose progress or state changed; receivers read the values from
 * that same object.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

/**
 * 下载进度/状态变化
 */
public class DownProgressEvent {
    private DownEntityGen downEntityN;

    public DownProgressEvent(DownEntityGen downEntityN) {
        this.downEntityN = downEntityN;
    }

    public DownEntityGen getDownEntityN() {
        return downEntityN;
    }
}
