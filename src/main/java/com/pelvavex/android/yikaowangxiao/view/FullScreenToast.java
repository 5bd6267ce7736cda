/*
 * Wraps a Toast that shows the caller's view centred on screen; the Toast is built on the first
 * show call and reused after that.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义Toast
 */

public class FullScreenToast {

    /**
     * This is built lazily once, so later show calls re-show the same toast with its first
     * duration and view.
     */
    private Toast toast;
    private Context context;
    private int duration;
    private View view;

    public FullScreenToast(Context context, int duration, View view) {
        this.context = context;
        this.duration = duration;
        this.view = view;
    }

    public void show() {
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(view);
        }
        toast.show();
    }

}
