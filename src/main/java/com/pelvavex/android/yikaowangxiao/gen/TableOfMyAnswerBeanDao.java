/*
 * greenDAO mapping between TableOfMyAnswerBean and TABLE_OF_MY_ANSWER_BEAN: an autoincrement _id
 * followed by ten text columns, PHONE through USETIME. The Properties ordinals, the CREATE TABLE
 * column order, the texts array in bindValues and the offsets in both readEntity overloads all
 * follow that one order, so a column change has to touch each of them. Every non-key value,
 * including paper type, start time and use time, is stored and read as a string.
 */
package com.pelvavex.android.yikaowangxiao.gen;

import android.database.Cursor;

import com.pelvavex.android.yikaowangxiao.bean.TableOfMyAnswerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 我的答题数据表 dao 类
 */
public class TableOfMyAnswerBeanDao extends AbstractDao<TableOfMyAnswerBean, Long> {

    public static final String TABLENAME = "TABLE_OF_MY_ANSWER_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Answer_id = new Property(2, String.class, "answer_id", false, "ANSWER_ID");
        public final static Property Exampaper_id = new Property(3, String.class, "exampaper_id", false, "EXAMPAPER_ID");
        public final static Property Parameters = new Property(4, String.class, "parameters", false, "PARAMETERS");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Completion = new Property(6, String.class, "completion", false, "COMPLETION");
        /**
         * Stored as TEXT here, whereas the exam paper data table keeps its paper type as a NOT
         * NULL integer.
         */
        public final static Property Paper_type = new Property(7, String.class, "paper_type", false, "PAPER_TYPE");
        public final static Property Starttime = new Property(8, String.class, "starttime", false, "STARTTIME");
        public final static Property Commit_complete = new Property(9, String.class, "commit_complete", false, "COMMIT_COMPLETE");
        public final static Property Usetime = new Property(10, String.class, "usetime", false, "USETIME");
    }

    public TableOfMyAnswerBeanDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Every column except _id is nullable TEXT.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PHONE\" TEXT,\"ANSWER_ID\" TEXT,\"EXAMPAPER_ID\" TEXT,"
                + "\"PARAMETERS\" TEXT,\"STATUS\" TEXT,\"COMPLETION\" TEXT,\"PAPER_TYPE\" TEXT,\"STARTTIME\" TEXT,"
                + "\"COMMIT_COMPLETE\" TEXT,\"USETIME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableOfMyAnswerBean e) {
        // Clearing first keeps a null field NULL rather than reusing a stale binding.
        stmt.clearBindings();
        if (e.getId() != null) {
            stmt.bindLong(1, e.getId());
        }
        // Position i binds to column i + 2; for example, phone goes to 2, status to 6 and usetime
        // to 11. The order must match the CREATE TABLE text.
        String[] texts = {e.getPhone(), e.getAnswer_id(), e.getExampaper_id(), e.getParameters(), e.getStatus(),
                e.getCompletion(), e.getPaper_type(), e.getStarttime(), e.getCommit_complete(), e.getUsetime()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, TableOfMyAnswerBean entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key maps to null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static String str(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public TableOfMyAnswerBean readEntity(Cursor c, int o) {
        // Offsets o+1 to o+10 follow the same order as the texts array in bindValues.
        return new TableOfMyAnswerBean(readKey(c, o), str(c, o + 1), str(c, o + 2), str(c, o + 3), str(c, o + 4),
                str(c, o + 5), str(c, o + 6), str(c, o + 7), str(c, o + 8), str(c, o + 9), str(c, o + 10));
    }

    @Override
    public void readEntity(Cursor c, TableOfMyAnswerBean e, int o) {
        // Fills an existing entity in place, reading the same offsets as the constructor path.
        e.setId(readKey(c, o));
        e.setPhone(str(c, o + 1));
        e.setAnswer_id(str(c, o + 2));
        e.setExampaper_id(str(c, o + 3));
        e.setParameters(str(c, o + 4));
        e.setStatus(str(c, o + 5));
        e.setCompletion(str(c, o + 6));
        e.setPaper_type(str(c, o + 7));
        e.setStarttime(str(c, o + 8));
        e.setCommit_complete(str(c, o + 9));
        e.setUsetime(str(c, o + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TableOfMyAnswerBean entity, long rowId) {
        // Writes the new row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TableOfMyAnswerBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(TableOfMyAnswerBean entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows UPDATE statements on stored rows.
        return true;
    }
}
