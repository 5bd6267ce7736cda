/*
 * Submits an order for a course and passes the parsed SignResultBean to a SignResultIF. The
 * constructor used decides the request. Without a coupon code it posts course_id and client_type 3
 * to one order endpoint. With a coupon code it posts only coupon_code to another. The request
 * starts at construction, and only a successful response reaches the listener.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.SignResultBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.interfaces.SignResultIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class SignResultControl {
    private Activity activity;
    private SignResultIF signResultIF;
    private String courseId;
    private String couponCode;
    private SignResultBean signResultBean;

    public SignResultControl(Activity activity, SignResultIF signResultIF, String courseId) {
        this.activity = activity;
        this.signResultIF = signResultIF;
        this.courseId = courseId;
        getSignResultData();
    }

    /**
     * Passing a null couponCode here behaves exactly like the three-argument constructor.
     */
    public SignResultControl(Activity activity, SignResultIF signResultIF, String courseId, String couponCode) {
        this.activity = activity;
        this.signResultIF = signResultIF;
        this.courseId = courseId;
        this.couponCode = couponCode;
        getSignResultData();
    }

    private void getSignResultData() {
        FormBody.Builder builder = new FormBody.Builder();
        String url;
        // Only null selects the course branch, so an empty coupon string still takes the coupon
        // path.
        if (couponCode == null) {
            url = "http://e.exam-portal.example/app_order_v1/add_zero_order/";
            builder.add("course_id", courseId);
            builder.add("client_type", "3");
        } else {
            url = "http://e.exam-portal.example/app_order_v1/order_add_2/";
            builder.add("coupon_code", couponCode);
        }
        OkhttpUtil.postOccAsynHttp(builder, url, activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {

                Gson gson = new Gson();
                // This callback has no try block, so a JsonSyntaxException from malformed JSON
                // leaves the callback and setSignData is not reached.
                SignResultBean signResultBean = gson.fromJson(responseResult, SignResultBean.class);
                signResultIF.setSignData(signResultBean);
            }

            // Failures and nologin do not notify the listener, so on error it never receives a
            // result.
            @Override
            public void requestError() {
            }

            @Override
            public void requestErrorNet() {
            }

            @Override
            public void nologin(String v) {
            }
        });
    }
}
