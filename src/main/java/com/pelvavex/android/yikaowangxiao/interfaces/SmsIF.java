/*
 * Sending and validating codes each report through their own SmsBean callback, and both share one
 * error callback.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SmsBean;

/**
 * use for 获取验证码
 */
public interface SmsIF {
    void setSmsData(SmsBean smsBean);
    void setValidateSmsData(SmsBean smsBean);
    void requestError();
}
