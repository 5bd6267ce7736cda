/*
 * Delivers the collected-question list as a CollectionListBean, or an error signal that carries no
 * details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.CollectionListBean;

/**
 * 刷题---答题记录---收藏---问题列表
 */

public interface MyCollectionListIF {
    void setMyCollectionData(CollectionListBean collectionListBean);
    void requestError();
}
