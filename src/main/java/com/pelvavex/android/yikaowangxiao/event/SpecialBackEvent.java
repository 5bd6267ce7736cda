/*
 * Wraps one isonresume flag in an object; isonresume() reads it and setIsonresume replaces it
 * after construction.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class SpecialBackEvent {
    private boolean isonresume;

    public SpecialBackEvent(boolean isonresume) {
        this.isonresume = isonresume;
    }

    public boolean isonresume() {
        return isonresume;
    }

    public void setIsonresume(boolean isonresume) {
        this.isonresume = isonresume;
    }
}
