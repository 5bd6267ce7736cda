/*
 * Getter-only holder for one category name and its CityDenifiteTypeIdBean entries, read from the
 * type_id key.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 一个考试类别：名称和其下的具体考试
 */
public class CityDenifiteDataBean {
    private String name;
    private List<CityDenifiteTypeIdBean> type_id;

    public String getName() {
        return name;
    }

    public List<CityDenifiteTypeIdBean> getType_id() {
        return type_id;
    }
}
