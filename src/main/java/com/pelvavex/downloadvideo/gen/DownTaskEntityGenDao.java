/*
 * Maps DownTaskEntityGen to DOWNTASKENTITY. The table has an integer key, the parent download's
 * cId, the job url and a complete flag, plus a unique index on (cId, url). bindValues writes
 * positions 1 to 4, and the cursor reads take columns 0 to 3 from offset. After an insert, the new
 * row id is written back into the entity.
 */
package com.pelvavex.downloadvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvavex.downloadvideo.bean.DownTaskEntityGen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 下载子任务 dao 类
 */
public class DownTaskEntityGenDao extends AbstractDao<DownTaskEntityGen, Long> {

    public static final String TABLENAME = "DOWNTASKENTITY";

    public DownTaskEntityGenDao(DaoConfig config) {
        super(config);
    }

    public DownTaskEntityGenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. The unique index makes insertOrReplace replace a job by (cId, url). */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is INTEGER PRIMARY KEY, an alias of the SQLite rowid, so a row inserted with no id
        // bound gets the next free row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNTASKENTITY\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"cId\" TEXT," + // 1: cId
                "\"url\" TEXT," + // 2: url
                "\"complete\" INTEGER NOT NULL );"); // 3: complete
        // The index follows the table's IF NOT EXISTS choice. For a second row with the same (cId,
        // url), a plain insert fails, while insertOrReplace removes the old row first.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWNTASKENTITY_cId_url ON \"DOWNTASKENTITY\"" +
                " (\"cId\" ASC,\"url\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNTASKENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntityGen entity) {
        // Cleared first so that an entity with a null id binds NULL and lets SQLite assign the
        // key, rather than reusing the last entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cId = entity.getCId();
        if (cId != null) {
            stmt.bindString(2, cId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // complete always binds, as 1 or 0, matching the NOT NULL column.
        stmt.bindLong(4, entity.getComplete() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntityGen entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key at offset + 0, read as a Long so a NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownTaskEntityGen readEntity(Cursor cursor, int offset) {
        DownTaskEntityGen entity = new DownTaskEntityGen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.getShort(offset + 3) != 0 // complete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownTaskEntityGen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value reads back as true.
        entity.setComplete(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntityGen entity, long rowId) {
        // Copying the row id into the entity lets later update or delete calls on this object
        // reach the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownTaskEntityGen entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownTaskEntityGen entity) {
        // An entity without an id has not been inserted yet; the entity itself must be non-null
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity DownTaskEntityGen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column positions in createTable; only Id is the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property CId = new Property(1, String.class, "cId", false, "cId");
        public final static Property Url = new Property(2, String.class, "url", false, "url");
        public final static Property Complete = new Property(3, boolean.class, "complete", false, "complete");
    }
}
