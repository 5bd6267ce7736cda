/*
 * A plain subclass of ProgressWheel that adds no behavior, so it spins and stops exactly as
 * ProgressWheel does through spin() and stopSpinning().
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放器上的加载圈（同 ProgressWheel）
 */
public class MyProgressWheel extends ProgressWheel {

    public MyProgressWheel(Context context) {
        super(context);
    }

    public MyProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
