/*
 * Immutable event carrying a WeChat payment result; isB returns true on success.
 */
package com.pelvavex.android.yikaowangxiao.event;

/**
 * 微信支付结果，true 为支付成功
 */
public class WechartEvent {
    private boolean b;

    public WechartEvent(boolean b) {
        this.b = b;
    }

    public boolean isB() {
        return b;
    }
}
