/*
 * Loads the advertisement for an exam paper with a signed GET whose query is built from op, postid
 * and a freshly computed sign. The Gson-parsed FindAdBean is passed to ExamPaperAdIF. The request
 * is issued from the constructor, right after the parameters are stored.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.FindAdBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ExamPaperAdIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SignsFindUtil;

public class ExamPaperAdControl {

    private Activity activity;
    //IF
    private ExamPaperAdIF examPaperAdIF;
    //bean
    private FindAdBean findAdBean;
    //请求参数
    private String op;
    private String postid;

    /**
     * The fields must be set before getExamPaperAdData, which reads op and postid when it builds
     * the URL.
     */
    public ExamPaperAdControl(Activity activity, ExamPaperAdIF examPaperAdIF, String op, String postid) {

        this.activity = activity;
        this.examPaperAdIF = examPaperAdIF;
        this.op = op;
        this.postid = postid;

        getExamPaperAdData();
    }

    private void getExamPaperAdData() {

        // A new SignsFindUtil is created, and the sign is computed again on every request.
        SignsFindUtil signsFindUtil = new SignsFindUtil();
        String sign = signsFindUtil.getSign();

        // Values are inserted as given, so op=ad and postid=7 produce ?op=ad&postid=7&sign=
        // followed by the computed sign.
        String examPaperAdUrl = "http://www.portal.example/api.php?op=" + op + "&postid=" + postid + "&sign=" + sign;
        // The full URL, sign included, is written to the error log.
        LogUtil.e("examPaperAdUrl", "=====" + examPaperAdUrl);
        // Failures and parse errors go to requestError, and a nologin response is ignored.
        OkhttpUtil.getDataHttp(examPaperAdUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String s) {

                LogUtil.e("examPaperAdData", "=====" + s);
                try {
                    Gson gson = new Gson();
                    // The parsed bean is kept in the field as well as passed to
                    // setExamPaperAdData.
                    findAdBean = gson.fromJson(s, FindAdBean.class);

                    examPaperAdIF.setExamPaperAdData(findAdBean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    examPaperAdIF.requestError();
                }


            }

            @Override
            public void requestError() {

                examPaperAdIF.requestError();

            }

            @Override
            public void nologin(String string) {

            }
        });


    }
}
