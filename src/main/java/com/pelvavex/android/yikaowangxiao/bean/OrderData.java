/*
 * Holds an order list page: the order count as a string and the Order_list entries, read through
 * getters only.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 订单列表：订单数和订单
 */
public class OrderData {
    private String number;
    private List<Order_list> order_list;

    public String getNumber() {
        return number;
    }

    public List<Order_list> getOrder_list() {
        return order_list;
    }
}
