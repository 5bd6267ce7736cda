/*
 * Event reporting that the given DownEntityGen failed; the record is passed by reference as the
 * sender holds it.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

/**
 * 一个下载失败
 */
public class DownFailEvent {
    private DownEntityGen downEntityN;

    public DownFailEvent(DownEntityGen downEntityN) {
        this.downEntityN = downEntityN;
    }

    public DownEntityGen getDownEntityN() {
        return downEntityN;
    }
}
