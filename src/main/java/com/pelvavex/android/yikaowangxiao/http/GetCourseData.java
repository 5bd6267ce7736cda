/*
 * Sends the given params as a POST to url through the xUtils HttpUtils passed in, and on success
 * wraps the reply body in an HttpCourseEvent and posts it on the default EventBus. HttpUtils.send
 * is asynchronous, so requestHttp returns before any event is posted and callers must wait for it
 * through a subscriber.
 */
package com.pelvavex.android.yikaowangxiao.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pelvavex.android.yikaowangxiao.event.HttpCourseEvent;

import de.greenrobot.event.EventBus;

public class GetCourseData implements HttpBase {

    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        HttpCourseEvent httpCourseEvent = new HttpCourseEvent(responseInfo.result);
                        // Logs the full body before posting it.
                        LogUtils.e("se" + responseInfo.result);
                        EventBus.getDefault().post(httpCourseEvent);
                    }

                    // The failure callback posts no event, so subscribers only ever hear of
                    // successful replies.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }


                });
    }
}
