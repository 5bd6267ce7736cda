/*
 * Supplies the city list as a CityListBean, or signals an error that carries no details.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.CityListBean;

/**
 * 刷题---答题记录---选择城市
 */

public interface CityListIF {
    void setCityListData(CityListBean cityListBean);
    void requestError();
}
