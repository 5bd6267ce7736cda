/*
 * Delivers a SignResultBean, together with message text and dialog show/hide hooks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SignResultBean;

public interface SignResultIF {
    void setSignData(SignResultBean bean);

    void message(String message);

    void showDialog();
    void hideDialog();
}
