/*
 * Callbacks through which a download-module POST reports its outcome, one for each kind of result.
 */
package com.pelvavex.downloadvideo.interfaces;

/**
 * 下载模块网络请求的回调
 */
public interface ResponseIF {
    void getHttpData(String result);

    void requestError();

    void requestErrorNet();

    void nologin(String result);
}
