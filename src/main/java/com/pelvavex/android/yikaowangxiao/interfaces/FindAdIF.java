/*
 * Feeds ads and columns, both as FindAdBean, and articles as FindArticleBean, with one error
 * callback shared by all three.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.FindAdBean;
import com.pelvavex.android.yikaowangxiao.bean.FindArticleBean;

/**
 * use for 发现界面广告
 */

public interface FindAdIF {
    void setFindAdData(FindAdBean adBean);
    void setFindColumnData(FindAdBean adBean);
    void setFindArticleData(FindArticleBean articleBean);
    void requestError();
}
