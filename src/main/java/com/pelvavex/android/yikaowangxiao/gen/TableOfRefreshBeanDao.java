/*
 * Maps TableOfRefreshBean objects to and from the rows of one SQLite table, which has an
 * autoincrement key and two text columns, for greenDAO's AbstractDao to drive. createTable builds
 * the table. bindValues fills insert and update statements from an entity. readKey and readEntity
 * turn a cursor row back into an entity, and updateKeyAfterInsert writes the new row id into the
 * entity.
 */
package com.pelvavex.android.yikaowangxiao.gen;

import android.database.Cursor;

import com.pelvavex.android.yikaowangxiao.bean.TableOfRefreshBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 刷题首页离线数据表 dao 类
 */
public class TableOfRefreshBeanDao extends AbstractDao<TableOfRefreshBean, Long> {

    public static final String TABLENAME = "TABLE_OF_REFRESH_BEAN";

    /**
     * Ordinals 0 to 2 follow the column order in createTable. That is also the order readEntity
     * reads from the cursor, and each ordinal is the bind position in bindValues minus one.
     */
    public static class Properties {
        public final static Property PrimaryId = new Property(0, Long.class, "primaryId", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }

    public TableOfRefreshBeanDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PHONE\" TEXT,\"DATA\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableOfRefreshBean entity) {
        // The statement may be reused, so clearing it first means a null field is bound as NULL
        // rather than keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.getPrimaryId() != null) {
            stmt.bindLong(1, entity.getPrimaryId());
        }
        if (entity.getPhone() != null) {
            stmt.bindString(2, entity.getPhone());
        }
        if (entity.getData() != null) {
            stmt.bindString(3, entity.getData());
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, TableOfRefreshBean entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL, so a missing key stays distinct
        // from id 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TableOfRefreshBean readEntity(Cursor cursor, int offset) {
        TableOfRefreshBean entity = new TableOfRefreshBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, TableOfRefreshBean e, int o) {
        // Offset o is where this entity's columns start in the cursor, and the three columns are
        // read at o, o+1 and o+2.
        e.setPrimaryId(readKey(c, o));
        e.setPhone(c.isNull(o + 1) ? null : c.getString(o + 1));
        e.setData(c.isNull(o + 2) ? null : c.getString(o + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TableOfRefreshBean entity, long rowId) {
        entity.setPrimaryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableOfRefreshBean entity) {
        return entity == null ? null : entity.getPrimaryId();
    }

    @Override
    public boolean hasKey(TableOfRefreshBean entity) {
        return entity.getPrimaryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
