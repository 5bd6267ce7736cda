package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 登录校验返回的 data（没有地方读取它的字段）
 */
public class ValidateLoginDataBean {
}
