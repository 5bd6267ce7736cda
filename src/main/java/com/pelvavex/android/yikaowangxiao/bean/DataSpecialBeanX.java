/*
 * Holds a special-practice list: the total question count and the user's answered count as
 * strings, plus the top level of the DataSpecialBean tree. For example, total "200" and usernum
 * "50" leave 150 questions unanswered.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 专项练习列表内容：总题数、已答题数与分类树
 */
public class DataSpecialBeanX {
    private String total;
    private String usernum;
    private List<DataSpecialBean> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public List<DataSpecialBean> getData() {
        return data;
    }

    public void setData(List<DataSpecialBean> data) {
        this.data = data;
    }
}
