/*
 * A two-button dialog in Setting_User_login_Ok_Dialog_Style whose title, message and both button
 * labels are set once in the constructor from the net_dialog layout. Callers attach click handlers
 * afterwards with setOk and setDismiss. Nothing here closes the dialog on a button tap, so a
 * handler must call dismiss itself if needed.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

/**
 * 网络提示框：标题、内容、取消和确定两个按钮
 */
public class NetDialog extends Dialog {
    private TextView cancel;
    private TextView ok;

    public NetDialog(Context context, String title, String message, String cancelText, String okText) {
        super(context, R.style.Setting_User_login_Ok_Dialog_Style);
        setContentView(R.layout.net_dialog);
        ((TextView) findViewById(R.id.net_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.net_dialog_message)).setText(message);
        // The buttons are kept as fields because setOk and setDismiss attach their listeners after
        // construction.
        cancel = (TextView) findViewById(R.id.net_dialog_cancel);
        ok = (TextView) findViewById(R.id.net_dialog_ok);
        cancel.setText(cancelText);
        ok.setText(okText);
    }

    public void setOk(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }

    public void setDismiss(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
