/*
 * Event naming the DownEntityGen to pause; the record is passed by reference as the sender holds
 * it.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

/**
 * 暂停一个下载
 */
public class DownPauseEvent {
    private DownEntityGen downEntityN;

    public DownPauseEvent(DownEntityGen downEntityN) {
        this.downEntityN = downEntityN;
    }

    public DownEntityGen getDownEntityN() {
        return downEntityN;
    }
}
