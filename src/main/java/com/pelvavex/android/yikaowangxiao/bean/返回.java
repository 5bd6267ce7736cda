package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 返回的 data（没有地方读取它的字段）
 */
public class 返回 {
}
