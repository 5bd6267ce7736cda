/*
 * Represents one node of a category tree: id, pid_id, fid, name and a total count. Child nodes of
 * the same type sit in code, so a tree can nest to any depth.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 分类树的一个节点，code 为下一层
 */
public class DataSpecialBean {
    private String id;
    private String pid_id;
    private String fid;
    private String name;
    private String total;
    /**
     * Child nodes one level down. Walking the tree means recursing into this list for each node,
     * with a null check before iterating.
     */
    private List<DataSpecialBean> code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid_id() {
        return pid_id;
    }

    public void setPid_id(String pid_id) {
        this.pid_id = pid_id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataSpecialBean> getCode() {
        return code;
    }

    public void setCode(List<DataSpecialBean> code) {
        this.code = code;
    }
}
