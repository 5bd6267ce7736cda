/*
 * Returns a LoginBean for the login, or an error signal that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.LoginBean;

/**
 * use for 登录
 */
public interface LoginIF {
    void setLoginData(LoginBean loginBean);
    void requestError();
}
