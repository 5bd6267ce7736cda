/*
 * Runs a keyword search over the paper list for SearchActivity. The constructor stores the
 * callbacks and sends the first query, and getData can be called again on the same instance for a
 * new keyword. Replies with flag "1" become a SeekBean. Other flags, or a flag that can't be read,
 * map to noData, while a failed request maps to noWork, so the screen can tell empty results apart
 * from network trouble.
 */
package com.pelvavex.android.yikaowangxiao.control;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.SearchActivity;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.SeekBean;
import com.pelvavex.android.yikaowangxiao.interfaces.SeekIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperSeekControl {
    private SearchActivity searchActivity;
    private SeekIF seekIF;
    public PaperSeekControl(SearchActivity searchActivity, String trim,
                            SeekIF seekIF) {
        this.searchActivity =searchActivity;
        this.seekIF =seekIF;

        getData(trim);
    }

    /**
     * Always asks for page 1 and posts the keyword unchanged as "name".
     */
    public void getData(String trim) {
        final   FormBody.Builder builder = new FormBody.Builder();
        builder.add("name", trim);
        builder.add("p", "1");

        OkhttpUtil.postDataHttp(builder, "http://m.question-bank.example/publicApp/PaperList", searchActivity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    if ((new JSONObject(responseResult).getString("flag").equals("1"))) {
                        Gson gson=new Gson();
                        SeekBean dataBean = gson.fromJson(responseResult,SeekBean.class) ;
                        seekIF.getSeekData(dataBean);
                    } else {
                        seekIF.noData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    seekIF.noData();
                }

            }

            @Override
            public void requestError() {
                seekIF.noWork();
            }

            @Override
            public void nologin(String msg) {

            }
        });
    }
}
