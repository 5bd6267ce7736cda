/*
 * Gets the raw response string, or callbacks for a generic error, a network error, or a
 * not-logged-in message.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

/**
 * use for 网络访问成功后的业务处理
 */
public interface ResponseIF {
    void getHttpData(String s);
    void requestError();
    void requestErrorNet();
    void nologin(String msg);
}
