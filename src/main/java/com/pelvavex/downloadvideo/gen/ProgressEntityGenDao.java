/*
 * Maps progress records to and from the PROGRESSENTITY SQLite table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's six fields into insert and update
 * statements in column order, and the readEntity and readKey methods rebuild entities from cursor
 * rows starting at a given offset. The text column cidId is the primary key, so the SQLite row id
 * is never used as the key. The column order in the CREATE statement, the 1-based bind indexes and
 * the 0-based Properties ordinals must stay aligned, so a change to one needs the same change to
 * the other two.
 */
package com.pelvavex.downloadvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvavex.downloadvideo.bean.ProgressEntityGen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 播放进度 dao 类
 */
public class ProgressEntityGenDao extends AbstractDao<ProgressEntityGen, String> {

    public static final String TABLENAME = "PROGRESSENTITY";

    public ProgressEntityGenDao(DaoConfig config) {
        super(config);
    }

    public ProgressEntityGenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling createTable on a schema that already has the table does
        // not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The two flags are stored as INTEGER NOT NULL holding 1 or 0, while the three text
        // columns after the key accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRESSENTITY\" (" +
                "\"cidId\" TEXT PRIMARY KEY NOT NULL ," + // 0: cidId
                "\"courseId\" TEXT," + // 1: courseId
                "\"id\" TEXT," + // 2: id
                "\"time\" TEXT," + // 3: time
                "\"isFinish\" INTEGER NOT NULL ," + // 4: isFinish
                "\"isCommitted\" INTEGER NOT NULL );"); // 5: isCommitted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRESSENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgressEntityGen entity) {
        // Statements are reused between entities; clearing first makes every skipped null field go
        // in as NULL instead of keeping the previous entity's value in that slot.
        stmt.clearBindings();

        String cidId = entity.getCidId();
        if (cidId != null) {
            // Bind indexes are 1-based, so column 0 (cidId) goes to parameter 1 and column 5
            // (isCommitted) to parameter 6.
            stmt.bindString(1, cidId);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // true is stored as 1L and false as 0L, which readEntity turns back into booleans with a
        // != 0 check.
        stmt.bindLong(5, entity.getIsFinish() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsCommitted() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgressEntityGen entity) {
        // Wraps the raw Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns begin in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProgressEntityGen readEntity(Cursor cursor, int offset) {
        // Any nonzero stored flag reads as true, and a NULL text column gives a null field.
        ProgressEntityGen entity = new ProgressEntityGen( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cidId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.getShort(offset + 4) != 0, // isFinish
                cursor.getShort(offset + 5) != 0 // isCommitted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProgressEntityGen entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order the
        // constructor uses.
        entity.setCidId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFinish(cursor.getShort(offset + 4) != 0);
        entity.setIsCommitted(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(ProgressEntityGen entity, long rowId) {
        // The key is the entity's own text cidId, so the rowId SQLite returns is ignored.
        return entity.getCidId();
    }

    @Override
    public String getKey(ProgressEntityGen entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getCidId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProgressEntityGen entity) {
        // An entity whose cidId is still null counts as having no key.
        return entity.getCidId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to already-stored entities back with update
        // calls.
        return true;
    }

    /**
     * Properties of entity ProgressEntityGen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column index readEntity uses; the true flag marks cidId as the
         * primary key, and the last argument is the SQL column name.
         */
        public final static Property CidId = new Property(0, String.class, "cidId", true, "cidId");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "courseId");
        public final static Property Id = new Property(2, String.class, "id", false, "id");
        public final static Property Time = new Property(3, String.class, "time", false, "time");
        public final static Property IsFinish = new Property(4, boolean.class, "isFinish", false, "isFinish");
        public final static Property IsCommitted = new Property(5, boolean.class, "isCommitted", false, "isCommitted");
    }
}
