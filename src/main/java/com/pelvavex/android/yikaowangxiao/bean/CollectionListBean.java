/*
 * Outer subject-list reply holding a flag and the CollectionListCommonBean that wraps the entries.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 错题/收藏的科目列表
 */
public class CollectionListBean {
    private String flag;
    private CollectionListCommonBean data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public CollectionListCommonBean getData() {
        return data;
    }

    public void setData(CollectionListCommonBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints with Object's default toString, because CollectionListCommonBean does not
        // override it, so the entries themselves are not shown.
        return "CollectionListBean{" + "flag=" + flag + ", " + "data=" + data + "}";
    }
}
