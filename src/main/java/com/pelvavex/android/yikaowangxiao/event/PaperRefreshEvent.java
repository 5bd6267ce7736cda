/*
 * Immutable event whose flag tells the exam paper list whether to reload after submission.
 */
package com.pelvavex.android.yikaowangxiao.event;

/**
 * 交卷后通知试卷列表重新加载
 */
public class PaperRefreshEvent {
    private boolean refresh;

    public PaperRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
