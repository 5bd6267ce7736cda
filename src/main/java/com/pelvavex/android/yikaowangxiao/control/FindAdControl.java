/*
 * Requests an advertisement for the find page with a signed GET built from op, jk, modelid and
 * postid plus a sign from SignFindUtil. The Gson-parsed FindAdBean goes to FindAdIF.setFindAdData.
 * The constructor stores the parameters and then starts the request.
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

public class FindAdControl {

    private Activity activity;
    //IF
    private FindAdIF findAdIF;
    //bean
    private FindAdBean findAdBean;
    //请求参数
    private String op;
    private String jk;
    private String modelid;
    private String postid;

    public FindAdControl(Activity activity, FindAdIF findAdIF, String op, String jk, String modelid, String postid) {

        this.activity = activity;
        this.findAdIF = findAdIF;
        this.op = op;
        this.jk = jk;
        this.modelid = modelid;
        this.postid = postid;

        getFindAdData();
    }

    private void getFindAdData() {

        // The sign is computed again by a new SignFindUtil on every request.
        SignFindUtil signFindUtil = new SignFindUtil();
        String sign = signFindUtil.getSign();

        // Values are inserted as given; for example, op=a, jk=b, modelid=1, postid=2 produce
        // ?op=a&jk=b&modelid=1&postid=2&sign= followed by the computed sign.
        String findUrl = "http://www.articles.example/api.php?op=" + op + "&jk=" + jk + "&modelid=" + modelid + "&postid=" + postid + "&sign=" + sign;
        LogUtil.e("findUrl", "=====" + findUrl);
        OkhttpUtil.getDataHttp(findUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String s) {

                LogUtil.e("findAdData", "=====" + s);
                try {
                    Gson gson = new Gson();
                    findAdBean = gson.fromJson(s, FindAdBean.class);

                    findAdIF.setFindAdData(findAdBean);

                } catch (JsonSyntaxException e) {
                    // A parse error is only printed. FindAdIF is not notified, whereas
                    // ExamPaperAdControl reports the same case as requestError.
                    e.printStackTrace();
                }


            }

            @Override
            public void requestError() {

                // A transport failure is forwarded as requestError.
                findAdIF.requestError();

            }

            // A nologin response produces no callback to the interface.
            @Override
            public void nologin(String string) {

            }
        });


    }
}
