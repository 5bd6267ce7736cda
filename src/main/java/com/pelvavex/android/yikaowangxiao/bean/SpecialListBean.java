/*
 * Wraps the special-practice list reply: a string flag plus a DataSpecialBeanX that holds the
 * counts and the category tree, both replaceable through setters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 专项练习列表
 */
public class SpecialListBean {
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
