/*
 * Runs the SMS-code and password requests for the account screens, each a form POST whose reply
 * goes back to one CodeIF listener. Two constructors start a request at once: one asks the server
 * to send a code, and the other either checks a code or resets the password, depending on its int
 * flag. The interface-only constructor serves dealPwd, which changes a password on demand. Every
 * request calls showDialog before sending, and each of its callbacks calls hideDialog, whether on
 * success, parse failure, server error, network error or not-logged-in.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.VerificationCodeBean;
import com.pelvavex.android.yikaowangxiao.bean.YiKaoCodeBean;
import com.pelvavex.android.yikaowangxiao.interfaces.CodeIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeContorl {
    private CodeIF codeIF;
    private Activity activity;
    private String phone_num;
    private String result;
    /**
     * verificationCodeBean and coedebean hold the last parsed reply of each request kind; nothing
     * here reads them afterwards.
     */
    private VerificationCodeBean verificationCodeBean;
    private YiKaoCodeBean coedebean;
    private String sessionId;


    //只设置接口的构造器
    public GetCodeContorl(CodeIF codeIF){
        // Leaves activity and phone_num null, so only dealPwd is usable on an object built this
        // way, since dealPwd takes its Activity from codeIF.
        this.codeIF = codeIF;
    }
    /*yikao获取短信验证码的构造函数*/
    public GetCodeContorl(CodeIF codeIF,Activity activity , String phone_num, String use,String sessionId) {
        this.codeIF = codeIF;
        this.activity = activity;
        this.phone_num = phone_num;
        this.sessionId= sessionId;
        // The send request starts from the constructor, and use is forwarded unchanged as the
        // form's use field.
        getCodeData(use);
    }

    /*yikao获取短信验证码的获取数据*/
    private void getCodeData(String use) {

        // The dialog opens before the request so that each callback below can close it.
        codeIF.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",phone_num);
        builder.add("use",use);
        // The type value from ConstantUtils.PROJECT_TYPE goes with both the send and the
        // check/reset requests, but not with dealPwd.
        builder.add("type", ConstantUtils.PROJECT_TYPE);
        String url = "https://login.accounts.example/app_user/send_sms_code/";
        OkhttpUtil.postAsynHttp(builder, url, activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    Gson gson = new Gson();
                    coedebean = gson.fromJson(responseResult, YiKaoCodeBean.class);
                    codeIF.getcodedata(coedebean);
                } catch (JsonSyntaxException e) {
                    // On malformed JSON getcodedata is not called and no error callback fires; the
                    // listener only gets hideDialog from the finally block.
                    e.printStackTrace();
                } finally {
                    codeIF.hideDialog();
                }
            }

            @Override
            public void requestError() {
                codeIF.hideDialog();
            }

            @Override
            public void requestErrorNet() {
                codeIF.hideDialog();
            }

            @Override
            public void nologin(String responseResult) {
                codeIF.hideDialog();
            }
        });

    }

    /**
     *
     * @param num  1 为校验短信验证码，2 为重置密码
     * @param codeIF  获得的接口
     * @param activity
     * @param phone_num  发送短信的手机号
     * @param use        num 为 1 时是验证码用途，num 为 2 时是新密码
     * @param code        手机端输入的验证码
     * @param sessionId
     */
    public GetCodeContorl(int num, CodeIF codeIF, Activity activity , String phone_num,String use,String code,String sessionId){
        this.sessionId= sessionId;
        this.codeIF = codeIF;
        this.activity = activity;
        this.phone_num = phone_num;
        getVerificationCodeData(use,code,num);
    }

    private void getVerificationCodeData(String use, String code,int type){
        String url = null;
        codeIF.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("code",code);
        builder.add("type", ConstantUtils.PROJECT_TYPE);
        // Flag 1 checks the code for username with the given use; flag 2 resets the password,
        // sending use as new_password and phone_num under the key phone. E.g. num=2 and use abc123
        // posts code, type, new_password=abc123 and phone to reset_password.
        switch (type){
            case 1:
                builder.add("username",phone_num);
                builder.add("use",use);
                url = "https://login.accounts.example/app_user/verification_sms_code/";
                break;
            case 2:
                builder.add("new_password",use);
                builder.add("phone",phone_num);
                url = "https://login.accounts.example/app_user/reset_password/";
                break;
        }

        OkhttpUtil.postAsynHttp(builder, url, activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                 try {
                    LogUtil.e("code","接口数据==="+responseResult);
                    Gson gson = new Gson();
                    verificationCodeBean = gson.fromJson(responseResult, VerificationCodeBean.class);
                    codeIF.getcodedata(verificationCodeBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }finally {
                    codeIF.hideDialog();
                }
            }

            @Override
            public void requestError() {
                codeIF.hideDialog();
            }

            @Override
            public void requestErrorNet() {
                codeIF.hideDialog();
            }

            @Override
            public void nologin(String responseResult) {
                codeIF.hideDialog();
            }
        });
    }


    public void dealPwd(String username, String old_password, String new_password) {
        String url ;
        codeIF.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        builder.add("old_password",old_password);
        builder.add("new_password", new_password);
        url = "https://login.accounts.example/app_user/change_password/";

        // The cast requires codeIF to be an Activity; any other implementation throws
        // ClassCastException before the request is sent.
        OkhttpUtil.postAsynHttp(builder, url,(Activity) codeIF, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    // Only the infos string of the reply is passed on; a reply that is not JSON or
                    // has no infos key raises JSONException, so codeIF.dealPwd is skipped and only
                    // hideDialog runs.
                    JSONObject jsonObject = new JSONObject(responseResult);
                    String result = jsonObject.getString("infos");
                    codeIF.dealPwd(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    codeIF.hideDialog();
                }
            }

            @Override
            public void requestError() {
                codeIF.hideDialog();
            }

            @Override
            public void requestErrorNet() { codeIF.hideDialog(); }

            @Override
            public void nologin(String responseResult) { codeIF.hideDialog();}
        });
    }
}
