/*
 * One special-practice entry: id, pid_id, name and total as strings. These are the same
 * identifying fields a DataSpecialBean node has, but with no children, so it describes a single
 * flat entry.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 专项练习条目
 */
public class RefreshSubjectSpecialBean {
    private String id;
    private String pid_id;
    private String name;
    private String total;

    public String getId() {
        return id;
    }

    public String getPid_id() {
        return pid_id;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "RefreshSubjectSpecialBean{id='" + id + "', pid_id='" + pid_id + "', name='" + name + "', total='" + total + "'}";
    }
}
