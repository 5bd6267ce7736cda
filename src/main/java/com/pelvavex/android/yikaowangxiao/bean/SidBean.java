/*
 * Holds a response with an int flag, infos text and a SidBeanData payload.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class SidBean {

    /**
     * flag is a primitive int, so an absent value reads 0.
     */
    private int flag;
    private String infos;
    private SidBeanData data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public SidBeanData getData() {
        return data;
    }

    public void setData(SidBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part prints through SidBeanData's own toString, or as null if unset.
        return "SidBean{" +
                "flag=" + flag +
                ", infos='" + infos + '\'' +
                ", data=" + data +
                '}';
    }
}
