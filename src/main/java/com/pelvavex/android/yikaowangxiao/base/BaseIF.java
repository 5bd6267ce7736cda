/*
 * Request callbacks: raw response text, a failure, or a not-logged-in message.
 */
package com.pelvavex.android.yikaowangxiao.base;

/**
 * 网络请求回调
 */
public interface BaseIF {
    void getHttpData(String responseResult);

    void requestError();

    void nologin(String msg);
}
