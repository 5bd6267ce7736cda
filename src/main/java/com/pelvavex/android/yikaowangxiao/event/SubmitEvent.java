/*
 * Wraps one isSubmit flag; isSubmit() reads it and setSubmit replaces it after construction.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class SubmitEvent {
    private boolean isSubmit;

    public SubmitEvent(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

}
