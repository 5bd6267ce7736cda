/*
 * Sends a form with no fields to the practice-records endpoint as soon as it is constructed and
 * logs the raw reply. Nothing is parsed, and the AnswerRecordIF and RefreshSubjectBean fields are
 * not used by the shown code. Error and nologin callbacks do nothing, so a failed request gives no
 * signal to any caller.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.interfaces.AnswerRecordIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class AnswerRecodControl {
    private Activity activity;
    private AnswerRecordIF answerRecordIF;
    private RefreshSubjectBean refreshSubjectBean;
    /**
     * The request starts inside the constructor, so creating the object is enough to send it;
     * there is no separate call to make.
     */
    public AnswerRecodControl(Activity activity,AnswerRecordIF answerRecordIF){
        this.activity = activity;
        this.answerRecordIF = answerRecordIF;
        getAnswerRecodData();
    }

    private void getAnswerRecodData() {
        FormBody.Builder builder = new FormBody.Builder();
        //拼接成参数
        StringBuilder stringBuilder = new StringBuilder();
        // The builder has no fields, so the loop body never runs and stringBuilder stays empty;
        // each build() call makes a fresh FormBody and leaves the builder usable.
        for (int i=0;i<builder.build().size();i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        OkhttpUtil.postDataHttp(builder, "http://quiz.example/publicApp/PracticeRecords", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // Logging is the only effect of a reply; no listener is told about it.
                LogUtil.e("AnswerRecordData","====="+responseResult);
            }

            @Override
            public void requestError() {

            }

            @Override
            public void nologin(String error) {
            }
        });
    }
}
