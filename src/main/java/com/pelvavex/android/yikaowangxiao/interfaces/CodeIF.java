/*
 * Carries verification-code results to a screen through two getcodedata overloads, chosen by bean
 * type, alongside a password hook, message text and dialog show/hide calls.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.VerificationCodeBean;
import com.pelvavex.android.yikaowangxiao.bean.YiKaoCodeBean;

/**
 * use for 获取验证码
 */
public interface CodeIF {
    void getcodedata(YiKaoCodeBean bean);
    void getcodedata(VerificationCodeBean codeBean);
    void dealPwd(String pwd);

    void message(String message);

    void showDialog();
    void hideDialog();
}
