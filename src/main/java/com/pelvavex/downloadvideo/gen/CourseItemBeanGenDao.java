/*
 * Maps CourseItemBeanGen to the COURSEITEMBEAN table for greenDAO. createTable lays out twelve
 * columns with id as a text primary key, and bindValues writes an entity into insert and update
 * statements by position. readKey and the two readEntity methods rebuild keys and entities from
 * cursor rows. Column positions must agree in three places: bindValues (1-based), the cursor reads
 * (0-based from offset) and Properties, so a new field means changing all three together.
 */
package com.pelvavex.downloadvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 下载课程 dao 类
 */
public class CourseItemBeanGenDao extends AbstractDao<CourseItemBeanGen, String> {

    public static final String TABLENAME = "COURSEITEMBEAN";

    public CourseItemBeanGenDao(DaoConfig config) {
        super(config);
    }

    public CourseItemBeanGenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes positions 0 to 11, which the cursor reads and the Properties
        // ordinals depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSEITEMBEAN\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"image\" TEXT," + // 2: image
                "\"size\" TEXT," + // 3: size
                "\"sum\" TEXT," + // 4: sum
                "\"checked\" INTEGER NOT NULL ," + // 5: checked
                "\"price\" TEXT," + // 6: price
                "\"preferential\" TEXT," + // 7: preferential
                "\"course_validity\" TEXT," + // 8: course_validity
                "\"lessonnum\" TEXT," + // 9: lessonnum
                "\"sale_num\" TEXT," + // 10: sale_num
                "\"type_job_name\" TEXT);"); // 11: type_job_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSEITEMBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseItemBeanGen entity) {
        // Statements are reused, and a null field skips its bind, so clearing first is what leaves
        // that column NULL rather than holding the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the column index: id is column 0 and bind
            // position 1.
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(4, size);
        }

        String sum = entity.getSum();
        if (sum != null) {
            stmt.bindString(5, sum);
        }
        // checked always binds, as 1 or 0, which satisfies the column's NOT NULL rule.
        stmt.bindLong(6, entity.getChecked() ? 1L : 0L);

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }

        String preferential = entity.getPreferential();
        if (preferential != null) {
            stmt.bindString(8, preferential);
        }

        String course_validity = entity.getCourse_validity();
        if (course_validity != null) {
            stmt.bindString(9, course_validity);
        }

        String lessonnum = entity.getLessonnum();
        if (lessonnum != null) {
            stmt.bindString(10, lessonnum);
        }

        String sale_num = entity.getSale_num();
        if (sale_num != null) {
            stmt.bindString(11, sale_num);
        }

        String type_job_name = entity.getType_job_name();
        if (type_job_name != null) {
            stmt.bindString(12, type_job_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseItemBeanGen entity) {
        // Wraps the raw SQLiteStatement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; offset is nonzero when this entity's columns start after
        // others in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CourseItemBeanGen readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, turning SQL NULL into null for every
        // text column and any nonzero checked value into true.
        CourseItemBeanGen entity = new CourseItemBeanGen( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // size
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sum
                cursor.getShort(offset + 5) != 0, // checked
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // preferential
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // course_validity
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lessonnum
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sale_num
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // type_job_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseItemBeanGen entity, int offset) {
        // Refills an existing entity in place, setter by setter, in the same column order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChecked(cursor.getShort(offset + 5) != 0);
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPreferential(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourse_validity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLessonnum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSale_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType_job_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(CourseItemBeanGen entity, long rowId) {
        // The key is the id the entity already carries, so the SQLite row id from the insert is
        // ignored; a null id is returned as null.
        return entity.getId();
    }

    @Override
    public String getKey(CourseItemBeanGen entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseItemBeanGen entity) {
        // An entity counts as keyed once its id is set; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable for greenDAO.
        return true;
    }

    /**
     * Properties of entity CourseItemBeanGen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must equal the column's position in createTable, and Id is the only primary
         * key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Image = new Property(2, String.class, "image", false, "image");
        public final static Property Size = new Property(3, String.class, "size", false, "size");
        public final static Property Sum = new Property(4, String.class, "sum", false, "sum");
        public final static Property Checked = new Property(5, boolean.class, "checked", false, "checked");
        public final static Property Price = new Property(6, String.class, "price", false, "price");
        public final static Property Preferential = new Property(7, String.class, "preferential", false, "preferential");
        public final static Property Course_validity = new Property(8, String.class, "course_validity", false, "course_validity");
        public final static Property Lessonnum = new Property(9, String.class, "lessonnum", false, "lessonnum");
        public final static Property Sale_num = new Property(10, String.class, "sale_num", false, "sale_num");
        public final static Property Type_job_name = new Property(11, String.class, "type_job_name", false, "type_job_name");
    }
}
