package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 套餐（课程详情页只声明了它的列表）
 */
public class PackageBean {
}
