/*
 * Gson target for the lesson info reply: fields are set by name from the JSON, and toString prints
 * both flag and data.
 */
package com.pelvavex.downloadvideo.bean;

/**
 * lesson_get_info 的返回：flag 为 "1" 时 data 有效
 */
public class M3u8Bean {
    private String flag;
    private M3u8BeanData data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public M3u8BeanData getData() {
        return data;
    }

    public void setData(M3u8BeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "M3u8Bean{flag='" + flag + "', data=" + data + '}';
    }
}
