/*
 * Wraps the knowledge tree for wrong or collected questions: a string flag plus a DataSpecialBeanX
 * that holds the counts and the category tree.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 错题/收藏的知识点树
 */
public class ErrorKnowledgeListBean {
    private String flag;
    private DataSpecialBeanX data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public DataSpecialBeanX getData() {
        return data;
    }

    public void setData(DataSpecialBeanX data) {
        this.data = data;
    }
}
