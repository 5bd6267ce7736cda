/*
 * Saves and reads the logged-in user's sid and profile through SpUtil under fixed keys. Saving
 * sets isLogin true, and clearData sets it false.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;

/**
 * 登录用户信息的存取（与 UserDataUtil、SpUtil 同一存储）
 */
public class UserInfoUtil {

    public static void setSid(Context context, String sid) {
        SpUtil.put(context, "sid", sid);
    }

    public static String getSid(Context context) {
        return (String) SpUtil.get(context, "sid", "");
    }

    /**
     * Null email, img and nickname are stored as empty strings, so later String reads get ""
     * rather than the text null.
     */
    public static void SaveUserInfos(Context context, String email, String img, String nickname, String phone) {
        SpUtil.put(context, "email", email == null ? "" : email);
        SpUtil.put(context, "img", img == null ? "" : img);
        SpUtil.put(context, "nickname", nickname == null ? "" : nickname);
        SpUtil.put(context, "phone", phone);
        SpUtil.put(context, "isLogin", true);
    }

    public static String getPhone(Context context) {
        return (String) SpUtil.get(context, "phone", "");
    }

    public static String getImg(Context context) {
        return (String) SpUtil.get(context, "img", "");
    }

    /**
     * phone is left in place here; UserDataUtil.clearUserData removes it.
     */
    public static void clearData(Context context) {
        for (String key : new String[]{"sid", "email", "img", "nickname"}) {
            SpUtil.removeValueByKey(context, key);
        }
        SpUtil.put(context, "isLogin", false);
    }
}
