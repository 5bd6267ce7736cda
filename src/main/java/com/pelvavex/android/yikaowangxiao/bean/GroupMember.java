/*
 * A second-level exam category: id and name strings with getters only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 二级考试分类
 */
public class GroupMember {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
