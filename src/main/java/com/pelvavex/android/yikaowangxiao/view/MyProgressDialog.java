/*
 * Wraps a Dialog themed with R.style.progress_dialog and inflated from
 * R.layout.my_progress_dialog, keeping the loadingMsg TextView so its text can change later. Each
 * constructor builds the dialog fully; after that, showDialog and dismissDialog toggle it and
 * setMsg can rewrite the text at any time. The two constructors differ only in the starting
 * message and in whether Back cancels the dialog.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

/**
 * @描述 自定义带有加载框的加载框
 */
public class MyProgressDialog {

    private Dialog mDialog;//dialog引用
    private TextView msg;//msg引用

    public MyProgressDialog(Context context) {
        //初始化dialog并设置主题
        mDialog = new Dialog(context, R.style.progress_dialog);
        //设置布局文件
        mDialog.setContentView(R.layout.my_progress_dialog);
        //返回键可关闭dialog
        mDialog.setCancelable(true);
        //设置背景透明
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //获取msg对象设置文字
        msg=((TextView) mDialog.findViewById(R.id.loadingMsg));
        msg.setText("正在加载中...");
    }

    public MyProgressDialog(Context context, String loadingMsg) {
        //初始化dialog并设置主题
        mDialog = new Dialog(context, R.style.progress_dialog);
        //设置布局文件
        mDialog.setContentView(R.layout.my_progress_dialog);
        //点击空白或者返回键不关闭dialog
        mDialog.setCancelable(false);
        //设置背景透明
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //获取msg对象设置文字
        msg=((TextView) mDialog.findViewById(R.id.loadingMsg));
        msg.setText(loadingMsg);
    }

    public void setMsg(String s){
        msg.setText(s);
    }

    //显示dialog
    public void showDialog() {
        // Checking isShowing first makes repeated calls harmless: a second showDialog while the
        // dialog is visible does nothing, and the same holds for dismissDialog while it is hidden.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    //关闭dialog
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
