/*
 * Fetches one page of practice records. The constructor stores the page number and sends the
 * request at once. Gson maps the reply into a PracticeRecordsBean, which is passed to
 * PracticeRecordsIF. Malformed JSON and a failed request both end in requestError, so the caller
 * sees a single error path.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.PracticeRecordsBean;
import com.pelvavex.android.yikaowangxiao.interfaces.PracticeRecordsIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * 练习记录Control
 */

public class PracticeRecordsControl {
    /**
     * Latest parsed reply, replaced each time the callback runs.
     */
    private PracticeRecordsBean practiceRecordsBean;
    private Activity activity;
    private PracticeRecordsIF practiceRecordsIF;
    private int pageNum;

    public PracticeRecordsControl(Activity activity, PracticeRecordsIF practiceRecordsIF, int pageNum) {
        this.activity = activity;
        this.practiceRecordsIF = practiceRecordsIF;
        this.pageNum = pageNum;
        getAnswerRecodData();
    }

    /**
     * The reply is not checked for a success flag; any well-formed JSON is delivered, so an error
     * body still reaches setPracticRecordsBean as a bean.
     */
    private void getAnswerRecodData() {
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder sb = new StringBuilder();
        builder.add("p", pageNum + "");

        // For pageNum 3 the joined string is "p=3".
        for (int i = 0; i < builder.build().size(); i++) {//将数据形成一个String类型
            sb.append(builder.build().name(i)).append("=").append(builder.build().value(i));
            if (i != builder.build().size() - 1) {
                sb.append("&");
            }
        }

        OkhttpUtil.postDataHttp(builder, "http://m.question-bank.example/publicApp/PracticeRecords", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("PrecticeRecordsData","====="+responseResult);

                try {
                    Gson gson = new Gson();
                    practiceRecordsBean = gson.fromJson(responseResult,PracticeRecordsBean.class);
                    practiceRecordsIF.setPracticRecordsBean(practiceRecordsBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    practiceRecordsIF.requestError();
                }
            }

            @Override
            public void requestError() {
                practiceRecordsIF.requestError();
            }

            // nologin is empty, so a session failure produces no callback and the caller gets
            // neither data nor an error.
            @Override
            public void nologin(String msg) {

            }
        });
    }
}
