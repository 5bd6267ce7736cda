/*
 * Changes a user's password by posting username, old password and new password as soon as it is
 * constructed. The reply is parsed with Gson into SmsBean and handed to the ModifyPwdIF listener.
 * It targets the same change_password endpoint as GetCodeContorl.dealPwd, but it goes through
 * OkhttpUtil.postLoginHttp instead of postAsynHttp and opens no dialog.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.SmsBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ModifyPwdIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class ModifyPwdControl {

    private Activity activity;
    private ModifyPwdIF modifyPwdIF;
    private String username;
    private String oldPwd;
    private String newPwd;
    /**
     * Holds the last parsed reply; each response replaces it.
     */
    private SmsBean smsBean;

    public ModifyPwdControl(Activity activity, ModifyPwdIF modifyPwdIF, String username, String oldPwd, String newPwd){
        this.activity = activity;
        this.modifyPwdIF = modifyPwdIF;
        this.username = username;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        // The request starts from the constructor, so each change attempt needs a new instance,
        // and all three values must be passed at creation.
        getModifyPwdData();
    }

    private void getModifyPwdData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        builder.add("old_password",oldPwd);
        // These field names match those that dealPwd sends to the same endpoint, so the server
        // sees the same form from either path.
        builder.add("new_password",newPwd);
        StringBuilder stringBuilder = new StringBuilder();
        for(int i= 0;i<builder.build().size();i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if(i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        String ModifyPwdUrl  = "https://login.accounts.example/app_user/change_password/";
        OkhttpUtil.postLoginHttp(builder, ModifyPwdUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("ModifyPwdData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    smsBean = gson.fromJson(responseResult,SmsBean.class);
                    modifyPwdIF.setModifyPwdData(smsBean);
                } catch (JsonSyntaxException e) {
                    // On malformed JSON neither setModifyPwdData nor requestError is called, so
                    // the listener gets no callback at all for that reply.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError() {
                modifyPwdIF.requestError();
            }

            @Override
            public void nologin(String responseResult) {

            }
        });
    }
}
