/*
 * Requests the merged message data with a parameterless POST and maps each outcome onto one of
 * three DataMergeIF callbacks: parsed data, no data, or no network. The constructor casts the
 * interface to Activity, so the object that implements DataMergeIF must itself be an Activity, or
 * a ClassCastException is thrown.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.DataMergeBean;
import com.pelvavex.android.yikaowangxiao.interfaces.DataMergeIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * 数据合并的接口
 */

public class DataMergeControl {

    private Activity activity;
    private DataMergeIF dataMergeIF;

    public DataMergeControl(DataMergeIF dataMergeIF) {

        // The same object serves as both the request context and the callback target.
        this.activity = (Activity) dataMergeIF;
        this.dataMergeIF = dataMergeIF;

        getDataMergeData();

    }

    /**
     * 数据的请求过程
     */
    private void getDataMergeData() {

        FormBody.Builder body = new FormBody.Builder();

        // The builder stays empty and is sent through postDataNoParam.
        OkhttpUtil.postDataNoParam(body, "http://questions.example/publicApp/Message", activity, new ResponseIF() {
            @Override
            public void getHttpData(String s) {

                try {

                    Gson gson = new Gson();
                    // On a parse error, the failure is logged and reported as getDataMergeNoData.
                    DataMergeBean dataMergeBean = gson.fromJson(s, DataMergeBean.class);
                    dataMergeIF.getDataMergeData(dataMergeBean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    dataMergeIF.getDataMergeNoData();
                }

            }

            @Override
            public void requestError() {

                // requestError is reported as getDataMergeNoNet, while requestErrorNet below is
                // reported as getDataMergeNoData.
                dataMergeIF.getDataMergeNoNet();

            }

            @Override
            public void requestErrorNet() {

                dataMergeIF.getDataMergeNoData();

            }

            // A nologin response produces no callback to the interface.
            @Override
            public void nologin(String string) {

            }
        });
    }
}
