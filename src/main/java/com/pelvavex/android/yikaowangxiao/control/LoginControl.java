/*
 * Logs a user in by posting username and password as a form as soon as it is constructed. The
 * reply is parsed with Gson into LoginBean and passed to the LoginIF listener. The request goes
 * through OkhttpUtil.postLoginHttp, and the listener gets requestError both for a failed request
 * and for a reply that is not valid LoginBean JSON.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.LoginBean;
import com.pelvavex.android.yikaowangxiao.interfaces.LoginIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class LoginControl {

    private Activity activity;
    private LoginIF loginIF;
    private String username;
    private String password;
    /**
     * Holds the last parsed login reply; each response replaces it.
     */
    private LoginBean loginBean;

    public LoginControl(Activity activity, LoginIF loginIF,String username, String password){
        this.activity = activity;
        this.loginIF = loginIF;
        this.username = username;
        this.password = password;
        // Constructing the object sends the request, so the credentials must be set first; since
        // getLoginData is private, each login attempt needs a new instance.
        getLoginData();
    }

    private void getLoginData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        builder.add("password",password);
        StringBuilder stringBuilder = new StringBuilder();
        for(int i= 0;i<builder.build().size();i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if(i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        String loginUrl  = "https://login.accounts.example/app_user/user_login/";
        OkhttpUtil.postLoginHttp(builder, loginUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("LoginData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    // An empty body makes Gson return null, which reaches setLoginData as is
                    // rather than going to requestError.
                    loginBean = gson.fromJson(responseResult,LoginBean.class);
                    loginIF.setLoginData(loginBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    loginIF.requestError();
                }
            }

            @Override
            public void requestError() {
                loginIF.requestError();
            }

            @Override
            public void nologin(String responseResult) {

            }
        });
    }
}
