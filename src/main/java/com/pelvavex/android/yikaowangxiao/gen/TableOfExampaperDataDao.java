/*
 * greenDAO mapping between TableOfExampaperData and the TABLE_OF_EXAMPAPER_DATA table. Properties,
 * the CREATE TABLE text, bindValues and readEntity share one column order: _id, FLAG, CTYPE,
 * EXAMPAPER_ID, PAPER_TYPE, JSENOFTHEEXAMPAPERBEAN. Adding or moving a column therefore means
 * changing all four together. Inserts leave _id unbound when it is null so SQLite assigns it, and
 * updateKeyAfterInsert copies it back to the entity.
 */
package com.pelvavex.android.yikaowangxiao.gen;

import android.database.Cursor;

import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 试卷数据表 dao 类
 */
public class TableOfExampaperDataDao extends AbstractDao<TableOfExampaperData, Long> {

    public static final String TABLENAME = "TABLE_OF_EXAMPAPER_DATA";

    public static class Properties {
        /**
         * Ordinal 0 is marked as the primary key; the first argument of each Property must equal
         * its column index.
         */
        public final static Property Primary_id = new Property(0, Long.class, "primary_id", true, "_id");
        public final static Property Flag = new Property(1, String.class, "flag", false, "FLAG");
        public final static Property Ctype = new Property(2, String.class, "ctype", false, "CTYPE");
        public final static Property Exampaper_id = new Property(3, String.class, "exampaper_id", false, "EXAMPAPER_ID");
        public final static Property Paper_type = new Property(4, int.class, "paper_type", false, "PAPER_TYPE");
        public final static Property Jsenoftheexampaperbean = new Property(5, String.class, "jsenoftheexampaperbean", false, "JSENOFTHEEXAMPAPERBEAN");
    }

    public TableOfExampaperDataDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // PAPER_TYPE is NOT NULL and read with getInt, unlike the nullable text columns.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"FLAG\" TEXT,\"CTYPE\" TEXT,\"EXAMPAPER_ID\" TEXT,"
                + "\"PAPER_TYPE\" INTEGER NOT NULL ,\"JSENOFTHEEXAMPAPERBEAN\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableOfExampaperData e) {
        // Clearing first means a null field stays SQL NULL instead of keeping the previous row's
        // value.
        stmt.clearBindings();
        if (e.getPrimary_id() != null) {
            stmt.bindLong(1, e.getPrimary_id());
        }
        // The null placeholder sits at bind index 5, so the loop skips it, and index 5
        // (PAPER_TYPE) is bound as a number below. Flag, ctype and exampaper id land on 2 to 4,
        // and the JSON lands on 6.
        String[] texts = {e.getFlag(), e.getCtype(), e.getExampaper_id(), null, e.getJsenoftheexampaperbean()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(5, e.getPaper_type());
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, TableOfExampaperData entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key comes back as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static String str(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public TableOfExampaperData readEntity(Cursor c, int o) {
        // Reads the six columns starting at offset o, in table order, into the all-fields
        // constructor.
        return new TableOfExampaperData(readKey(c, o), str(c, o + 1), str(c, o + 2), str(c, o + 3), c.getInt(o + 4),
                str(c, o + 5));
    }

    @Override
    public void readEntity(Cursor c, TableOfExampaperData e, int o) {
        e.setPrimary_id(readKey(c, o));
        e.setFlag(str(c, o + 1));
        e.setCtype(str(c, o + 2));
        e.setExampaper_id(str(c, o + 3));
        e.setPaper_type(c.getInt(o + 4));
        e.setJsenoftheexampaperbean(str(c, o + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(TableOfExampaperData entity, long rowId) {
        // Writes the SQLite row id into the entity so later updates and deletes can find the row.
        entity.setPrimary_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableOfExampaperData entity) {
        return entity == null ? null : entity.getPrimary_id();
    }

    @Override
    public boolean hasKey(TableOfExampaperData entity) {
        // A null primary_id marks an entity that has not been inserted yet.
        return entity.getPrimary_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run UPDATE statements on this table.
        return true;
    }
}
