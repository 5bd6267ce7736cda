/*
 * Event reporting that the given DownEntityGen finished; the record is passed by reference as the
 * sender holds it.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

/**
 * 一个下载完成
 */
public class DownSuccessEvent {
    private DownEntityGen downEntityN;

    public DownSuccessEvent(DownEntityGen downEntityN) {
        this.downEntityN = downEntityN;
    }

    public DownEntityGen getDownEntityN() {
        return downEntityN;
    }
}
