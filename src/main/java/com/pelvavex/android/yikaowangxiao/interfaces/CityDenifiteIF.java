/*
 * Delivers a CityDenifiteBean on success, with separate callbacks for a missing network and for
 * missing data.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.CityDenifiteBean;

public interface CityDenifiteIF {
    void getCityDenifiteDataD(CityDenifiteBean cityDenifiteBean);
    void CityDenifiteNoNet();
    void CityDenifiteNoData();
}
