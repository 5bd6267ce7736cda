/*
 * Searches the paper list by name, one page per instance, and reports to a PageSeekRefreshIF. The
 * constructor sends the request at once. A flag of "1" yields a parsed SeekBean, any other flag or
 * bad JSON yields pageSeekNoData, and a request error yields pageSeekNoNekWork.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.SeekBean;
import com.pelvavex.android.yikaowangxiao.interfaces.PageSeekRefreshIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PagerSeekRefreshControl {
    private Activity activity;
    private PageSeekRefreshIF pageSeekRefreshIF;

    public PagerSeekRefreshControl(Activity activity, String page, String trim, PageSeekRefreshIF pageSeekRefreshIF) {
        this.activity = activity;
        this.pageSeekRefreshIF = pageSeekRefreshIF;
        RequestPageSeekData(page, trim);
    }

    /**
     * 请求试卷数据
     */
    private void RequestPageSeekData(String page, String trim) {

        FormBody.Builder builder = new FormBody.Builder();
        // Both fields are always sent, with no filter flag. The trim argument becomes the name
        // field here without further change.
        builder.add("name", trim);
        builder.add("p", page);

        OkhttpUtil.postDataHttp(builder, "http://m.questions.example/publicApp/PaperList", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    // A missing flag key throws JSONException and falls into the no-data path, the
                    // same as a flag other than "1".
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("1")) {
                        Gson gson = new Gson();
                        SeekBean seekBean = gson.fromJson(responseResult, SeekBean.class);
                        pageSeekRefreshIF.getPageSeekData(seekBean);
                    } else {
                        pageSeekRefreshIF.pageSeekNoData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageSeekRefreshIF.pageSeekNoData();
                }
            }

            @Override
            public void requestError() {
                pageSeekRefreshIF.pageSeekNoNekWork();
            }

            @Override
            public void nologin(String forwardUrl) {

            }
        });

    }
}
