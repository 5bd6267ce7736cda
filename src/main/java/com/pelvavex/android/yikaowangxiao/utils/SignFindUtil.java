package com.pelvavex.android.yikaowangxiao.utils;

/**
 * 文章接口的签名，与 SignsFindUtil 相同
 */
public class SignFindUtil extends SignsFindUtil {
}
