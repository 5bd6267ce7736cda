/*
 * POSTs time-submission params to url and reports the outcome through an HttpSubmitTimeEvent on
 * the default EventBus: the reply body on success, an empty string on failure. Before posting,
 * both callbacks read the request entity back from params and log it after url, so the log shows
 * exactly what was sent. The call is asynchronous, so the event arrives after requestHttp has
 * returned.
 */
package com.pelvavex.android.yikaowangxiao.http;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.event.HttpSubmitTimeEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Description:提交时间
 */
public class SubmitTimeData implements HttpBase {

    @Override
    public void requestHttp(final RequestParams params, final String url, HttpUtils httpUtil) {
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpSubmitTimeEvent httpLoginEvent = new HttpSubmitTimeEvent(responseInfo.result);
                        // This reads the request body, not the response, so the log line looks
                        // like url followed by "?" and the form fields that were sent.
                        HttpEntity entity = params.getEntity();
                        String result = null;
                        try {
                            result = EntityUtils.toString(entity);
                            Log.e("SuccesssubmitTime", "=====" + url + "?" + result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(httpLoginEvent);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The same request-body logging as on success, under a separate tag so
                        // failed submissions can be told apart in the log.
                        HttpEntity entity = params.getEntity();
                        String result = null;
                        try {
                            result = EntityUtils.toString(entity);
                            Log.e("FailuresubmitTime", "=====" + url + "?" + result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An empty string marks failure, so subscribers must check for it before
                        // treating the response as a result.
                        HttpSubmitTimeEvent httpLoginEvent = new HttpSubmitTimeEvent("");
                        EventBus.getDefault().post(httpLoginEvent);
                    }


                });
    }
}
