/*
 * Fetches the daily question as soon as the object is constructed and delivers the Gson-parsed
 * DailyAnswerBean through DailyAnswerIF. Unlike the ResponseIF-based controls it uses a BaseIF
 * callback and shows no dialog. A transport failure is forwarded as requestError, and a nologin
 * response is ignored.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.DailyAnswerBean;
import com.pelvavex.android.yikaowangxiao.interfaces.DailyAnswerIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * @des 每日一答的数据请求接口
 */

public class DailyAnswerControl {

    private Activity activity;
    private DailyAnswerIF dailyAnswerIF;

    //每日一答实体类
    private DailyAnswerBean dailyAnswerBean;

    public DailyAnswerControl(Activity activity, DailyAnswerIF dailyAnswerIF) {

        this.activity = activity;
        this.dailyAnswerIF = dailyAnswerIF;

        //数据请求
        getDailyAnswerData();

    }

    /**
     * Sends an empty form to the daily-answer endpoint; the response is handled asynchronously in
     * the BaseIF callback.
     */
    private void getDailyAnswerData() {

        FormBody.Builder body = new FormBody.Builder();

        StringBuilder sb = new StringBuilder();
        // Joins the built fields as name=value pairs separated by &, for example a=1&b=2. With no
        // fields added, the loop runs zero times.
        for (int i = 0; i < body.build().size(); i++) {
            sb.append(body.build().name(i) + "=" + body.build().value(i));
            if (i != body.build().size() - 1){
                sb.append("&");
            }
        }

        OkhttpUtil.postDataHttp(body, "http://questions.example/publicApp/Dailyanswer", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {

                // Logs the raw response at error level before parsing.
                LogUtil.e("DailyAnswerBean", "=====" + responseResult);

                try {
                    Gson gson = new Gson();
                    // On JsonSyntaxException the trace is printed and the interface is not told,
                    // so the screen receives neither data nor requestError.
                    dailyAnswerBean = gson.fromJson(responseResult, DailyAnswerBean.class);

                    dailyAnswerIF.setDailyAnswerData(dailyAnswerBean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestError() {

                // A transport failure is passed straight to the interface.
                dailyAnswerIF.requestError();

            }

            // A nologin response produces no callback to the interface.
            @Override
            public void nologin(String string) {

            }
        });


    }
}
