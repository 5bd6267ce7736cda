/*
 * The loading strip from MyLoadLayout, with a refresh label instead of the default one.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;

/**
 * 下拉刷新时列表顶部显示的刷新条
 */
public class ProgressLayout extends MyLoadLayout {

    public ProgressLayout(Context context) {
        super(context, "正在刷新...");
    }
}
