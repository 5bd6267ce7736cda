/*
 * Posts an empty form with postDataHttp when constructed and only logs the raw response. Nothing
 * is parsed here. None of the callbacks calls the WrongSubjectIF, and refreshSubjectBean is never
 * assigned in this class.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.interfaces.WrongSubjectIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class WrongSubjectControl {
    private Activity activity;
    private WrongSubjectIF wrongSubjectIF;
    private RefreshSubjectBean refreshSubjectBean;

    public WrongSubjectControl(Activity activity, WrongSubjectIF wrongSubjectIF) {
        this.activity = activity;
        this.wrongSubjectIF = wrongSubjectIF;
        getWrongSubjectData();
    }

    private void getWrongSubjectData() {
        // No fields are added, so the body is an empty form.
        FormBody.Builder builder = new FormBody.Builder();


        StringBuilder paramsUrl=new StringBuilder();
        // With zero form fields this loop runs zero times.
        for (int i = 0; i < builder.build().size(); i++) {
            paramsUrl.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                paramsUrl.append("&");
            }
        }

        OkhttpUtil.postDataHttp(builder,"http://m.quiz.edu-site.example/publicApp/showError", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // The response is only logged at error level under tag WrongSubjectData.
                LogUtil.e("WrongSubjectData","====="+responseResult);
            }
            // Request failures and nologin are ignored.
            @Override
            public void requestError() {

            }

            @Override
            public void nologin(String v) {
            }
        });
    }
}
