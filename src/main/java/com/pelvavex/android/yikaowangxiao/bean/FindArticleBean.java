/*
 * Pairs a String flag with a list of FindArticleDataBean items, each held in a plain field with a
 * getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

// 查找文章
public class FindArticleBean {

    private String flag;
    private List<FindArticleDataBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<FindArticleDataBean> getData() {
        return data;
    }

    public void setData(List<FindArticleDataBean> data) {
        this.data = data;
    }

    /**
     * Prints flag in quotes and the list through its own toString, so an unset list shows as null.
     */
    @Override
    public String toString() {
        return "FindArticleBean{" +
                "flag='" + flag + '\'' +
                ", data=" + data +
                '}';
    }
}
