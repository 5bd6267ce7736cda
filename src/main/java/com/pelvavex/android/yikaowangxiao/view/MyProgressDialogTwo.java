/*
 * A MyProgressDialog that always passes the same fixed loading message to its parent constructor.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;

/**
 * 加载框：返回键和点击空白都不关闭，直到 dismissDialog
 */
public class MyProgressDialogTwo extends MyProgressDialog {

    public MyProgressDialogTwo(Context context) {
        super(context, "正在加载中...");
    }
}
