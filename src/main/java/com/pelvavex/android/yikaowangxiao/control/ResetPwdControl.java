/*
 * Resets the password for a phone number using an SMS code. The constructor stores the phone, code
 * and new password and posts them at once through OkhttpUtil.postLoginHttp. The reply is parsed
 * into an SmsBean and passed to ResetPwdIF.setResetPwd. Malformed JSON and a failed request both
 * end in requestError, and a session failure is ignored.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.SmsBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ResetPwdIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * 指的修改密码
 */

public class ResetPwdControl {

    private Activity activity;
    private ResetPwdIF resetPwdIF;
    private SmsBean smsBean;
    /**
     * The empty default is replaced by the constructor argument before the request is built.
     */
    private String code = "";
    private String phone, new_password;

    public ResetPwdControl(Activity activity, ResetPwdIF resetPwdIF, String phone, String code, String new_password) {
        this.activity = activity;
        this.resetPwdIF = resetPwdIF;
        this.phone = phone;
        this.code = code;
        this.new_password = new_password;
        getResetPwdData();
    }

    private void getResetPwdData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phone);
        builder.add("new_password", new_password);
        builder.add("code", code);
        // Joins the three fields as phone=...&new_password=...&code=..., in the order they were
        // added.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < builder.build().size(); i++) {
            sb.append(builder.build().name(i)).append("=").append(builder.build().value(i));
            if (i != builder.build().size() - 1) {
                sb.append("&");
            }
        }
        OkhttpUtil.postLoginHttp(builder, "https://account.example/app_user/reset_password/", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("ResetPwd","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    // No success flag is checked here; the SmsBean is passed on as is, so the
                    // caller decides from its content whether the reset worked.
                    smsBean = gson.fromJson(responseResult,SmsBean.class);
                    resetPwdIF.setResetPwd(smsBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    resetPwdIF.requestError();
                }
            }

            @Override
            public void requestError() {
                resetPwdIF.requestError();
            }

            @Override
            public void nologin(String msg) {

            }
        });
    }
}
