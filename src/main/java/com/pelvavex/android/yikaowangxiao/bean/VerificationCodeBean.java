/*
 * Models a reply made of a String flag, a message in infos and a list of DataBean entries.
 * Accessors set and read each part, and toString joins them for logging.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.ArrayList;

public class VerificationCodeBean {

    /**
     * flag : 0
     * infos : 电话格式错误
     * data : []
     */

    private String flag;
    private String infos;
    /**
     * Null until set; a reply such as the one shown above would give an empty list, not null.
     */
    private ArrayList<DataBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VerificationCodeBean{" +
                "flag='" + flag + '\'' +
                ", infos='" + infos + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Has no fields, so each element of data carries no values; only the count of entries can be
     * read from it.
     */
    public static class DataBean {
    }
}
