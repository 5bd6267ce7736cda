/*
 * Delivers special-practice question data as a RefreshSubjectBean, or an error signal that carries
 * no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;

/**
 * 刷题---专项刷题
 */

public interface RefreshSubjectIF {
    void setRefreshSubjectData(RefreshSubjectBean refreshSubjectBean);
    void requestError();
}
