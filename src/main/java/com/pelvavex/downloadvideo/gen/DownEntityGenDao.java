/*
 * Maps download records to the 23-column DOWNENTITY table and back for greenDAO. The entity's
 * position in three places must agree: the column order in createTable, the 1-based statement
 * parameters in both bindValues overloads, and the 0-based cursor offsets in the readEntity
 * methods. Properties records the same positions as ordinals. For example, progress_Size is
 * ordinal 7, parameter 8 and cursor column offset+7. The primary key is the text column cid_id, so
 * inserts, lookups and the identity cache all use that string rather than the SQLite row id.
 */
package com.pelvavex.downloadvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvavex.downloadvideo.bean.DownEntityGen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 下载实体 dao 类
 */
public class DownEntityGenDao extends AbstractDao<DownEntityGen, String> {

    /**
     * Table name for greenDAO; createTable and dropTable write the same name out as a quoted
     * literal, so a rename must change all three.
     */
    public static final String TABLENAME = "DOWNENTITY";

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form so its DAOs belong
     * to that session.
     */
    public DownEntityGenDao(DaoConfig config) {
        super(config);
    }

    public DownEntityGenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQL error. Columns that map to primitive Java fields are declared INTEGER NOT
        // NULL, and every other column is nullable TEXT except the key.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNENTITY\" (" +
                "\"cid_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: cid_id
                "\"c_time\" TEXT," + // 1: c_time
                "\"id\" TEXT," + // 2: id
                "\"c_type\" TEXT," + // 3: c_type
                "\"title\" TEXT," + // 4: title
                "\"url\" TEXT," + // 5: url
                "\"downStatus\" TEXT," + // 6: downStatus
                "\"progress_Size\" INTEGER NOT NULL ," + // 7: progress_Size
                "\"download_status\" TEXT," + // 8: download_status
                "\"checked\" TEXT," + // 9: checked
                "\"downSize\" INTEGER NOT NULL ," + // 10: downSize
                "\"totalSize\" INTEGER NOT NULL ," + // 11: totalSize
                "\"pwd\" TEXT," + // 12: pwd
                "\"size\" TEXT," + // 13: size
                "\"timestamp\" TEXT," + // 14: timestamp
                "\"classId\" TEXT," + // 15: classId
                "\"speed\" INTEGER NOT NULL ," + // 16: speed
                "\"keys\" TEXT," + // 17: keys
                "\"sdPath\" TEXT," + // 18: sdPath
                "\"m3u8Path\" TEXT," + // 19: m3u8Path
                "\"current\" INTEGER NOT NULL ," + // 20: current
                "\"lesson_type\" TEXT," + // 21: lesson_type
                "\"handout_id\" TEXT);"); // 22: handout_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownEntityGen entity) {
        // A reused statement would otherwise keep the previous entity's value wherever the current
        // value is null. After clearing, each parameter skipped below stays SQL NULL.
        stmt.clearBindings();

        // Parameter n holds column n-1 of the table. A null cid_id leaves parameter 1 NULL, and
        // the PRIMARY KEY NOT NULL column then rejects the insert.
        String cid_id = entity.getCid_id();
        if (cid_id != null) {
            stmt.bindString(1, cid_id);
        }

        String c_time = entity.getC_time();
        if (c_time != null) {
            stmt.bindString(2, c_time);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String c_type = entity.getC_type();
        if (c_type != null) {
            stmt.bindString(4, c_type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindString(7, downStatus);
        }
        // Primitive fields are bound on every call with no null check, which matches their NOT
        // NULL columns.
        stmt.bindLong(8, entity.getProgress_Size());

        String download_status = entity.getDownload_status();
        if (download_status != null) {
            stmt.bindString(9, download_status);
        }

        String checked = entity.getChecked();
        if (checked != null) {
            stmt.bindString(10, checked);
        }
        // downSize and totalSize go to parameters 11 and 12, which are columns 10 and 11.
        stmt.bindLong(11, entity.getDownSize());
        stmt.bindLong(12, entity.getTotalSize());

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(13, pwd);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(15, timestamp);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(16, classId);
        }
        // speed is ordinal 16, so it is bound at parameter 17.
        stmt.bindLong(17, entity.getSpeed());

        String keys = entity.getKeys();
        if (keys != null) {
            stmt.bindString(18, keys);
        }

        String sdPath = entity.getSdPath();
        if (sdPath != null) {
            stmt.bindString(19, sdPath);
        }

        String m3u8Path = entity.getM3u8Path();
        if (m3u8Path != null) {
            stmt.bindString(20, m3u8Path);
        }
        stmt.bindLong(21, entity.getCurrent());

        String lesson_type = entity.getLesson_type();
        if (lesson_type != null) {
            stmt.bindString(22, lesson_type);
        }

        // Parameter 23 is the last of the 23 columns; adding a column means adding a parameter
        // here and in the other overload.
        String handout_id = entity.getHandout_id();
        if (handout_id != null) {
            stmt.bindString(23, handout_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownEntityGen entity) {
        stmt.clearBindings();

        String cid_id = entity.getCid_id();
        if (cid_id != null) {
            stmt.bindString(1, cid_id);
        }

        String c_time = entity.getC_time();
        if (c_time != null) {
            stmt.bindString(2, c_time);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String c_type = entity.getC_type();
        if (c_type != null) {
            stmt.bindString(4, c_type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindString(7, downStatus);
        }
        // Here too, each primitive field is bound unconditionally at its ordinal plus one.
        stmt.bindLong(8, entity.getProgress_Size());

        String download_status = entity.getDownload_status();
        if (download_status != null) {
            stmt.bindString(9, download_status);
        }

        String checked = entity.getChecked();
        if (checked != null) {
            stmt.bindString(10, checked);
        }
        stmt.bindLong(11, entity.getDownSize());
        stmt.bindLong(12, entity.getTotalSize());

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(13, pwd);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(15, timestamp);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(16, classId);
        }
        stmt.bindLong(17, entity.getSpeed());

        String keys = entity.getKeys();
        if (keys != null) {
            stmt.bindString(18, keys);
        }

        String sdPath = entity.getSdPath();
        if (sdPath != null) {
            stmt.bindString(19, sdPath);
        }

        String m3u8Path = entity.getM3u8Path();
        if (m3u8Path != null) {
            stmt.bindString(20, m3u8Path);
        }
        // current is ordinal 20, so it is bound at parameter 21.
        stmt.bindLong(21, entity.getCurrent());

        String lesson_type = entity.getLesson_type();
        if (lesson_type != null) {
            stmt.bindString(22, lesson_type);
        }

        String handout_id = entity.getHandout_id();
        if (handout_id != null) {
            stmt.bindString(23, handout_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is read at
        // offset+0. A NULL key column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DownEntityGen readEntity(Cursor cursor, int offset) {
        // The arguments must follow the entity constructor's parameter order, which matches the
        // column order. Text columns test isNull first so that SQL NULL becomes Java null. Numeric
        // columns are read directly, since the table forbids NULL there.
        DownEntityGen entity = new DownEntityGen( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cid_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // c_time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // c_type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downStatus
                cursor.getLong(offset + 7), // progress_Size
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // download_status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // checked
                cursor.getLong(offset + 10), // downSize
                cursor.getInt(offset + 11), // totalSize
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pwd
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // size
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // timestamp
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // classId
                cursor.getLong(offset + 16), // speed
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // keys
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sdPath
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // m3u8Path
                cursor.getLong(offset + 20), // current
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lesson_type
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // handout_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownEntityGen entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructor path. Fields not in the row keep no old value, because all 23 are set.
        entity.setCid_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setC_time(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setC_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProgress_Size(cursor.getLong(offset + 7));
        entity.setDownload_status(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChecked(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownSize(cursor.getLong(offset + 10));
        // totalSize is read with getInt, matching the int type declared for TotalSize in
        // Properties.
        entity.setTotalSize(cursor.getInt(offset + 11));
        entity.setPwd(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTimestamp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClassId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSpeed(cursor.getLong(offset + 16));
        entity.setKeys(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSdPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setM3u8Path(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCurrent(cursor.getLong(offset + 20));
        entity.setLesson_type(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // offset+22 is the last column; a new column needs a setter call here and an argument in
        // the method above.
        entity.setHandout_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }


    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DownEntityGen entity, long rowId) {
        // rowId is ignored because the key is the text cid_id already set before insert, so the
        // entity is cached under that string.
        return entity.getCid_id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DownEntityGen entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getCid_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownEntityGen entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null. A false result
        // means the entity has no key to update or look up by.
        return entity.getCid_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that the entity's fields can be set after construction, which the in-place
        // readEntity relies on.
        return true;
    }

    /**
     * Properties of entity DownEntityGen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Only Cid_id passes true. Each ordinal equals the cursor offset and is one less than the
         * bind parameter.
         */
        public final static Property Cid_id = new Property(0, String.class, "cid_id", true, "cid_id");
        public final static Property C_time = new Property(1, String.class, "c_time", false, "c_time");
        public final static Property Id = new Property(2, String.class, "id", false, "id");
        public final static Property C_type = new Property(3, String.class, "c_type", false, "c_type");
        public final static Property Title = new Property(4, String.class, "title", false, "title");
        public final static Property Url = new Property(5, String.class, "url", false, "url");
        public final static Property DownStatus = new Property(6, String.class, "downStatus", false,
                "downStatus");
        public final static Property Progress_Size = new Property(7, long.class, "progress_Size", false,
                "progress_Size");
        public final static Property Download_status = new Property(8, String.class, "download_status",
                false, "download_status");
        public final static Property Checked = new Property(9, String.class, "checked", false, "checked");
        public final static Property DownSize = new Property(10, long.class, "downSize", false, "downSize");
        /**
         * This property is declared as int, while the neighbouring size fields are long.
         */
        public final static Property TotalSize = new Property(11, int.class, "totalSize", false, "totalSize");
        public final static Property Pwd = new Property(12, String.class, "pwd", false, "pwd");
        public final static Property Size = new Property(13, String.class, "size", false, "size");
        public final static Property Timestamp = new Property(14, String.class, "timestamp", false, "timestamp");
        public final static Property ClassId = new Property(15, String.class, "classId", false, "classId");
        public final static Property Speed = new Property(16, long.class, "speed", false, "speed");
        public final static Property Keys = new Property(17, String.class, "keys", false, "keys");
        public final static Property SdPath = new Property(18, String.class, "sdPath", false, "sdPath");
        public final static Property M3u8Path = new Property(19, String.class, "m3u8Path", false, "m3u8Path");
        public final static Property Current = new Property(20, long.class, "current", false, "current");
        public final static Property Lesson_type = new Property(21, String.class, "lesson_type", false, "lesson_type");
        /**
         * Ordinal 22 is the last, giving 23 properties for the 23 columns.
         */
        public final static Property Handout_id = new Property(22, String.class, "handout_id", false, "handout_id");
    }
}
