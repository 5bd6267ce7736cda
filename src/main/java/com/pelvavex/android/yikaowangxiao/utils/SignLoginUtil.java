/*
 * Same as SignFeedBackUtil: the MD5 of the values joined in list order, with no time suffix.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import java.util.List;

/**
 * 登录注册类请求的签名
 */
public class SignLoginUtil {

    public String getSign(List<String> list) {
        return new SignToolNew().getSign(list, false);
    }
}
