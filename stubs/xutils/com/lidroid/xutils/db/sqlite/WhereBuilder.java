// Working replacement for xUtils 2 WhereBuilder: a WHERE clause of "column op ?" terms joined by AND, values kept as bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) sql.append(" AND ");
        sql.append(columnName).append(' ').append(op).append(" ?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0")
                : value instanceof Date ? String.valueOf(((Date) value).getTime()) : String.valueOf(value));
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
