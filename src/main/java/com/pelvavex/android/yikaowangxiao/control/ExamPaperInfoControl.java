/*
 * Posts an exam paper id and an answer id to fetch paper details for switching papers on the exam
 * screen. The response is only written to the log. Nothing is parsed or delivered to
 * ExamPaperInfoIF, and requestError and nologin do nothing.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ExamPaperInfoIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * @des 考试页面试卷详情切换
 */

public class ExamPaperInfoControl {

    private Activity activity;
    //接口
    private ExamPaperInfoIF examPaperInfoIF;
    //Bean
    private RefreshSubjectBean refreshSubjectBean;
    //参数
    private String examPaperId;
    private String answerId;

    /**
     * Both ids are stored before the request starts, because getExamPaperInfoData reads them from
     * the fields.
     */
    public ExamPaperInfoControl(Activity activity, ExamPaperInfoIF examPaperInfoIF, String examPaperId, String answerId) {

        this.activity = activity;
        this.examPaperInfoIF = examPaperInfoIF;
        this.examPaperId = examPaperId;
        this.answerId = answerId;

        getExamPaperInfoData();
    }

    private void getExamPaperInfoData() {

        //参数
        FormBody.Builder body = new FormBody.Builder();
        // The ids are sent as the form fields exampaper_id and answer_id.
        body.add("exampaper_id", examPaperId);
        body.add("answer_id", answerId);

        //拼接参数
        StringBuilder sb = new StringBuilder();
        // Joins the built fields as name=value pairs separated by &. With ids 3 and 9 this yields
        // exampaper_id=3&answer_id=9. body.build() is called anew on each access.
        for (int i = 0; i < body.build().size(); i++) {
            sb.append(body.build().name(i) + "=" + body.build().value(i));
            if (i != body.build().size() - 1) {
                sb.append("&");
            }
        }

        OkhttpUtil.postDataHttp(body, "http://questions.example/publicApp/PaperInfo", activity, new BaseIF() {
            @Override
            public void getHttpData(String s) {

                // The raw response is only logged at error level.
                LogUtil.e("ExamPaperInfoData", "=====" + s);

            }

            @Override
            public void requestError() {

            }

            @Override
            public void nologin(String string) {

            }
        });


    }
}
