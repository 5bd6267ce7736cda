/*
 * Maps TableOfUserinfoBean objects to a thirteen-column SQLite table for greenDAO: an
 * autoincrement key, one NOT NULL integer and eleven text columns. Writes go through bindValues,
 * which binds the key, then the text fields by a shared index rule, then the integer. Reads go
 * through readEntity, which takes each column at a fixed step from the cursor offset.
 * updateKeyAfterInsert copies the row id of a new insert back into the entity.
 */
package com.pelvavex.android.yikaowangxiao.gen;

import android.database.Cursor;

import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 用户信息表 dao 类
 */
public class TableOfUserinfoBeanDao extends AbstractDao<TableOfUserinfoBean, Long> {

    public static final String TABLENAME = "TABLE_OF_USERINFO_BEAN";

    /**
     * Ordinal n is cursor offset o+n in readEntity and bind position n+1 in bindValues.
     * ExamPostion is the only primitive, which matches its NOT NULL column.
     */
    public static class Properties {
        public final static Property PrimaryId = new Property(0, Long.class, "primaryId", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property ExamPostion = new Property(2, int.class, "examPostion", false, "EXAM_POSTION");
        public final static Property ExamId = new Property(3, String.class, "examId", false, "EXAM_ID");
        public final static Property ExamName = new Property(4, String.class, "examName", false, "EXAM_NAME");
        public final static Property CityName = new Property(5, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityId = new Property(6, String.class, "cityId", false, "CITY_ID");
        public final static Property Search_record = new Property(7, String.class, "search_record", false, "SEARCH_RECORD");
        public final static Property VipType = new Property(8, String.class, "vipType", false, "VIP_TYPE");
        public final static Property VipValidaty = new Property(9, String.class, "vipValidaty", false, "VIP_VALIDATY");
        public final static Property StudentType = new Property(10, String.class, "studentType", false, "STUDENT_TYPE");
        public final static Property StudentValidaty = new Property(11, String.class, "studentValidaty", false, "STUDENT_VALIDATY");
        public final static Property SubjectIds = new Property(12, String.class, "subjectIds", false, "SUBJECT_IDS");
    }

    public TableOfUserinfoBeanDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // EXAM_POSTION is the one column declared NOT NULL, so every insert must bind it, and
        // bindValues does so unconditionally.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PHONE\" TEXT,\"EXAM_POSTION\" INTEGER NOT NULL ,"
                + "\"EXAM_ID\" TEXT,\"EXAM_NAME\" TEXT,\"CITY_NAME\" TEXT,\"CITY_ID\" TEXT,\"SEARCH_RECORD\" TEXT,"
                + "\"VIP_TYPE\" TEXT,\"VIP_VALIDATY\" TEXT,\"STUDENT_TYPE\" TEXT,\"STUDENT_VALIDATY\" TEXT,\"SUBJECT_IDS\" TEXT);");
    }

    /**
     * Holds the text fields in column order from PHONE on. Slot 1 is null because position 3 holds
     * the integer EXAM_POSTION, which bindValues binds on its own. Adding a text column means
     * adding its getter here at the matching slot.
     */
    private static String[] texts(TableOfUserinfoBean e) {
        return new String[]{e.getPhone(), null, e.getExamId(), e.getExamName(), e.getCityName(), e.getCityId(),
                e.getSearch_record(), e.getVipType(), e.getVipValidaty(), e.getStudentType(),
                e.getStudentValidaty(), e.getSubjectIds()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableOfUserinfoBean entity) {
        stmt.clearBindings();
        if (entity.getPrimaryId() != null) {
            stmt.bindLong(1, entity.getPrimaryId());
        }
        String[] texts = texts(entity);
        // Array index i goes to bind position i+2, since position 1 is the key: index 0 binds
        // PHONE at 2, index 2 binds EXAM_ID at 4, and index 11 binds SUBJECT_IDS at 13. Null
        // entries are skipped and stay NULL after clearBindings.
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // This is bound after the loop, but order does not matter here, because the null in slot 1
        // means the loop never touches position 3.
        stmt.bindLong(3, entity.getExamPostion());
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, TableOfUserinfoBean entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Shared by readEntity for the eleven nullable text columns.
     */
    private static String str(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public TableOfUserinfoBean readEntity(Cursor cursor, int offset) {
        TableOfUserinfoBean entity = new TableOfUserinfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, TableOfUserinfoBean e, int o) {
        // Every read is relative to offset o, so the entity's columns can sit anywhere inside a
        // wider cursor row.
        e.setPrimaryId(readKey(c, o));
        e.setPhone(str(c, o + 1));
        // No null check is needed here because the column is NOT NULL.
        e.setExamPostion(c.getInt(o + 2));
        e.setExamId(str(c, o + 3));
        e.setExamName(str(c, o + 4));
        e.setCityName(str(c, o + 5));
        e.setCityId(str(c, o + 6));
        e.setSearch_record(str(c, o + 7));
        e.setVipType(str(c, o + 8));
        e.setVipValidaty(str(c, o + 9));
        e.setStudentType(str(c, o + 10));
        e.setStudentValidaty(str(c, o + 11));
        e.setSubjectIds(str(c, o + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(TableOfUserinfoBean entity, long rowId) {
        entity.setPrimaryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableOfUserinfoBean entity) {
        return entity == null ? null : entity.getPrimaryId();
    }

    @Override
    public boolean hasKey(TableOfUserinfoBean entity) {
        return entity.getPrimaryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
