/*
 * Loads one page of find-page articles with a signed GET that uses the same parameters as
 * FindAdControl plus page. The Gson-parsed FindArticleBean is delivered through
 * FindAdIF.setFindArticleData. Ads and articles share the FindAdIF receiver and its requestError
 * callback, so a failure of either request reaches the same method. The request starts in the
 * constructor.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.FindArticleBean;
import com.pelvavex.android.yikaowangxiao.interfaces.FindAdIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SignFindUtil;

public class FindArticleControl {

    private Activity activity;
    //IF
    private FindAdIF findAdIF;
    //bean
    private FindArticleBean findArticleBean;
    //请求参数
    private String op;
    private String jk;
    private String modelid;
    private String postid;
    private String page;

    /**
     * page is a string and is placed into the query unchanged, after the fields are stored and
     * before the request is sent.
     */
    public FindArticleControl(Activity activity, FindAdIF findAdIF, String op, String jk, String modelid, String postid, String page) {

        this.activity = activity;
        this.findAdIF = findAdIF;
        this.op = op;
        this.jk = jk;
        this.modelid = modelid;
        this.postid = postid;
        this.page = page;

        getFindAdData();
    }

    private void getFindAdData() {

        SignFindUtil signFindUtil = new SignFindUtil();
        String sign = signFindUtil.getSign();

        // With op=a, jk=b, modelid=1, postid=2 and page=3, the query becomes
        // ?op=a&jk=b&modelid=1&postid=2&page=3&sign= followed by the computed sign.
        String findUrl = "http://www.articles.example/api.php?op=" + op + "&jk=" + jk + "&modelid=" + modelid + "&postid=" + postid + "&page=" + page + "&sign=" + sign;
        LogUtil.e("findUrl", "=====" + findUrl);
        OkhttpUtil.getDataHttp(findUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String s) {

                LogUtil.e("findAdData", "=====" + s);
                try {
                    Gson gson = new Gson();
                    findArticleBean = gson.fromJson(s, FindArticleBean.class);

                    findAdIF.setFindArticleData(findArticleBean);

                } catch (JsonSyntaxException e) {
                    // A parse error is only printed, and FindAdIF receives no callback.
                    e.printStackTrace();
                }


            }

            @Override
            public void requestError() {

                // A transport failure calls the same requestError that FindAdControl uses, so the
                // receiver cannot tell which request failed.
                findAdIF.requestError();

            }

            // A nologin response produces no callback to the interface.
            @Override
            public void nologin(String string) {

            }
        });


    }
}
