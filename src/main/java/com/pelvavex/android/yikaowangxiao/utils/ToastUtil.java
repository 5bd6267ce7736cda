/*
 * Shows a short toast; constructing ToastUtil shows the message at once, and the call needs a
 * thread with a Looper.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public ToastUtil(Context context, String msg) {
        makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
