/*
 * Loads one of two subject lists, chosen by startType, as soon as it is constructed. It posts a
 * form with no fields through OkhttpUtil.postDataHttp. The reply is parsed with Gson into
 * CollectionListBean and given to the MyCollectionListIF listener. The only input that changes the
 * request is startType, which picks the URL.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListBean;
import com.pelvavex.android.yikaowangxiao.interfaces.MyCollectionListIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class MyCollectionListControl {
    private Activity activity;
    private MyCollectionListIF myCollectionListIF;
    private String startType;
    /**
     * Holds the last parsed list; each response replaces it.
     */
    private CollectionListBean collectionListBean;

    public MyCollectionListControl(Activity activity, MyCollectionListIF myCollectionListIF, String startType) {
        this.activity = activity;
        this.myCollectionListIF = myCollectionListIF;
        this.startType = startType;
        // The request is sent from the constructor, so startType must be known at creation, and a
        // new instance is needed to reload or switch lists.
        getMyCollectionData();
    }

    private void getMyCollectionData() {
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder stringBuilder = new StringBuilder();
        for(int i= 0;i<builder.build().size();i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if(i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        String myCollectionUrl  = "";
        // Callers must pass "1" for the ShowErrorkm list or "2" for the ShowCollectkm list;
        // TextUtils.equals is null-safe, so a null startType simply matches neither branch.
        if(TextUtils.equals("1",startType)){
            myCollectionUrl = "http://m.questions.example/publicApp/ShowErrorkm";
        }else  if(TextUtils.equals("2",startType)){
            myCollectionUrl = "http://m.questions.example/publicApp/ShowCollectkm";
        }

        OkhttpUtil.postDataHttp(builder, myCollectionUrl, activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("MyCollectionData","====="+responseResult);
                try {
                    Gson gson = new Gson();
                    collectionListBean = gson.fromJson(responseResult,CollectionListBean.class);
                    myCollectionListIF.setMyCollectionData(collectionListBean);
                } catch (JsonSyntaxException e) {
                    // Bad JSON is reported the same way as a failed request, so the screen gets
                    // requestError in both cases and shows no partial list.
                    e.printStackTrace();
                    myCollectionListIF.requestError();
                }
            }

            @Override
            public void requestError() {
                myCollectionListIF.requestError();
            }

            @Override
            public void nologin(String responseResult) {

            }
        });
    }
}
