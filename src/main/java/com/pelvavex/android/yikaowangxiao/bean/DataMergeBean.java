/*
 * Exposes only a string flag from a reply, through a single getter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class DataMergeBean {
    private String flag;

    public String getFlag() {
        return flag;
    }
}
