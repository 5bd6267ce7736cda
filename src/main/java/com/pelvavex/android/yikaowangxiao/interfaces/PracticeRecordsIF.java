/*
 * Delivers practice records as a PracticeRecordsBean, or an error signal that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.PracticeRecordsBean;

/**
 * 刷题 练习记录页面
 */

public interface PracticeRecordsIF {
    void setPracticRecordsBean(PracticeRecordsBean recordsBean);
    void requestError();
}
