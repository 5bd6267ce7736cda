package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 城市列表的一项（没有地方读取它的字段）
 */
public class CityListDataBean {
}
