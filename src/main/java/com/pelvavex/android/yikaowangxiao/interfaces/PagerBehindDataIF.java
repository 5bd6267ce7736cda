/*
 * Has two outcomes only: a PaperBean when data exists, or a signal that there is none.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.PaperBean;

public interface PagerBehindDataIF {
    void haveDataPagerBehindData(PaperBean d);
    void noNotPagerBehindData();
}
