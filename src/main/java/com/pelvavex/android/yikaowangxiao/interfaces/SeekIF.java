/*
 * Delivers a SeekBean, or signals that there is no network or no data.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SeekBean;

public interface SeekIF {
    void getSeekData(SeekBean seekBean);
    void noWork();
    void noData();
}
