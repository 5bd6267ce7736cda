/*
 * Builds one greenDAO session over a single database for four entity types. The constructor takes
 * a shared map of per-DAO configurations and gives each DAO its own copy, with an identity scope
 * of the requested type. It then creates each DAO against its copy and registers it under its
 * entity class. The getters hand out the DAOs, and clear() empties all four caches.
 */
package com.pelvavex.downloadvideo.gen;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.DownTaskEntityGen;
import com.pelvavex.downloadvideo.bean.ProgressEntityGen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 描述:GreenDao数据库管理类
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds its DAO's identity scope (entity cache), which clear()
     * empties.
     */
    private final DaoConfig courseItemBeanGenDaoConfig;
    private final DaoConfig downEntityGenDaoConfig;
    private final DaoConfig downTaskEntityGenDaoConfig;
    private final DaoConfig progressEntityGenDaoConfig;

    private final CourseItemBeanGenDao courseItemBeanGenDao;
    private final DownEntityGenDao downEntityGenDao;
    private final DownTaskEntityGenDao downTaskEntityGenDao;
    private final ProgressEntityGenDao progressEntityGenDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes, or get returns null and
        // clone throws. Cloning keeps the identity scope created next private to this session, so
        // two sessions built from one map never share cached entities.
        courseItemBeanGenDaoConfig = daoConfigMap.get(CourseItemBeanGenDao.class).clone();
        courseItemBeanGenDaoConfig.initIdentityScope(type);

        downEntityGenDaoConfig = daoConfigMap.get(DownEntityGenDao.class).clone();
        downEntityGenDaoConfig.initIdentityScope(type);

        downTaskEntityGenDaoConfig = daoConfigMap.get(DownTaskEntityGenDao.class).clone();
        downTaskEntityGenDaoConfig.initIdentityScope(type);

        progressEntityGenDaoConfig = daoConfigMap.get(ProgressEntityGenDao.class).clone();
        progressEntityGenDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, because each DAO takes
        // its cache from the config it is given.
        courseItemBeanGenDao = new CourseItemBeanGenDao(courseItemBeanGenDaoConfig, this);
        downEntityGenDao = new DownEntityGenDao(downEntityGenDaoConfig, this);
        downTaskEntityGenDao = new DownTaskEntityGenDao(downTaskEntityGenDaoConfig, this);
        progressEntityGenDao = new ProgressEntityGenDao(progressEntityGenDaoConfig, this);

        // Registering maps each entity class to its DAO, so the session's entity-based calls such
        // as insert, load or delete reach the right DAO.
        registerDao(CourseItemBeanGen.class, courseItemBeanGenDao);
        registerDao(DownEntityGen.class, downEntityGenDao);
        registerDao(DownTaskEntityGen.class, downTaskEntityGenDao);
        registerDao(ProgressEntityGen.class, progressEntityGenDao);
    }

    /**
     * Only the cached objects are dropped; the database rows stay, and later loads build fresh
     * objects from the cursor.
     */
    public void clear() {
        courseItemBeanGenDaoConfig.clearIdentityScope();
        downEntityGenDaoConfig.clearIdentityScope();
        downTaskEntityGenDaoConfig.clearIdentityScope();
        progressEntityGenDaoConfig.clearIdentityScope();
    }

    public CourseItemBeanGenDao getCourseItemBeanGenDao() {
        return courseItemBeanGenDao;
    }

    public DownEntityGenDao getDownEntityGenDao() {
        return downEntityGenDao;
    }

    public DownTaskEntityGenDao getDownTaskEntityGenDao() {
        return downTaskEntityGenDao;
    }

    public ProgressEntityGenDao getProgressEntityGenDao() {
        return progressEntityGenDao;
    }

}
