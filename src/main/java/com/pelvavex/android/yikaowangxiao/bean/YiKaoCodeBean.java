/*
 * Models a reply made of a String flag, a message in infos and a list of DataBean entries, with
 * plain accessors and a toString for logging. Its nested DataBean declares no fields.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.ArrayList;

public class YiKaoCodeBean {

    /**
     * flag : 0
     * infos : 该地区暂无考试
     * data : []
     */

    private String flag;
    private String infos;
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

    /**
     * The printed label is CodeBean rather than the class name, so log output for this type
     * appears under that label.
     */
    @Override
    public String toString() {
        return "CodeBean{" +
                "flag='" + flag + '\'' +
                ", infos='" + infos + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * With no fields, each list entry carries nothing beyond its presence in the list.
     */
    public static class DataBean {

        public DataBean() {
        }


    }
}
