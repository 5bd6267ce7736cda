/*
 * Sends one POST with xUtils. Only when it succeeds does it post the raw reply as an
 * HttpPlayStatusEvent on the de.greenrobot.event default bus.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.event.HttpPlayStatusEvent;

import de.greenrobot.event.EventBus;

/**
 * 发送学习状态：成功时发 HttpPlayStatusEvent(返回内容)，失败时不发（接收方不处理空内容）
 */
public class SendPlayStatusData implements HttpBase {

    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EventBus.getDefault().post(new HttpPlayStatusEvent(responseInfo.result));
            }

            // Left empty: there is no event, no retry and no logging, so nothing tells the caller
            // that this status was not delivered.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
