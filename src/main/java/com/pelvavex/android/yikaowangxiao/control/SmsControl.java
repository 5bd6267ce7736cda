/*
 * Requests or verifies an SMS code for a user name, with the constructor choosing which. The
 * four-argument form requests a code. The five-argument form checks a code the user entered. Both
 * post username, use and type 9 through postLoginHttp, and verification also sends the code. The
 * raw response is logged and parsed into smsBean. It then goes to setSmsData or
 * setValidateSmsData. A parse failure and a request failure both end in smsIF.requestError.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.SmsBean;
import com.pelvavex.android.yikaowangxiao.interfaces.SmsIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class SmsControl {
    private Activity activity;
    private SmsIF smsIF;
    private String username;
    private String use;
    /**
     * Starts empty. Only the five-argument constructor sets it, and only the verification request
     * sends it.
     */
    private String code="";
    private SmsBean smsBean;

    public SmsControl(Activity activity, SmsIF smsIF,String username,String use) {
        this.activity = activity;
        this.smsIF = smsIF;
        this.username=username;
        this.use=use;
        getSmsData();
    }

    /**
     * Argument order differs from the other constructor: code comes fourth and use fifth, so
     * swapping them sends the wrong values.
     */
    public SmsControl(Activity activity, SmsIF smsIF,String username,String code,String use) {
        this.activity = activity;
        this.smsIF = smsIF;
        this.username=username;
        this.code=code;
        this.use=use;
        getValidateSmsData();
    }

    private void getSmsData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        builder.add("use",use);
        // type is fixed at 9 for both the send and verify requests.
        builder.add("type","9");

        StringBuilder paramsUrl=new StringBuilder();
        for (int i = 0; i < builder.build().size(); i++) {
            paramsUrl.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                paramsUrl.append("&");
            }
        }

        OkhttpUtil.postLoginHttp(builder,"http://login.edu-site.example/app_user/send_sms_code/", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // The whole response body is logged at error level under tag SmsData.
                LogUtil.e("SmsData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    // Each response replaces the previously stored bean.
                    smsBean = gson.fromJson(responseResult, SmsBean.class);
                    smsIF.setSmsData(smsBean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    smsIF.requestError();
                }
            }
            @Override
            public void requestError() {
                smsIF.requestError();
            }
            // nologin is ignored, and no listener method runs.
            @Override
            public void nologin(String v) {

            }
        });
    }


    private void getValidateSmsData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        builder.add("use",use);
        // The code entered by the user is the only field that differs from the send request.
        builder.add("code",code);
        builder.add("type","9");
        StringBuilder paramsUrl=new StringBuilder();
        for (int i = 0; i < builder.build().size(); i++) {
            paramsUrl.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                paramsUrl.append("&");
            }
        }

        OkhttpUtil.postLoginHttp(builder,"http://login.edu-site.example/app_user/verification_sms_code/", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("SmsData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    smsBean = gson.fromJson(responseResult, SmsBean.class);
                    // Verification results go to setValidateSmsData, not to setSmsData.
                    smsIF.setValidateSmsData(smsBean);
                } catch (JsonSyntaxException e) {
                    // As with sending, a parse failure is reported through requestError.
                    e.printStackTrace();
                    smsIF.requestError();
                }
            }

            @Override
            public void requestError() {
                smsIF.requestError();
            }
            @Override
            public void nologin(String v) {
            }
        });
    }

}
