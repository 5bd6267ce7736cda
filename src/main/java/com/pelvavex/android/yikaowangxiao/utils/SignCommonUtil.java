/*
 * Signs with the MD5 of the package name followed by today's yyyyMMdd date. The date comes from
 * the device's default time zone, so the sign changes at local midnight.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 题库类请求的签名：应用包名加当天日期取 MD5
 */
public class SignCommonUtil {

    public String getSign(Activity activity) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return Md5Util.md5(activity.getPackageName() + day);
    }
}
