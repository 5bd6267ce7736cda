// Working replacement for xUtils 2 LogUtils: logs to android.util.Log with the caller's class as tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String content) {
        String tag = new Throwable().getStackTrace()[1].getClassName();
        Log.e(tag.substring(tag.lastIndexOf('.') + 1), content);
    }
}
