/*
 * Receives a RegisterBean result, together with message text and dialog show/hide hooks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.RegisterBean;

/**
 * use for 注册2
 */
public interface RegisterTwoIF {
    void getRegisterdata(RegisterBean registerBean);

    void message(String message);

    void showDialog();
    void hideDialog();
}
