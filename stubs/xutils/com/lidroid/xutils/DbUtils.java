// Working replacement for xUtils 2 DbUtils: stores bean objects in SQLite, one table per class (fields as columns, "id" as key).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> DAOS = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;
    private final String path;
    private final Set<Class<?>> created = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public static synchronized DbUtils create(DaoConfig config) {
        File file = config.dbDir == null ? config.context.getDatabasePath(config.dbName) : new File(config.dbDir, config.dbName);
        DbUtils dao = DAOS.get(file.getAbsolutePath());
        if (dao == null || !dao.db.isOpen() || !file.exists()) {
            SQLiteDatabase db;
            if (config.dbDir == null) {
                db = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
            } else {
                file.getParentFile().mkdirs();
                db = SQLiteDatabase.openOrCreateDatabase(file, null);
            }
            dao = new DbUtils(db, file.getAbsolutePath());
            DAOS.put(dao.path, dao);
        }
        return dao;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Field id = table(entity.getClass());
            Object idValue = id == null ? null : id.get(entity);
            ContentValues values = values(entity, auto(id) && (idValue == null || ((Number) idValue).longValue() == 0) ? id : null);
            String name = tableName(entity.getClass());
            if (values.containsKey("id") || id == null) {
                db.replaceOrThrow(name, null, values);
            } else {
                long rowId = db.insertOrThrow(name, null, values);
                if (id.getType() == int.class || id.getType() == Integer.class) id.set(entity, (int) rowId);
                else id.set(entity, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity) throws DbException {
        try {
            Field id = table(entity.getClass());
            Object idValue = id == null ? null : id.get(entity);
            if (idValue == null) throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
            ContentValues values = values(entity, id);
            db.update(tableName(entity.getClass()), values, "id = ?", new String[]{String.valueOf(idValue)});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            table(entityType);
            db.delete(tableName(entityType), whereBuilder.getSql(), whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> list = query(entityType, "SELECT * FROM " + tableName(entityType) + " WHERE id = ? LIMIT 1", new String[]{String.valueOf(idValue)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, "SELECT * FROM " + tableName(entityType), new String[0]);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        String sql = "SELECT * FROM " + tableName(selector.getEntityType()) + where(selector.getWhere())
                + (selector.getOrderBy() == null ? "" : " ORDER BY " + selector.getOrderBy());
        return (List<T>) query(selector.getEntityType(), sql, args(selector.getWhere()));
    }

    public long count(Selector selector) throws DbException {
        Cursor c = null;
        try {
            table(selector.getEntityType());
            c = db.rawQuery("SELECT COUNT(*) FROM " + tableName(selector.getEntityType()) + where(selector.getWhere()), args(selector.getWhere()));
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) c.close();
        }
    }

    private <T> List<T> query(Class<T> type, String sql, String[] args) throws DbException {
        Cursor c = null;
        try {
            table(type);
            c = db.rawQuery(sql, args);
            List<T> list = new ArrayList<T>();
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(entity, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
                    else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
                    else if (t == Date.class) f.set(entity, new Date(c.getLong(i)));
                }
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) c.close();
        }
    }

    private static String where(WhereBuilder w) {
        return w == null ? "" : " WHERE " + w.getSql();
    }

    private static String[] args(WhereBuilder w) {
        return w == null ? new String[0] : w.getArgs();
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private static boolean auto(Field id) {
        return id != null && id.getType() != String.class;
    }

    /** Creates the table of the class if needed and returns its id field (null if it has none). */
    private synchronized Field table(Class<?> type) {
        Field id = null;
        StringBuilder cols = new StringBuilder();
        for (Field f : columns(type)) {
            // Only a field named exactly id becomes the key in this stub; xUtils also takes a
            // field named _id or one marked with its @Id annotation.
            if (f.getName().equals("id")) id = f;
            Class<?> t = f.getType();
            String sqlType = t == String.class ? "TEXT" : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "INTEGER";
            if (cols.length() > 0) cols.append(", ");
            cols.append(f.getName()).append(' ').append(f == id ? (auto(id) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType + " PRIMARY KEY") : sqlType);
        }
        if (created.add(type)) db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(type) + " (" + cols + ")");
        return id;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                // Only the transient modifier leaves a field out here; xUtils also skips fields
                // marked with its @Transient annotation.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // char, byte and short fields are not stored in this stub, though xUtils has
                // column converters for them.
                if (t.isPrimitive() && t != char.class && t != byte.class && t != short.class || t == String.class || t == Integer.class
                        || t == Long.class || t == Boolean.class || t == Double.class || t == Float.class || t == Date.class) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static ContentValues values(Object entity, Field skip) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            if (f.equals(skip)) continue;
            Object v = f.get(entity);
            String k = f.getName();
            if (v == null) values.putNull(k);
            else if (v instanceof String) values.put(k, (String) v);
            else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Date) values.put(k, ((Date) v).getTime());
            else if (v instanceof Double || v instanceof Float) values.put(k, ((Number) v).doubleValue());
            else values.put(k, ((Number) v).longValue());
        }
        return values;
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private String dbDir;
        /**
         * Kept but never read in this stub, so changing it upgrades nothing; xUtils compares it
         * with the stored database version and runs its upgrade step.
         */
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
