/*
 * Event holding the selected DownEntityGen records to delete; the list is stored without copying,
 * so later changes by the sender are visible to receivers.
 */
package com.pelvavex.downloadvideo.event;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

import java.util.List;

/**
 * 删除选中的几个下载
 */
public class DownDeleteSeveralEvent {
    private List<DownEntityGen> downEntityNs;

    public DownDeleteSeveralEvent(List<DownEntityGen> downEntityNs) {
        this.downEntityNs = downEntityNs;
    }

    public List<DownEntityGen> getDownEntityNs() {
        return downEntityNs;
    }
}
