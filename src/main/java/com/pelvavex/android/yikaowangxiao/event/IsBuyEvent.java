/*
 * Wraps one isbug string; CourseCategoryFragment.onIsBuyEvent copies it into is_buy, where "0" and
 * "1" decide what lesson clicks do.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class IsBuyEvent {
    private String isbug;

    public IsBuyEvent(String isbug) {
        this.isbug = isbug;
    }

    public String getIsbug() {
        return isbug;
    }

    public void setIsbug(String isbug) {
        this.isbug = isbug;
    }
}
