/*
 * Holds the banner reply: a status string and the list of banner images. Its toString prints both,
 * using each item's own toString for the list.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 轮播图返回：status 与图片列表
 */
public class FindAdBean {
    private String status;
    private List<FindAdBeanData> data;

    public String getStatus() {
        return status;
    }

    public List<FindAdBeanData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FindAdBean{status='" + status + "', data=" + data + '}';
    }
}
