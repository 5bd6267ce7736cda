/*
 * Shared constants. REGISTER_USE and FORGETPWD_USE must stay distinct, since they tell the two
 * verification-code uses apart.
 */
package com.pelvavex.android.yikaowangxiao.utils;

/**
 * 常量：请求的项目类型、短信验证码用途、微信 appid 的存储键
 */
public class ConstantUtils {
    public static final String PROJECT_TYPE = "12";
    public static final int REGISTER_USE = 1;
    public static final int FORGETPWD_USE = 2;
    public static final String WECAHRTAPPID = "WECAHRTAPPID";
}
