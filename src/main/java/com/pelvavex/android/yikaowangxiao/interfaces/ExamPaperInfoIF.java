/*
 * Paper-detail callbacks reuse setAnswerRecordData with a RefreshSubjectBean, the same signature
 * as the answer-record interface.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;

/**
 * 模拟测试 试卷详情页面
 */

public interface ExamPaperInfoIF {
    void setAnswerRecordData(RefreshSubjectBean refreshSubjectBean);
    void requestError();
}
