/*
 * Getter-only holder for one category's id and name plus its subcategories as GroupMember items.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 一级考试分类及其二级分类
 */
public class AddentionDataBean {
    private String id;
    private String name;
    private List<GroupMember> subcategory_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GroupMember> getSubcategory_list() {
        return subcategory_list;
    }
}
