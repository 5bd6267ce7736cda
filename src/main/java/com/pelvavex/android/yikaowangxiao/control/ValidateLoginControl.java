/*
 * Posts an empty form with postDataHttp when constructed and passes the parsed ValidateLoginBean
 * to a ValidateLoginIF. Only a successful parse reaches the listener. Parse errors are only
 * printed, and requestError and nologin do nothing. The parsed bean is also kept in a field that
 * each response overwrites.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.ValidateLoginBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ValidateLoginIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class ValidateLoginControl {
    private Activity activity;
    private ValidateLoginIF validateLoginIF;
    private ValidateLoginBean validateLoginBean;

    public ValidateLoginControl(Activity activity, ValidateLoginIF validateLoginIF) {
        this.activity = activity;
        this.validateLoginIF = validateLoginIF;
        getValidateLoginData();
    }

    private void getValidateLoginData() {
        // No fields are added, so the request body is an empty form.
        FormBody.Builder builder = new FormBody.Builder();

        StringBuilder paramsUrl=new StringBuilder();
        // The form has zero fields, so this loop never runs and paramsUrl stays empty.
        for (int i = 0; i < builder.build().size(); i++) {
            paramsUrl.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                paramsUrl.append("&");
            }
        }

        OkhttpUtil.postDataHttp(builder,"http://m.quiz.edu-site.example/problemsApp/index", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // The raw response is logged at error level under tag valiteLoginData.
                LogUtil.e("valiteLoginData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    validateLoginBean = gson.fromJson(responseResult, ValidateLoginBean.class);
                    validateLoginIF.setValidateLoginData(validateLoginBean);


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // Failures are silent, so the listener never hears about a failed request.
            @Override
            public void requestError() {

            }
            @Override
            public void nologin(String v) {

            }
        });
    }
}
