/*
 * Joins the list entries in the given order with no separator and returns the MD5 of the result.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import java.util.List;

/**
 * 请求签名：按字段名排好序的 "键值" 列表拼接后取 MD5
 */
public class SignToolNew {

    public String getSign(List<String> list, boolean withTime) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        if (withTime) {
            // Appends whole minutes since the epoch, so 120,500 ms appends 2 and the sign changes
            // once a minute.
            sb.append(System.currentTimeMillis() / 1000 / 60);
        }
        return Md5Util.md5(sb.toString());
    }
}
