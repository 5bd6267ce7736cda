/*
 * A MyProgressDialog with an optional custom message; cancelDialog is only another name for
 * dismissDialog.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;

/**
 * 加载框
 */
public class ProgressDialog extends MyProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, String loadingMsg) {
        super(context, loadingMsg);
    }

    public void cancelDialog() {
        dismissDialog();
    }
}
