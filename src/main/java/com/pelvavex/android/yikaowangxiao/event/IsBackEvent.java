/*
 * Wraps one isback flag in an object; isback() reads it and setIsback replaces it after
 * construction.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class IsBackEvent {
    private boolean isback;

    public IsBackEvent(boolean isback) {
        this.isback = isback;
    }

    public boolean isback() {
        return isback;
    }

    public void setIsback(boolean isback) {
        this.isback = isback;
    }
}
