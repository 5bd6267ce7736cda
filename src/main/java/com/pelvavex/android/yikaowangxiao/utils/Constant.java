/*
 * Two compile-time string constants for other code to read by name.
 */
package com.pelvavex.android.yikaowangxiao.utils;

/**
 * 一键登录 SDK 的应用参数
 */
public class Constant {
    public static final String APP_ID = "";
    public static final String APP_KEY = "";
}
