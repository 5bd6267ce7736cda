/*
 * One order in the list: its order id and order code, plus the id and title of its course. All are
 * strings with getters only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 订单列表中的一条订单
 */
public class Order_list {
    private String order_id;
    private String order_code;
    private String course_id;
    private String course_title;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_title() {
        return course_title;
    }
}
