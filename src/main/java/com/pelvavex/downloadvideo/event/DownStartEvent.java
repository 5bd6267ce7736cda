/*
 * Event naming the DownEntityGen to start or resume; the record is passed by reference as the
 * sender holds it.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

/**
 * 开始(继续)一个下载
 */
public class DownStartEvent {
    private DownEntityGen downEntityN;

    public DownStartEvent(DownEntityGen downEntityN) {
        this.downEntityN = downEntityN;
    }

    public DownEntityGen getDownEntityN() {
        return downEntityN;
    }
}
