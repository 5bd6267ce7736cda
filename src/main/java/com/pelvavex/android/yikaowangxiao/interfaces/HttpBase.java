/*
 * Sends a request built from an OkHttp form builder, along with a tag string and an Activity.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import android.app.Activity;

import okhttp3.FormBody;

/**
 * 网络接口方法封装
 */
public interface HttpBase{
    void requestHttp( FormBody.Builder body, String tag,Activity activity);

}
