/*
 * POSTs params to url for one download and answers through an HttpDownVideoKeyEvent that carries
 * the reply together with the DownEntity set beforehand. Both callbacks post: success sends the
 * body and failure sends an empty string, so a subscriber receives an event whichever way the
 * request ends and can detect failure by the empty response. The entity is held in a field shared
 * with the anonymous callback, so setDownEntity has to come before requestHttp.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.event.HttpDownVideoKeyEvent;

import de.greenrobot.event.EventBus;

public class GetDownVideoKeyData implements HttpBase {
    private DownEntity downEntity;

    /**
     * The callback reads this field when the reply arrives rather than when the request is sent,
     * so calling this again on the same instance before then changes which entity the pending
     * event carries.
     */
    public void setDownEntity(DownEntity downEntity) {
        this.downEntity = downEntity;
    }

    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        HttpDownVideoKeyEvent httpDownVideoKeyEvent = new HttpDownVideoKeyEvent(responseInfo.result, downEntity);
                        EventBus.getDefault().post(httpDownVideoKeyEvent);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // An empty string marks failure, so the subscriber can still tell which
                        // download the failed request was for.
                        HttpDownVideoKeyEvent httpDownVideoKeyEvent = new HttpDownVideoKeyEvent("", downEntity);
                        EventBus.getDefault().post(httpDownVideoKeyEvent);
                    }


                });
    }
}
