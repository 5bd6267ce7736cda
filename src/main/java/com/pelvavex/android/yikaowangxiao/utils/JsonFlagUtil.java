/*
 * Returns true only for flag "1"; otherwise it shows infos as a short toast when infos is
 * non-empty and returns false, and a null flag also counts as failure.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 判断返回的 flag：1 为成功，否则提示服务器给出的信息
 */
public class JsonFlagUtil {

    public static boolean isSuccessJson(String flag, String infos, Activity activity) {
        if ("1".equals(flag)) {
            return true;
        }
        if (!TextUtils.isEmpty(infos)) {
            new ToastUtil(activity, infos);
        }
        return false;
    }
}
