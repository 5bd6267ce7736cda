/*
 * Concatenates the values in list order and returns their MD5, with no minute count appended.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import java.util.ArrayList;

/**
 * 意见反馈请求的签名：按参数名 A-Z 顺序排好的值拼接后取 MD5
 */
public class SignFeedBackUtil {

    public String getSign(ArrayList<String> values) {
        return new SignToolNew().getSign(values, false);
    }
}
