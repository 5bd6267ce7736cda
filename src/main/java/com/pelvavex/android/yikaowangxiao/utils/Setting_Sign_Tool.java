package com.pelvavex.android.yikaowangxiao.utils;

import java.util.ArrayList;

/**
 * 设置类请求（版本、更多应用、反馈）的签名，与 SignFeedBackUtil 相同：按参数名 A-Z 顺序的值拼接后取 MD5
 */
public class Setting_Sign_Tool {

    public String getSign(ArrayList<String> values) {
        return new SignFeedBackUtil().getSign(values);
    }
}
