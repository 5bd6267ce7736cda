/*
 * Wraps a Dialog built from the pop_setting_appupdate layout in the shared dialog style. show and
 * dismiss only forward to it, and the public mDialog lets callers reach its views directly.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.app.Dialog;
import android.content.Context;

import com.pelvavex.android.yikaowangxiao.R;

/**
 * 版本检查结果提示框（布局 pop_setting_appupdate，文字在 appupdate_ok_text）
 */
public class Pop_Setting_AppUpdate {
    public Dialog mDialog;

    public Pop_Setting_AppUpdate(Context context) {
        mDialog = new Dialog(context, R.style.Setting_User_login_Ok_Dialog_Style);
        mDialog.setContentView(R.layout.pop_setting_appupdate);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
