/*
 * Wraps an order-detail response as a String flag, a String infos text and a nested
 * OrderDetailBean, each with a plain getter and setter, plus a toString over all three.
 */
package com.pelvavex.android.yikaowangxiao.bean;

// 订单详情
public class OrderDetailsBean {

    private String flag;
    private String infos;
    private OrderDetailBean data;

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

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }

    /**
     * Prints the nested data through OrderDetailBean's own toString, or as null when it is unset.
     */
    @Override
    public String toString() {
        return "OrderDetailsBean{" +
                "flag='" + flag + '\'' +
                ", infos='" + infos + '\'' +
                ", data=" + data +
                '}';
    }
}
