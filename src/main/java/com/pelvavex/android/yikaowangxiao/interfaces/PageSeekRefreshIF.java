/*
 * Gives paged search results as a SeekBean, or separate signals for no data and for no network.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SeekBean;

public interface PageSeekRefreshIF {
    void getPageSeekData(SeekBean d);
    void pageSeekNoData();
    void pageSeekNoNekWork();
}
