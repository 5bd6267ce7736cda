/* Stand-in for GSYVideoPlayer's debug logger. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String log) {
        Log.d("GSYVideoPlayer", log);
    }
}
