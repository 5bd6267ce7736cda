/*
 * Holds an int flag, an infos message and a SubmitOrderBeanData payload, with a toString.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class SubmitOrderBean {

    /**
     * A primitive flag reads 0 until set.
     */
    private int flag;
    private SubmitOrderBeanData data;
    private String infos;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SubmitOrderBeanData getData() {
        return data;
    }

    public void setData(SubmitOrderBeanData data) {
        this.data = data;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        // infos is quoted and data prints through its own toString, e.g. flag=0, data=null,
        // infos='null' for a fresh instance.
        return "SubmitOrderBean{" +
                "flag=" + flag +
                ", data=" + data +
                ", infos='" + infos + '\'' +
                '}';
    }
}
