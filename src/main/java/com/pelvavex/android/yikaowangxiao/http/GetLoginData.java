/*
 * Sends the given params as a POST to url and turns the outcome into an HttpLoginEvent on the
 * default EventBus: the reply body on success, an empty string on failure. Because send is
 * asynchronous, requestHttp returns at once and the result reaches the caller only through an
 * EventBus subscriber.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pelvavex.android.yikaowangxiao.event.HttpLoginEvent;

import de.greenrobot.event.EventBus;

/**
 * Description 登录
 */
public class GetLoginData implements HttpBase {

    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpLoginEvent httpLoginEvent = new HttpLoginEvent(responseInfo.result);
                        EventBus.getDefault().post(httpLoginEvent);
                        // Logged after posting, so the line appears once the event has been handed
                        // to the bus.
                        LogUtils.e("test登录");

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // An empty string stands for failure, so subscribers have to check for it
                        // before parsing the response.
                        HttpLoginEvent httpLoginEvent = new HttpLoginEvent("");
                        EventBus.getDefault().post(httpLoginEvent);
                    }


                });
    }
}
