package com.pelvavex.android.yikaowangxiao.utils;

import java.util.ArrayList;

/**
 * 意见反馈请求的签名：按参数名 A-Z 顺序排好的值拼接后取 MD5
 */
public class SignFeedBackUtil {

    public String getSign(ArrayList<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(v);
        }
        return Md5Util.md5(sb.toString());
    }
}
