/*
 * Formats numeric strings as dates, creating a new SimpleDateFormat on each call and using the
 * device's default time zone. Values given in seconds are multiplied by 1000 first.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳格式化
 */
public class DateUtils {

    /** 秒 → yyyy-MM-dd */
    public static String changeTimeFormat(String seconds) {
        // Example: "86400" becomes 86400000 ms, which prints as 1970-01-02 in UTC. Null or
        // non-numeric input throws NumberFormatException.
        return getDateToString1(Long.parseLong(seconds) * 1000);
    }

    /** 秒 → yyyy-MM-dd HH:mm */
    public static String changeTimeToMin(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** 毫秒 → yyyy年MM月dd日 */
    public static String stampToDate(String ms) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(ms)));
    }

    /** 毫秒 → yyyy-MM-dd */
    public static String getDateToString1(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
