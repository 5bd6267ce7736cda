/*
 * POSTs note params to url, and on success wraps the reply body in an HttpVideoNotesEvent only so
 * that it can read the string back and log it. Nothing is posted to the EventBus, and the failure
 * callback does nothing, so callers get no result from this class.
 */
package com.pelvavex.android.yikaowangxiao.http;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.event.HttpVideoNotesEvent;

/**
 * 添加笔记
 */
public class SendVideoNotesData implements HttpBase{
    @Override
    public void requestHttp(RequestParams params, String url, HttpUtils httpUtil) {
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpVideoNotesEvent httpModifyPwdEvent = new HttpVideoNotesEvent(responseInfo.result);
                        String respon=httpModifyPwdEvent.getRespon();
                        // Logs the reply body under the class's tag, prefixed with plus signs.
                        Log.e("SendVideoNotesData","++++"+respon);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }


                });
    }
}
