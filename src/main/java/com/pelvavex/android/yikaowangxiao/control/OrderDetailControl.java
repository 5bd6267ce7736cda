/*
 * Sends three requests for one order or course through an OrderDetailIF: fetching the order's
 * details, cancelling it, and signing up for a zero-price course. The constructor only stores the
 * ids, and each public method sends one request. The listener is also cast to Activity for every
 * request, so it must be an Activity, or each call fails with ClassCastException.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.OrderDetailsBean;
import com.pelvavex.android.yikaowangxiao.interfaces.OrderDetailIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

import org.json.JSONObject;

public class OrderDetailControl {

    private OrderDetailIF anIf;
    private String orderId;
    private String courseId;

    public OrderDetailControl(OrderDetailIF anIf, String orderId, String courseId) {

        this.anIf = anIf;
        this.orderId = orderId;
        this.courseId = courseId;

    }

    public void getOrderDetailData() {
        // Every response path except nologin hides the dialog shown here.
        anIf.showdialog();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("order_id", orderId);
        OkhttpUtil.postOccAsynHttp(builder, "http://api.lessons.example/app_order_v1/order_get_info/", (Activity) anIf, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {

                try {
                    Gson gson = new Gson();
                    OrderDetailsBean orderDetailBean = gson.fromJson(responseResult, OrderDetailsBean.class);
                    // A null result from Gson is passed on unchecked. An exception skips the
                    // listener call, but the finally block still hides the dialog.
                    anIf.getNetData(orderDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    anIf.hidedialog();
                }
            }

            @Override
            public void requestError() {
                anIf.hidedialog();
            }

            @Override
            public void requestErrorNet() {
                anIf.hidedialog();
            }

            @Override
            public void nologin(String forwardUrl) {

            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("order_id", orderId);

        // No dialog is shown for cancelling, and every outcome except nologin ends in a message
        // call.
        OkhttpUtil.postOccAsynHttp(builder, "http://api.lessons.example/app_order_v1/cancel_order/", (Activity) anIf, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    String infos = jsonObject.getString("infos");
                    // Success is judged by the exact server text "操作成功". Any other infos text is
                    // shown as it is, and a missing key or bad JSON shows "取消失败" instead.
                    if (infos.equals("操作成功")) {
                        anIf.message("取消成功");

                    } else {
                        anIf.message(infos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    anIf.message("取消失败");
                }
            }

            @Override
            public void requestError() {
                anIf.message("取消失败");
            }

            @Override
            public void requestErrorNet() {
                anIf.message("取消失败");
            }

            @Override
            public void nologin(String forwardUrl) {

            }
        });
    }

    /**
     * 零元订单直接报名
     */
    public void signUp() {

        anIf.showdialog();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("course_id", courseId);
        // client_type here is "3", not the "android" string that the lesson request sends.
        builder.add("client_type", "3");

        OkhttpUtil.postOccAsynHttp(builder, "http://api.lessons.example/app_order_v1/add_zero_order/", (Activity) anIf, new ResponseIF() {
            // The response body is ignored. Success and failure both just hide the dialog, so the
            // caller is not told whether sign-up worked.
            @Override
            public void getHttpData(String responseResult) {
                anIf.hidedialog();
            }

            @Override
            public void requestError() {
                anIf.hidedialog();
            }

            @Override
            public void requestErrorNet() {
                anIf.hidedialog();

            }

            @Override
            public void nologin(String forwardUrl) {

            }
        });

    }

}
