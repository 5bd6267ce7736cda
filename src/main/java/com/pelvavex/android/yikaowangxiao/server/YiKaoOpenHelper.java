/*
 * Closes and clears the shared open helper. The method is synchronized and does nothing when the
 * helper is already null, so repeated calls are harmless.
 */
package com.pelvavex.android.yikaowangxiao.server;

import com.pelvavex.downloadvideo.Properties;

/**
 * 下载模块当前用户数据库的 open-helper（Properties.openHelper）；退出登录时关闭并丢弃
 */
public class YiKaoOpenHelper {

    public static synchronized void destroyInstance() {
        if (Properties.openHelper != null) {
            Properties.openHelper.close();
            Properties.openHelper = null;
        }
    }
}
