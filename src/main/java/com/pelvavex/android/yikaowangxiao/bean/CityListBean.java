/*
 * City-list reply: a flag, an infos message string and the CityListDataBean entries, all exposed
 * through getters only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 城市列表返回
 */
public class CityListBean {
    private String flag;
    private String infos;
    private List<CityListDataBean> data;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }

    public List<CityListDataBean> getData() {
        return data;
    }
}
