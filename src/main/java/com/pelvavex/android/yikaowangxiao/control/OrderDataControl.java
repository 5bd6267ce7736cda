/*
 * Posts an order status to the order-list endpoint and passes the parsed list data to a BaseTwoIF
 * listener. Construction sends nothing; each getOrderData call issues one request.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.OrderBean;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class OrderDataControl {

    private Activity activity;
    private BaseTwoIF baseIF;

    public OrderDataControl(Activity activity, BaseTwoIF baseIF) {
        this.activity = activity;
        this.baseIF = baseIF;
    }

    public void getOrderData(String order_status) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("order_status", order_status);
        OkhttpUtil.postOccAsynHttp(builder, "http://api.lessons.example/app_order_v1/order_get_list/", activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {

                try {
                    Gson gson = new Gson();
                    OrderBean orderBean = gson.fromJson(responseResult, OrderBean.class);
                    // Any exception, from parsing or from a null bean, is caught and logged, so
                    // the listener is not called for that response.
                    baseIF.getNetData(orderBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The error and login callbacks are empty, so a failed request reaches the caller
            // through no callback at all.
            @Override
            public void requestError() {

            }

            @Override
            public void requestErrorNet() {

            }

            @Override
            public void nologin(String forwardUrl) {

            }
        });

    }


}
