/*
 * Common contract for the request classes: each sends params to url using the HttpUtils instance
 * it is given.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

public interface HttpBase {
    public void requestHttp(
            RequestParams params, String url, HttpUtils httpUtil);
}
