/*
 * Gives a SeekBean for a classified search refresh, or separate signals for no data and for no
 * network.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SeekBean;

public interface PageSeekClassfiyFreshIF {
    void getPageSeekClassfiyFreshData(SeekBean d);
    void getPageSeekClassfiyFreshNoData();
    void getpageSeekClassfiyNoNet();
}
