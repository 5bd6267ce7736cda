/*
 * Fetches one ad or column record with a GET request as soon as it is constructed, and hands the
 * parsed result to the FindAdIF listener. The constructor stores the four query values and starts
 * the request. initUrl joins those values and a sign into the URL. The callback parses the reply
 * with Gson into FindAdBean and passes it to setFindColumnData, or calls requestError.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.FindAdBean;
import com.pelvavex.android.yikaowangxiao.interfaces.FindAdIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SignFindUtil;

public class FindColumnControl {

    private Activity activity;
    private FindAdIF findAdIF;
    private String op;
    private String jk;
    private String modelid;
    private String postid;
    /**
     * Holds the last parsed reply; each response overwrites it, and nothing here reads it
     * afterwards.
     */
    private FindAdBean findAdBean;

    public FindColumnControl(Activity activity, FindAdIF findAdIF, String op, String jk, String modelid, String postid){
        this.activity = activity;
        this.findAdIF = findAdIF;
        this.op = op;
        this.jk = jk;
        this.modelid = modelid;
        this.postid = postid;
        // The request starts here, so every field above must already be assigned; constructing the
        // object is the only way to trigger it.
        getFindAdData();
    }

    private void getFindAdData() {
        OkhttpUtil.getDataHttp(initUrl(), activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("findAdData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    findAdBean = gson.fromJson(responseResult,FindAdBean.class);
                    findAdIF.setFindColumnData(findAdBean);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported through the same requestError callback as a
                    // failed request, so the listener cannot tell the two apart.
                    e.printStackTrace();
                    findAdIF.requestError();
                }
            }

            @Override
            public void requestError() {
                findAdIF.requestError();
            }

            @Override
            public void nologin(String responseResult) {

            }
        });
    }

    private String initUrl(){
        String baseUrl = "";
        SignFindUtil signFindUtil = new SignFindUtil();
        // The sign comes from a new SignFindUtil each time the URL is built rather than being
        // stored in a field.
        String sgin = signFindUtil.getSign();
        // Values are appended as given, with no encoding, so callers must pass strings that
        // already fit a query; e.g. op=a, jk=b, modelid=3, postid=7 gives
        // ?op=a&jk=b&modelid=3&postid=7&sign= followed by the sign.
        baseUrl = "http://www.portal.example/api.php?op="+op+"&jk="+jk+"&modelid="+modelid+"&postid="+postid+ "&sign="+sgin;
        LogUtil.e("findUrl","====="+baseUrl);
        return baseUrl;
    }
}
