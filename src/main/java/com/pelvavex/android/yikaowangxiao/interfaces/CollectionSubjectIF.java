/*
 * Delivers collected-question data as a RefreshSubjectBean, the same bean type the answer-record
 * callbacks use.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;

/**
 * 刷题---答题记录---收藏
 */

public interface CollectionSubjectIF {
    void setCollectionSubjectData(RefreshSubjectBean refreshSubjectBean);
    void requestError();
}
