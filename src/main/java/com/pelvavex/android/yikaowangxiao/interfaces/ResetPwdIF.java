/*
 * Delivers an SmsBean result for the password reset, or an error signal.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SmsBean;

/**
 * use for 修改密码
 */
public interface ResetPwdIF {
    void setResetPwd(SmsBean smsBean);
    void requestError();
}
