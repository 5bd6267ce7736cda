package com.pelvavex.downloadvideo.db;

import com.pelvavex.android.yikaowangxiao.MyApplication;
import com.pelvavex.downloadvideo.gen.CourseItemBeanGenDao;
import com.pelvavex.downloadvideo.gen.DaoMaster;
import com.pelvavex.downloadvideo.gen.DaoSession;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.downloadvideo.gen.DownTaskEntityGenDao;
import com.pelvavex.downloadvideo.gen.ProgressEntityGenDao;

import org.greenrobot.greendao.database.Database;

/**
 * 描述:GreenDao 数据库单例 (yikao.db)。destroyInstance 关闭数据库，之后 getInstance 重新打开
 */
public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private final DaoMaster.DevOpenHelper mHelper;
    private final Database mDatabase;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        mHelper = new DaoMaster.DevOpenHelper(MyApplication.getContext(), "yikao.db");
        mDatabase = mHelper.getWritableDb();
        mDaoSession = new DaoMaster(mDatabase).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public static synchronized void destroyInstance() {
        if (mInstance != null) {
            mInstance.mDaoSession.clear();
            mInstance.mHelper.close();
            mInstance = null;
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public Database getDatabase() {
        return mDatabase;
    }

    public DownEntityGenDao getDownEntityGenDao() {
        return mDaoSession.getDownEntityGenDao();
    }

    public DownTaskEntityGenDao getDownTaskEntityGenDao() {
        return mDaoSession.getDownTaskEntityGenDao();
    }

    public ProgressEntityGenDao getProgressEntityGenDao() {
        return mDaoSession.getProgressEntityGenDao();
    }

    public CourseItemBeanGenDao getCourseItemBeanGenDao() {
        return mDaoSession.getCourseItemBeanGenDao();
    }
}
