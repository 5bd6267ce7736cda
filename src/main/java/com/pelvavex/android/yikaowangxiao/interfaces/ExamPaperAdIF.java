/*
 * Supplies exam-paper ad data as a FindAdBean, or an error signal.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.FindAdBean;

public interface ExamPaperAdIF {
    void setExamPaperAdData(FindAdBean adBean);
    void requestError();
}
