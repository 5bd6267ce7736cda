/*
 * Wraps a reply as a string flag plus a SerialNumDataBean body, with getters only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class SerialNumBean {
    private String flag;
    private SerialNumDataBean data;

    public String getFlag() {
        return flag;
    }

    public SerialNumDataBean getData() {
        return data;
    }
}
