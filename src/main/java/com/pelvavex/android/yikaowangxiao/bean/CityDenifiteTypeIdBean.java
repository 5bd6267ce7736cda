/*
 * Getter-only holder of three strings; pinyin is stored as delivered and is not processed here.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 一项具体考试：id、名称、拼音（首字母用于字母索引）
 */
public class CityDenifiteTypeIdBean {
    private String id;
    private String name;
    private String pinyin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
