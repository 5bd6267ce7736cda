/*
 * A MyProgressDialog created with a fixed loading message and no other changes.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;

/**
 * 不能取消的加载框
 */
public class NoCancelableProgressDialog extends MyProgressDialog {

    public NoCancelableProgressDialog(Context context) {
        super(context, "正在加载中...");
    }
}
