package com.pelvavex.android.yikaowangxiao.bean;

/**
 * sid的 data（没有地方读取它的字段）
 */
public class SidBeanData {
}
