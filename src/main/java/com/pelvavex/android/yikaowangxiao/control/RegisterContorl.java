/*
 * Registers a new account by phone number. The constructor shows a progress dialog through
 * RegisterTwoIF and sends the form at once. The reply is mapped into a RegisterBean and handed
 * back through getRegisterdata. Each of the four callback paths hides the dialog, so it never
 * stays up after a response or a failure.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.RegisterBean;
import com.pelvavex.android.yikaowangxiao.interfaces.RegisterTwoIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class RegisterContorl {
    private RegisterTwoIF registerIF;
    private Activity activity;
    private RegisterBean registerbean;
    private String phone_num;
    private String pwd;
    private String comfirm_pwd;
    private String result;
    private String code;

    public RegisterContorl(RegisterTwoIF registerIF, Activity activity, String phone_num, String pwd, String comfirm_pwd, String code) {
        this.registerIF = registerIF;
        this.activity = activity;
        this.phone_num = phone_num;
        this.pwd = pwd;
        this.comfirm_pwd = comfirm_pwd;
        this.code = code;
        getRegisterData();
    }

    private void getRegisterData() {
        registerIF.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", phone_num);
        builder.add("password", pwd);
        // register_site and register_client are fixed codes sent with every registration.
        builder.add("register_site", "5");
        builder.add("code", code);
        builder.add("register_client", "3"); //注册渠道
        // Uses ResponseIF, which separates requestErrorNet from requestError; both are handled the
        // same way here.
        OkhttpUtil.postOccAsynHttp1(builder, "https://account.example/app_user/register/", activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    Gson gson = new Gson();

                    registerbean = gson.fromJson(responseResult, RegisterBean.class);
                    registerIF.getRegisterdata(registerbean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } finally {
                    registerIF.hideDialog();
                }

            }

            @Override
            public void requestError() {
                registerIF.hideDialog();
            }

            @Override
            public void requestErrorNet() {
                registerIF.hideDialog();
            }

            @Override
            public void nologin(String msg) {
                registerIF.hideDialog();
            }
        });

    }
}
