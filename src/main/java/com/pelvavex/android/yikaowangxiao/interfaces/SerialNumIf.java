/*
 * Delivers a SerialNumBean, or uses distinct callbacks for missing data and for a missing network.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.SerialNumBean;

public interface SerialNumIf {
    void getSerialNumData(SerialNumBean serialNumBean);
    void getSerialNoData();
    void getSerialNoNet();

}
