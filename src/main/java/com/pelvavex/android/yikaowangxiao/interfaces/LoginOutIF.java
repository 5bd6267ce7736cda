/*
 * Returns a LoginOutBean for the logout, or an error signal that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.LoginOutBean;

/**
 * use for 注销
 */
public interface LoginOutIF {
    void setLoginOutData(LoginOutBean loginOutBean);
    void requestError();
}
