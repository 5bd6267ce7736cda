/*
 * Adds a session id and a signature to a request before handing it to a sender, in two variants:
 * one for an OkHttp form builder and one for xUtils RequestParams. Each variant uses a stored sid
 * if there is one. Otherwise it fetches a sid from the server, stores it, and only then signs and
 * sends. A failed fetch posts SidEvent instead, on org.greenrobot.eventbus for the OkHttp path and
 * on de.greenrobot.event for the xUtils path.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvavex.android.yikaowangxiao.AppManager;
import com.pelvavex.android.yikaowangxiao.bean.GetsidBean;
import com.pelvavex.android.yikaowangxiao.event.SidEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.HttpBase;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import okhttp3.FormBody;

/**
 * 先取得会话 sid（本地没有时向服务器要），再给参数签名，交给 HttpBase 发出请求；取不到 sid 时发 SidEvent
 */
public class GetSid {
    public static final String SID_URL = "https://login.exam-portal.example/app_user/get_session_id/";
    private final Context context;

    private GetSid(Context context) {
        this.context = context;
    }

    /**
     * Builds a new object on every call. Its only state is the context, which is used to read and
     * store the sid.
     */
    public static GetSid getInstance(Context context) {
        return new GetSid(context);
    }

    public void getSid(final HttpBase httpBase, final FormBody.Builder builder, final String url,
                       final Map<String, String> vallist, final Activity activity) {
        String sid = UserInfoUtil.getSid(context);
        if (!TextUtils.isEmpty(sid)) {
            send(httpBase, builder, url, vallist, activity, sid);
            return;
        }
        // Fetches with an empty form. The caller's own request is sent only after the new sid has
        // been stored.
        OkhttpUtil.postAsynHttp1(new FormBody.Builder(), SID_URL, activity, new ResponseIF() {
            @Override
            public void getHttpData(String s) {
                // Expects the reply to carry data.sid. The sid is stored before sending, so later
                // calls skip the fetch.
                String newSid = new Gson().fromJson(s, GetsidBean.class).getData().getSid();
                UserInfoUtil.setSid(context, newSid);
                send(httpBase, builder, url, vallist, activity, newSid);
            }

            @Override
            public void requestError() {
                EventBus.getDefault().post(new SidEvent());
            }

            @Override
            public void requestErrorNet() {
                EventBus.getDefault().post(new SidEvent());
            }

            // Left empty, so a not-logged-in reply neither sends the request nor posts SidEvent.
            @Override
            public void nologin(String msg) {
            }
        });
    }

    private void send(HttpBase httpBase, FormBody.Builder builder, String url, Map<String, String> vallist,
                      Activity activity, String sid) {
        // The sid goes into the form here and, through sign, into vallist, so both the sent fields
        // and the signed fields include it.
        builder.add("php_new_123sid", sid);
        builder.add("sign", sign(vallist, sid));
        httpBase.requestHttp(builder, url, activity);
    }

    /** The sign of the sorted fields with the sid among them. */
    private static String sign(Map<String, String> vallist, String sid) {
        // This writes into the caller's map, so vallist holds the sid after the call. The
        // signature is computed from vallist alone; fields added only to the builder or params are
        // not covered by it.
        vallist.put("php_new_123sid", sid);
        return new SignLoginUtil().getSign(OkhttpUtil.mapByList(vallist));
    }

    /**
     * 旧界面（xUtils）：sid 存在 "sid" 文件里，没有时向 getSessidUrl 要；失败时在 EventBus 2 上发 SidEvent
     */
    public void getSid(final com.pelvavex.android.yikaowangxiao.http.HttpBase httpBase, final RequestParams params,
                       final String url, final Map<String, String> vallist) {
        // This path reads the sid through AppManager, while the OkHttp path uses UserInfoUtil.
        String sid = AppManager.getAppManager().getSid();
        if (!TextUtils.isEmpty(sid)) {
            send(httpBase, params, url, vallist, sid);
            return;
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, OnlineSchoolUtil.getSessidUrl(), new RequestParams(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        GetsidBean bean = GsonUtil.json2Bean(context, responseInfo.result, GetsidBean.class);
                        // A reply that cannot be parsed or has no sid is routed through onFailure,
                        // so it posts SidEvent just like a network error.
                        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getSid())) {
                            onFailure(null, responseInfo.result);
                            return;
                        }
                        String newSid = bean.getData().getSid();
                        // commit writes synchronously, so the sid is saved before the request goes
                        // out.
                        context.getSharedPreferences("sid", Context.MODE_PRIVATE).edit().putString("sid", newSid).commit();
                        send(httpBase, params, url, vallist, newSid);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        de.greenrobot.event.EventBus.getDefault().post(new SidEvent());
                    }
                });
    }

    private void send(com.pelvavex.android.yikaowangxiao.http.HttpBase httpBase, RequestParams params, String url,
                      Map<String, String> vallist, String sid) {
        params.addBodyParameter("php_new_123sid", sid);
        params.addBodyParameter("sign", sign(vallist, sid));
        // Each request gets a new HttpUtils.
        httpBase.requestHttp(params, url, new HttpUtils());
    }
}
