/*
 * Returns a DataMergeBean, or reports a missing network or missing data through separate
 * callbacks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.DataMergeBean;

public interface DataMergeIF {
    void getDataMergeData(DataMergeBean dataMergeBean);
    void getDataMergeNoNet();
    void getDataMergeNoData();
}
