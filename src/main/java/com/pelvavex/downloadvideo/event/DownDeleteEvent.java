/*
 * Event holding the single DownEntityGen to delete, passed by reference as the sender built it.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

/**
 * 删除一个下载
 */
public class DownDeleteEvent {
    private DownEntityGen downEntityN;

    public DownDeleteEvent(DownEntityGen downEntityN) {
        this.downEntityN = downEntityN;
    }

    public DownEntityGen getDownEntityN() {
        return downEntityN;
    }
}
