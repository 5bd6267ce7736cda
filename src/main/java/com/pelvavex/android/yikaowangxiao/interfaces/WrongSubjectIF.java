/*
 * Delivers wrong-question analysis data as a RefreshSubjectBean, the bean type the other practice
 * callbacks also use.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;

/**
 * 刷题---答题记录---错题解析---题目解析---列表
 */

public interface WrongSubjectIF {
    void setWrongSubjectData(RefreshSubjectBean refreshSubjectBean);
    void requestError();
}
