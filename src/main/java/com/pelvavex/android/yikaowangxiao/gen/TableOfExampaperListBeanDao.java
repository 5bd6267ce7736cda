/*
 * greenDAO mapping between TableOfExampaperListBean and TABLE_OF_EXAMPAPER_LIST_BEAN, with four
 * columns in the order _id, PHONE, EXAMID, DATA. bindValues writes entity fields into statements
 * in that order, and readEntity reads them back from a cursor offset. The property ordinals, the
 * CREATE TABLE text and both methods have to stay aligned.
 */
package com.pelvavex.android.yikaowangxiao.gen;

import android.database.Cursor;

import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 试卷列表离线数据表 dao 类
 */
public class TableOfExampaperListBeanDao extends AbstractDao<TableOfExampaperListBean, Long> {

    public static final String TABLENAME = "TABLE_OF_EXAMPAPER_LIST_BEAN";

    public static class Properties {
        public final static Property PrimaryId = new Property(0, Long.class, "primaryId", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Examid = new Property(2, String.class, "examid", false, "EXAMID");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    public TableOfExampaperListBeanDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // No unique constraint covers PHONE and EXAMID, so the table itself allows several rows
        // for the same pair.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PHONE\" TEXT,\"EXAMID\" TEXT,\"DATA\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableOfExampaperListBean entity) {
        // Drops the previous bindings so that null fields are written as NULL.
        stmt.clearBindings();
        if (entity.getPrimaryId() != null) {
            stmt.bindLong(1, entity.getPrimaryId());
        }
        // Array index i binds to column i + 2 because index 1 is the key: phone goes to 2, exam id
        // to 3, data to 4.
        String[] texts = {entity.getPhone(), entity.getExamid(), entity.getData()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, TableOfExampaperListBean entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static String str(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public TableOfExampaperListBean readEntity(Cursor cursor, int offset) {
        TableOfExampaperListBean entity = new TableOfExampaperListBean();
        // Builds an empty bean and delegates to the filling overload, so both read paths use one
        // column order.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, TableOfExampaperListBean e, int o) {
        // Columns are read relative to offset o, so the entity's columns can start anywhere in the
        // cursor.
        e.setPrimaryId(readKey(c, o));
        e.setPhone(str(c, o + 1));
        e.setExamid(str(c, o + 2));
        e.setData(str(c, o + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TableOfExampaperListBean entity, long rowId) {
        // Copies the row id SQLite assigned into the bean.
        entity.setPrimaryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableOfExampaperListBean entity) {
        return entity == null ? null : entity.getPrimaryId();
    }

    @Override
    public boolean hasKey(TableOfExampaperListBean entity) {
        // A null primaryId means the row has not been inserted.
        return entity.getPrimaryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
