package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 退出登录返回的 data（没有地方读取它的字段）
 */
public class LoginOutDataBean {
}
