/*
 * Issues an asynchronous POST through xUtils and turns either outcome into a HttpPlayListEvent on
 * the de.greenrobot.event default bus. Each callback posts exactly one event.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.event.HttpPlayListEvent;

import de.greenrobot.event.EventBus;

/**
 * 课程播放列表：成功时发 HttpPlayListEvent(返回内容)，失败时发空串
 */
public class GetPlayListData implements HttpBase {

    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // responseInfo.result is the response body as a String and is passed on unparsed,
                // so parsing and checking are left to the subscribers.
                EventBus.getDefault().post(new HttpPlayListEvent(responseInfo.result));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                EventBus.getDefault().post(new HttpPlayListEvent(""));
            }
        });
    }
}
