/*
 * Sends a form with no fields to the showCollect endpoint as soon as it is constructed and logs
 * the raw reply. The reply is not parsed, and the CollectionSubjectIF and RefreshSubjectBean
 * fields are not used by the shown code. Failure and nologin callbacks are empty, so no caller
 * hears of an error.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.interfaces.CollectionSubjectIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class CollectionSubjectControl {
    private Activity activity;
    private CollectionSubjectIF collectionSubjectIF;
    private RefreshSubjectBean refreshSubjectBean;
    /**
     * The request is sent from inside the constructor; constructing the object twice sends it
     * twice.
     */
    public CollectionSubjectControl(Activity activity,CollectionSubjectIF collectionSubjectIF){
        this.activity = activity;
        this.collectionSubjectIF = collectionSubjectIF;
        getCollectionSubjectData();
    }

    private void getCollectionSubjectData() {
        FormBody.Builder builder = new FormBody.Builder();
        //拼接成参数
        StringBuilder stringBuilder = new StringBuilder();
        // The builder holds no fields, so the loop body never runs and stringBuilder stays empty.
        for (int i=0;i<builder.build().size();i++){
            stringBuilder.append(builder.build().name(i)+"="+builder.build().value(i));
            if (i!=builder.build().size()-1){
                stringBuilder.append("&");
            }
        }
        OkhttpUtil.postDataHttp(builder, "http://quiz.example/publicApp/showCollect", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // The raw response is only logged; no listener receives it.
                LogUtil.e("CollectionSubjectData","====="+responseResult);
            }

            @Override
            public void requestError() {

            }

            @Override
            public void nologin(String error) {
            }
        });
    }
}
