/*
 * Sends params as a POST to url and reports the result as an HttpPlayKeysEvent on the default
 * EventBus, carrying the reply body on success and an empty string on failure. Since the call is
 * asynchronous, callers receive the keys only through a subscriber, and every finished request
 * produces exactly one event.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.event.HttpPlayKeysEvent;

import de.greenrobot.event.EventBus;

public class GetPlayKeysData implements HttpBase {

    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        HttpPlayKeysEvent httpPlayKeysEvent = new HttpPlayKeysEvent(responseInfo.result);
                        EventBus.getDefault().post(httpPlayKeysEvent);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // An empty string signals failure; a subscriber must check for it before
                        // parsing, since there is no separate error flag.
                        HttpPlayKeysEvent httpPlayKeysEvent = new HttpPlayKeysEvent("");
                        EventBus.getDefault().post(httpPlayKeysEvent);
                    }


                });
    }
}
