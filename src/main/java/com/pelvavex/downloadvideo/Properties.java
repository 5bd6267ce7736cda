/*
 * Static fields shared across the download module; each stays null until filled, and
 * GreenDaoManager reads openHelper when it builds its session.
 */
package com.pelvavex.downloadvideo;

import android.content.Context;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * 下载模块的运行参数，由 YiKaoDownService.loadProperties() 填写
 */
public class Properties {
    public static Context context;
    public static String userName;
    public static String appPath;
    public static String errorPath;
    public static String m3u8Url;
    public static DatabaseOpenHelper openHelper;
}
