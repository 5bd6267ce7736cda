/*
 * Keeps one process-wide handle on the private yikao.db SQLite file, opened lazily through the
 * application context on the first getInstance call. Both static methods synchronize on the class,
 * so creating and closing never interleave, and after destroyInstance the next getInstance opens a
 * fresh handle.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.content.Context;

import com.pelvavex.android.yikaowangxiao.MyApplication;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 应用自己的表（用户信息、试卷与答案等，GreenDaoUtil 建表读写）所在的数据库 yikao.db：整部手机一个，登录前也可读。
 * 下载模块的表另在当前账号的数据库里（Properties.openHelper）
 */
public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private final Database mDatabase;

    private GreenDaoManager() {
        mDatabase = new StandardDatabase(MyApplication.getContext().openOrCreateDatabase("yikao.db", Context.MODE_PRIVATE, null));
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public static synchronized void destroyInstance() {
        if (mInstance != null) {
            // Any Database previously returned by getDatabase is closed here too, so callers must
            // fetch it again afterwards.
            mInstance.mDatabase.close();
            mInstance = null;
        }
    }

    public Database getDatabase() {
        return mDatabase;
    }
}
