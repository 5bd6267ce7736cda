/*
 * Mutable reply holder for a flag and a message, both strings with getters and setters; no value
 * is interpreted here.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 收藏、纠错等的返回
 */
public class CollectBean {
    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
