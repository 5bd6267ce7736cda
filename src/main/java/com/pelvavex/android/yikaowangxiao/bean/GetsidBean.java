/*
 * Reads an sid string from a reply shaped as data.sid, through getData().getSid(). The nested
 * DataBean is a separate type from the package's question DataBean.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class GetsidBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
