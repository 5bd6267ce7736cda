/*
 * Reads login state from the shared preferences file: phone and sid through UserInfoUtil, isLogin
 * directly through SpUtil.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;

/**
 * 读取 UserInfoUtil 存下的登录状态
 */
public class UserDataUtil {

    public static String getPhone(Context context) {
        return UserInfoUtil.getPhone(context);
    }

    public static String getSid(Context context) {
        return UserInfoUtil.getSid(context);
    }

    public static boolean getIsLogin(Context context) {
        return (boolean) SpUtil.get(context, "isLogin", false);
    }

    /**
     * Only phone is removed and isLogin reset; sid and the profile fields are removed by
     * UserInfoUtil.clearData instead.
     */
    public static void clearUserData(Context context) {
        SpUtil.removeValueByKey(context, "phone");
        SpUtil.put(context, "isLogin", false);
    }
}
