/*
 * Wraps a response as a String flag, a String infos text and a nested TicketInfoBean, each with a
 * plain getter and setter, plus a toString over all three.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class NoneIdTicket {
    private String flag;
    private String infos;
    private TicketInfoBean data;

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

    public TicketInfoBean getData() {
        return data;
    }

    public void setData(TicketInfoBean data) {
        this.data = data;
    }

    /**
     * Prints the nested data through TicketInfoBean's own toString, or as null when it is unset.
     */
    @Override
    public String toString() {
        return "NoneIdTicket{" +
                "flag='" + flag + '\'' +
                ", infos='" + infos + '\'' +
                ", data=" + data +
                '}';
    }
}
