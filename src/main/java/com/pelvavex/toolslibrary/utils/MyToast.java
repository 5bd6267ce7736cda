/*
 * Building the object is its whole effect: the toast is created and shown at once, and no state is
 * kept.
 */
package com.pelvavex.toolslibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框，type 为 1 时长显示，其余短显示
 */
public class MyToast {

    public MyToast(int type, Context context, String msg) {
        Toast.makeText(context, msg, type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
