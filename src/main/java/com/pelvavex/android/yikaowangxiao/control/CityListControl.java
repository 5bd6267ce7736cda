/*
 * Posts the form field ctype=1011 to the arealist endpoint as soon as it is constructed, logs the
 * reply and parses it into a CityListBean. The parsed bean is kept in a field and handed to
 * cityListIF.setCityListData. Transport errors from OkhttpUtil also reach cityListIF.requestError,
 * and nologin is ignored.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.CityListBean;
import com.pelvavex.android.yikaowangxiao.interfaces.CityListIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * 加载城市列表
 */
public class CityListControl {
    private Activity activity;
    private CityListIF cityListIF;
    /**
     * Holds the most recently parsed reply; it is reassigned on each successful parse and is null
     * before the first one.
     */
    private CityListBean  cityListBean;

    /**
     * Construction starts the request at once, so the listener must be ready to receive callbacks
     * before this constructor runs.
     */
    public CityListControl(Activity activity,CityListIF cityListIF){
        this.activity = activity;
        this.cityListIF = cityListIF;
        getCityListData();
    }

    private void  getCityListData(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("ctype","1011");
        //拼接成参数
        StringBuilder stringBuilder = new StringBuilder();
        // With one field the loop runs once and appends no "&", giving "ctype=1011"; each build()
        // call creates a new FormBody, so the builder can still be posted below.
        for (int i=0;i<builder.build().size();i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        OkhttpUtil.postVipDataHttp(builder, "http://quiz.example/problemsApp/arealist", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("citysData","====="+responseResult);
                // A malformed response is caught and printed, and requestError then
                // reaches cityListIF in that case.
                try {
                    Gson gson = new Gson();
                    cityListBean = gson.fromJson(responseResult,CityListBean.class);
                    cityListIF.setCityListData(cityListBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    cityListIF.requestError();
                }
            }

            @Override
            public void requestError() {
                cityListIF.requestError();
            }

            @Override
            public void nologin(String error) {
            }
        });
    }
}
