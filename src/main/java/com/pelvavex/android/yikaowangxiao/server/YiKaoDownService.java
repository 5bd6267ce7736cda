/*
 * Fills the shared static fields of the download library's Properties for the current account,
 * then starts the inherited download service. The download database is per account, so the open
 * helper is replaced only when its file name no longer matches the account's.
 */
package com.pelvavex.android.yikaowangxiao.server;

import com.pelvavex.android.yikaowangxiao.MyApplication;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.gen.DaoMaster;
import com.pelvavex.downloadvideo.service.DownService;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

/**
 * 视频下载服务
 */
public class YiKaoDownService extends DownService {

    public static void loadProperties() {
        Properties.context = MyApplication.getContext();
        Properties.userName = UserDataUtil.getPhone(Properties.context);
        Properties.appPath = MyApplication.appPath;
        Properties.errorPath = MemoryUtil.getSDPath(Properties.context) + MyApplication.appPath + "error.txt";
        Properties.m3u8Url = "http://api.lessons.example/app_lesson_v1/lesson_get_info/";
        // 下载的表按账号分库：换了账号（如游客登录后合并）就关掉原来的库，打开这个账号的
        String dbName = "down_" + Properties.userName + ".db";
        // Example: after a switch from account A to account B, the name changes from down_A.db to
        // down_B.db. The old helper is closed before the new one opens.
        if (Properties.openHelper == null || !dbName.equals(Properties.openHelper.getDatabaseName())) {
            YiKaoOpenHelper.destroyInstance();
            GreenDaoManager.destroyInstance();
            Properties.openHelper = new DaoMaster.DevOpenHelper(Properties.context, dbName);
        }
    }

    @Override
    public void onCreate() {
        loadProperties();
        super.onCreate();
    }
}
