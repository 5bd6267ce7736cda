/*
 * Returns an SmsBean as the password-change result, or an error signal with no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SmsBean;

/**
 * use for 忘记密码修改密码
 */
public interface ModifyPwdIF {
    void setModifyPwdData(SmsBean smsBean);
    void requestError();
}
