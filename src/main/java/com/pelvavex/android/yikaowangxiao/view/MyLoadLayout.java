/*
 * Builds a centered horizontal strip in code, with a small progress spinner followed by a gray
 * text label. Subclasses pass their own label through the package-private constructor.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多时列表底部显示的加载条
 */
public class MyLoadLayout extends LinearLayout {

    public MyLoadLayout(Context context) {
        this(context, "正在加载...");
    }

    MyLoadLayout(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10 dp converted to pixels with the display density, e.g. 30 px at density 3.0; it is
        // reused for all padding and for the gap before the label.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(bar);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xff666666);
        tv.setPadding(pad, 0, 0, 0);
        addView(tv);
    }
}
