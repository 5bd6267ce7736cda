/*
 * Signs with the MD5 of the fixed prefix appad followed by today's local yyyyMMdd date;
 * SignFindUtil inherits this unchanged.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 门户接口（轮播图、帮助）的签名：当天日期取 MD5
 */
public class SignsFindUtil {

    public String getSign() {
        return Md5Util.md5("appad" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }
}
