/*
 * Ties the four DAO classes to one database. The constructor registers each class to build its
 * config, and each DaoSession made here shares those configs. createAllTables and dropAllTables
 * handle all four tables together. The nested OpenHelper creates every table on a new database,
 * while DevOpenHelper answers any version rise by dropping and recreating all tables, which
 * empties every stored course, download and task.
 */
package com.pelvavex.downloadvideo.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper; raising it makes SQLite call onUpgrade on databases created under
     * the older number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CourseItemBeanGenDao.createTable(db, ifNotExists);
        DownEntityGenDao.createTable(db, ifNotExists);
        DownTaskEntityGenDao.createTable(db, ifNotExists);
        ProgressEntityGenDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CourseItemBeanGenDao.dropTable(db, ifExists);
        DownEntityGenDao.dropTable(db, ifExists);
        DownTaskEntityGenDao.dropTable(db, ifExists);
        ProgressEntityGenDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that class in daoConfigMap; a DAO not
        // registered here is not available from any session.
        registerDaoClass(CourseItemBeanGenDao.class);
        registerDaoClass(DownEntityGenDao.class);
        registerDaoClass(DownTaskEntityGenDao.class);
        registerDaoClass(ProgressEntityGenDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key inside the session, so repeated loads of one row
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Every helper opens at SCHEMA_VERSION, so the version comes only from the constant
            // above.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false, so the tables are created without IF NOT EXISTS; onCreate runs only
            // when the database is new.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so a missing table does not stop the upgrade, then recreates
            // all tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
