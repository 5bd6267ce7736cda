/*
 * Holds one order's details: code, status, pay type, course price, coupon amount, amount paid,
 * order time, and the courses bought, where package courses nest their member courses.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    private String order_code;
    private String order_status;
    private String pay_type;
    /**
     * Amounts arrive as strings, and nothing here derives pay_fee from course_price and
     * coupon_price. Parse each value before doing any arithmetic.
     */
    private String course_price;
    private String coupon_price;
    private String pay_fee;
    private String order_time;
    private List<Courses> courses;

    public String getOrder_code() {
        return order_code;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCourse_price() {
        return course_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public String getOrder_time() {
        return order_time;
    }

    public List<Courses> getCourses() {
        return courses;
    }
}
