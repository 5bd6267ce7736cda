/*
 * Sends a form POST with OkHttp, tagged with a header built from the app version, the Android
 * release and the app id. The reply is posted as HttpLoginEvent on the org.greenrobot.eventbus
 * default bus, not the de.greenrobot.event bus that the xUtils requests use.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;

import com.pelvavex.android.yikaowangxiao.event.HttpLoginEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.HttpBase;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发送登录请求，结果（失败时为空串）以 HttpLoginEvent 发出
 */
public class GetLoginData implements HttpBase {

    @Override
    public void requestHttp(FormBody.Builder body, String url, Activity activity) {
        Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:"
                + OkhttpUtil.getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE
                + " APPID:12").url(url).post(body.build()).build();
        // A new client is created for each call. Both callbacks run on an OkHttp worker thread, so
        // subscribers that touch views need a main-thread mode.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpLoginEvent(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is posted whatever the HTTP status, and string() reads it fully and
                // closes it.
                EventBus.getDefault().post(new HttpLoginEvent(response.body().string()));
            }
        });
    }
}
