package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 登录返回的 data（没有地方读取它的字段）
 */
public class LoginDataBean {
}
