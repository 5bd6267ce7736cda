/*
 * Hands an answer-record screen either a RefreshSubjectBean result or an error signal that carries
 * no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;

/**
 * 刷题 答题记录页面
 */

public interface AnswerRecordIF {
    void setAnswerRecordData(RefreshSubjectBean refreshSubjectBean);
    void requestError();
}
