/*
 * Logs the current user out by posting a form with the single fixed field type=9 as soon as it is
 * constructed. The request goes through OkhttpUtil.postLoginHttp, like the login call. The reply
 * is parsed with Gson into LoginOutBean and handed to the LoginOutIF listener, while a failed
 * request is passed to its requestError.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.LoginOutBean;
import com.pelvavex.android.yikaowangxiao.interfaces.LoginOutIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class LoginOutControl {
    private Activity activity;
    private LoginOutIF loginOutIF;
    private LoginOutBean loginOutBean;

    public LoginOutControl(Activity activity, LoginOutIF loginOutIF) {
        this.activity = activity;
        this.loginOutIF = loginOutIF;
        // The logout request is sent only from the constructor, so each logout needs a new
        // instance, and the listener must be ready before construction.
        getLoginOutData();
    }

    private void getLoginOutData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type","9");
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i<builder.build().size(); i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if(i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        String loginUrl = "https://login.accounts.example/app_user/logout/";
        OkhttpUtil.postLoginHttp(builder, loginUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("LoginOutData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    loginOutBean = gson.fromJson(responseResult,LoginOutBean.class);
                    loginOutIF.setLoginOutData(loginOutBean);
                } catch (JsonSyntaxException e) {
                    // Unlike a failed request, malformed JSON reaches neither setLoginOutData nor
                    // requestError; only the stack trace is printed, so the listener hears
                    // nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError() {
                loginOutIF.requestError();
            }

            @Override
            public void nologin(String responseResult) {

            }
        });
    }

}
