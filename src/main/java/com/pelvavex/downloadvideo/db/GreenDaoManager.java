/*
 * Lazily builds one DaoSession over Properties.openHelper and hands out the four DAOs from it.
 * Both static methods are synchronized on the class, so at most one session exists between two
 * destroyInstance calls. After destroyInstance, the next getInstance opens a session on whatever
 * helper Properties holds at that time.
 */
package com.pelvavex.downloadvideo.db;

import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.gen.CourseItemBeanGenDao;
import com.pelvavex.downloadvideo.gen.DaoMaster;
import com.pelvavex.downloadvideo.gen.DaoSession;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.downloadvideo.gen.DownTaskEntityGenDao;
import com.pelvavex.downloadvideo.gen.ProgressEntityGenDao;

/**
 * 描述:下载模块的 GreenDao 会话，建在当前账号的数据库上（Properties.openHelper，由 YiKaoDownService.loadProperties 打开）。
 * destroyInstance 丢弃会话，之后 getInstance 在那时的数据库上重建
 */
public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private final DaoSession mDaoSession;

    /**
     * Private so that sessions are made only through getInstance.
     */
    private GreenDaoManager() {
        if (Properties.openHelper == null) {
            // 当前账号的库还没打开（如游客重开应用后直接进主页）：先按当前账号打开
            YiKaoDownService.loadProperties();
        }
        // newSession uses the Session identity scope, so entities loaded through this session are
        // cached by key until it is cleared.
        mDaoSession = new DaoMaster(Properties.openHelper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public static synchronized void destroyInstance() {
        if (mInstance != null) {
            // Clearing drops the session's cached entities before the reference is released; DAOs
            // already handed out still belong to this old session.
            mInstance.mDaoSession.clear();
            mInstance = null;
        }
    }

    /**
     * Each getter returns the DAO of the current session; a caller that keeps a DAO past
     * destroyInstance keeps using the old database.
     */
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
