/*
 * Receives a DailyAnswerBean result, or an error signal that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.DailyAnswerBean;

public interface DailyAnswerIF {
    void setDailyAnswerData(DailyAnswerBean dailyAnswerBean);
    void requestError();
}
