/*
 * Delivers the login-status check result as a ValidateLoginBean, or an error signal that carries
 * no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.ValidateLoginBean;

/**
 * use for 校验登录状态
 */
public interface ValidateLoginIF {
    void setValidateLoginData(ValidateLoginBean validateLoginBean);
    void requestError();
}
