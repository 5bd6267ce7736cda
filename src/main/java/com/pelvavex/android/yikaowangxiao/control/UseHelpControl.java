/*
 * Fetches help content for an op and postid pair with a GET request and passes the parsed
 * CommonProblemBean to a UseHelpIF. The query string carries op, postid and a sign taken from
 * SignsFindUtil. The request starts in the constructor. Parse failures and request errors both
 * call requestError, while nologin is ignored.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.CommonProblemBean;
import com.pelvavex.android.yikaowangxiao.interfaces.UseHelpIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SignsFindUtil;

public class UseHelpControl {
    private Activity activity;
    private UseHelpIF useHelpIF;
    private String op;
    private String postid;
    private CommonProblemBean commonProblemBean;

    public UseHelpControl(Activity activity, UseHelpIF useHelpIF, String op, String postid) {
        this.activity = activity;
        this.useHelpIF = useHelpIF;
        this.op = op;
        this.postid = postid;
        getUseHelpData();
    }

    private void getUseHelpData() {
        // A new SignsFindUtil is made and a sign taken for each request.
        SignsFindUtil sf = new SignsFindUtil();
        String sign = sf.getSign();
        // op and postid are appended as given, without encoding, so they must already be valid in
        // a query string.
        String useHelpUrl = "http://www.exam-portal.example/api.php?op=" + op + "&postid=" + postid + "&sign=" + sign;
        // Logs the full request URL, including the sign, under tag TAG.
        Log.e("TAG", useHelpUrl);
        OkhttpUtil.getDataHttp(useHelpUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    Gson gson = new Gson();
                    commonProblemBean = gson.fromJson(responseResult, CommonProblemBean.class);
                    useHelpIF.setUseHelpData(commonProblemBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    useHelpIF.requestError();
                }
            }

            @Override
            public void requestError() {
                useHelpIF.requestError();
            }

            // nologin produces no callback.
            @Override
            public void nologin(String v) {

            }
        });
    }
}
