/*
 * Sends form-encoded POST requests, plus one plain GET, with OkHttp, and delivers each reply or
 * failure to a ResponseIF or BaseIF callback on the activity's UI thread. Most POST helpers add
 * fields to the caller's FormBody.Builder before sending: a session id, version markers and often
 * a "sign" value. In the signed helpers, the non-empty fields are collected into a TreeMap,
 * flattened by mapByList into sorted key+value strings, and handed to a signer. Replies are read
 * on OkHttp's worker thread, parsed as JSON and checked for flag "-1", which is either dropped or
 * turned into a jump to the login screen. GetNetworkState decides which error method a failed
 * request reports, and getVersionName supplies the version used in the OCC-USER-AGENT header.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelvavex.android.yikaowangxiao.Login_Activity;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
使用OKHTTP数据请求
 */
public class OkhttpUtil {
    /**
     * Signs the request and sends it to a ResponseIF. The caller's builder is changed in place:
     * php_new_vs, php_new_123sid and sign are added to it. Reusing the same builder for a second
     * call therefore adds each of these fields again.
     */
    public static void postOccAsynHttp1(final FormBody.Builder formBuilder, String url, final Activity activity, final ResponseIF responseIF) {
        // A new client is built for every request, so calls share no connection pool, cache or
        // timeout settings.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        formBuilder.add("php_new_vs", "2");
        formBuilder.add("php_new_123sid", UserInfoUtil.getSid(activity));
        // This snapshot holds the caller's fields plus the two just added, and the signature is
        // computed over it. "sign" is appended only afterwards, so it is never part of its own
        // input.
        FormBody formBody = formBuilder.build();
        // TreeMap keeps keys in ascending order, so the signer sees the same order however the
        // caller added the fields. Null or empty values are left out of the signature but are
        // still sent in the body. If a name occurs twice, only the later value survives in the
        // map.
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            if (!TextUtils.isEmpty(formBody.value(i))) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        final SignToolNew signTool = new SignToolNew();
        LogUtil.e("sign", "===" + mapByList(params));
        // Example: fields b=2, a=x and an empty c give the list ["ax", "b2"], which is exactly
        // what getSign receives here with false as its second argument.
        String lastSign = signTool.getSign(mapByList(params), false);
        formBuilder.add("sign", lastSign);
        // FormBody is an immutable snapshot, so a fresh build is needed for the body to carry the
        // new sign field.
        formBody = formBuilder.build();
        // The log line renders the final body as a query string for debugging. Only this logged
        // copy hides the session id; the request body still carries the real value.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        // The header joins the app's version name, the OS release and a fixed APPID.
        // getVersionName runs here on the calling thread, before the request is queued.
        final Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks below run on an OkHttp worker thread. That
        // is why each one posts to the activity's UI thread before touching responseIF.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure covers only transport problems such as no route or a timeout. A reply
                // with an HTTP error status still arrives in onResponse, because the status code
                // is never checked.
                LogUtil.e("看一下数据", "===错误");
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            // GetNetworkState returning false means no connected network, and that
                            // case is reported as requestError. A failure while a network is up
                            // goes to requestErrorNet.
                            if (!GetNetworkState(activity)) {
                                responseIF.requestError();
                            } else {
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the worker thread, so no network reading happens
                // on the UI thread. string() consumes the body, so it can be read only once; the
                // captured result is what the UI-thread code uses.
                final String result = response.body().string();
                LogUtil.e("看一下数据", "===" + result);
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("response", "2222===" + result);
                        if (responseIF != null) {
                            try {
                                // A body that is not JSON throws, is printed, and is reported
                                // to the caller as requestErrorNet.
                                JSONObject jsonObject = new JSONObject(result);
                                // A reply whose flag is "-1" reaches neither getHttpData nor an
                                // error method, so the caller receives no callback for it.
                                if (!jsonObject.getString("flag").equals("-1")) {
                                    responseIF.getHttpData(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Sends the caller's fields exactly as given: no session id, version field or signature is
     * added, although the same OCC-USER-AGENT header is attached. Failures and replies go to a
     * ResponseIF.
     */
    public static void postAsynHttp1(FormBody.Builder formBuilder, String url, final Activity activity, final ResponseIF responseIF) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // build() does not clear the builder, so every later build() in the logging loop yields
        // the same fields in the same order as this body.
        RequestBody formBody = formBuilder.build();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        final Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("看一下数据", "===错误");
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            if (!GetNetworkState(activity)) {
                                responseIF.requestError();
                            } else {
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in the other helpers, the body is read in full before switching threads, so
                // the UI-thread code only handles the captured string.
                final String result = response.body().string();
                LogUtil.e("看一下数据111", "===" + result);
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optString returns an empty string for a missing flag instead of
                                // throwing. So with this parse, only a body that is not valid JSON
                                // ends in requestErrorNet.
                                String flag = jsonObject.optString("flag");
                                if (!TextUtils.isEmpty(flag) || !flag.equals("-1")) {
                                    responseIF.getHttpData(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }
        });
    }


    //不带参数
    public static void postDataNoParam(final FormBody.Builder formBuilder, String url, final Activity activity, final ResponseIF responseIF) {
        //建立OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        // The signature is computed by SignCommonUtil from the activity alone, without being given
        // any form field. That is why it can be added before php_new_123sid and appty.
        SignCommonUtil signTool = new SignCommonUtil();
        String sign = signTool.getSign(activity);
        formBuilder.add("sign", sign);
        String sid = UserInfoUtil.getSid(activity);//获取主id
        // The session id comes from UserInfoUtil here, while postAsynHttp and postOccAsynHttp read
        // theirs from UserDataUtil.
        formBuilder.add("php_new_123sid", sid);

        // appty is added last, so in the sent body it follows sign and php_new_123sid. Form order
        // matters only to the server, since this signature does not cover the fields.
        formBuilder.add("appty", "12");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        // The body is built after the log line, but nothing is added in between, so it matches
        // what was logged.
        FormBody formBody = formBuilder.build();
        // Unlike most helpers in this class, this request carries no OCC-USER-AGENT header.
        final Request request = new Request.Builder().url(url).post(formBody).build();
        //将request封装成call对象
        Call call = okHttpClient.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("看一下数据", "===错误");
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            if (!GetNetworkState(activity)) {
                                responseIF.requestError();
                            } else {
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // Replies go to the same flag parse as postAsynHttp1; a body that is not JSON ends
                // in requestErrorNet.
                LogUtil.e("看一下数据111", "===" + result);
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String flag = jsonObject.optString("flag");
                                if (!TextUtils.isEmpty(flag) || !flag.equals("-1")) {
                                    responseIF.getHttpData(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds php_new_vs and a session id from UserDataUtil, then sends the request without any
     * signature. It attaches the same header as the signed helpers and reports to a ResponseIF.
     */
    public static void postAsynHttp(final FormBody.Builder formBuilder, String url, final Activity activity, final ResponseIF responseIF) {
        OkHttpClient mOkHttpClient = new OkHttpClient();

        formBuilder.add("php_new_vs", "2");
        formBuilder.add("php_new_123sid", UserDataUtil.getSid(activity));
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        // Built after the fields were added and logged, so the body has exactly the logged fields.
        RequestBody formBody = formBuilder.build();
        final Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("看一下数据", "===错误");
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            if (!GetNetworkState(activity)) {
                                responseIF.requestError();
                            } else {
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // Every reply body is logged in full before it is handed to the UI thread.
                LogUtil.e("看一下数据111", "===" + result);
                //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String flag = jsonObject.optString("flag");
                                if (!TextUtils.isEmpty(flag) || !flag.equals("-1")) {
                                    responseIF.getHttpData(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                responseIF.requestErrorNet();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * With a builder, adds php_new_vs, type, the session id and the app version, signs them and
     * sends a POST. With a null builder, it sends a plain GET to url with no fields, header or
     * signature. A reply whose flag is "-1" opens Login_Activity instead of calling back.
     */
    public static void postOccAsynHttp(final FormBody.Builder formBuilder, String url, final Activity activity, final ResponseIF responseIF) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // request is final and is assigned exactly once in each branch, so the shared enqueue code
        // below works for both the POST and the GET case.
        final Request request;
        if (formBuilder != null) {
            formBuilder.add("php_new_vs", "2");
            // type comes from ConstantUtils.PROJECT_TYPE. v repeats the version name that also
            // goes into the header, so both are covered by the signature.
            formBuilder.add("type", ConstantUtils.PROJECT_TYPE);
            formBuilder.add("php_new_123sid", UserDataUtil.getSid(activity));
            formBuilder.add("v", getVersionName(activity));
            FormBody formBody = formBuilder.build();
            Map<String, String> params = new TreeMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                if (!TextUtils.isEmpty(formBody.value(i))) {
                    params.put(formBody.name(i), formBody.value(i));
                }
            }
            final SignToolNew signTool = new SignToolNew();
            LogUtil.e("sign", "===" + mapByList(params));
            // The list has the same sorted key+value format as in postOccAsynHttp1, but getSign is
            // called with true here instead of false.
            String lastSign = signTool.getSign(mapByList(params), true);
            formBuilder.add("sign", lastSign);
            formBody = formBuilder.build();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < formBuilder.build().size(); i++) {
                String name = formBuilder.build().name(i);
                // 会话id不写入日志
                stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
                if (i != formBuilder.build().size() - 1) {
                    stringBuilder.append("&");
                }
            }
            LogUtil.e("OCC-USER-AGENT", "OCC-USER-AGENT：APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE);
            LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
            request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        } else {
            // Request.Builder defaults to GET when no body is set, so this branch sends only the
            // bare url.
            request = new Request.Builder().url(url).build();
        }
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no activity there is no UI thread to post to, so the call is cancelled and
                // neither callback method fires.
                if (activity == null) {
                    call.cancel();
                } else {
                    LogUtil.e("看一下数据", "===onFailure");
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                if (!GetNetworkState(activity)) {
                                    responseIF.requestError();
                                } else {
                                    responseIF.requestErrorNet();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtil.e("看一下数据", "===" + result);
                // The body has already been read and logged at this point, so cancelling here only
                // marks the finished call as cancelled; nothing is delivered.
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("response", "2222===" + result);
                            if (responseIF != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // getString throws when flag is missing. That exception lands
                                    // in the catch below and is reported as requestErrorNet.
                                    if (jsonObject.getString("flag").equals("-1")) {
                                        // For flag "-1", the current activity is replaced by the
                                        // login screen and finished, and responseIF.getHttpData is
                                        // not called for this reply.
                                        Intent intent = new Intent();
                                        intent.setClass(activity, Login_Activity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        responseIF.getHttpData(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    responseIF.requestErrorNet();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 登录请求
     *
     * @param formBuilder
     * @param url
     * @param activity
     * @param responseIF
     */
    public static void postLoginHttp(final FormBody.Builder formBuilder, String url, final Activity activity, final BaseIF responseIF) {
        // Builds a signed request with SignLoginUtil and reports to a BaseIF. Every failure path,
        // including an unreachable server and an unparsable reply, is reported through
        // requestError. A reply with flag "-1" opens Login_Activity.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        formBuilder.add("php_new_vs", "2");
        // The session id is read from UserDataUtil before signing, so it is part of the signed
        // field list.
        formBuilder.add("php_new_123sid", UserDataUtil.getSid(activity));
        FormBody formBody = formBuilder.build();
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            if (!TextUtils.isEmpty(formBody.value(i))) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        final SignLoginUtil signTool = new SignLoginUtil();
        // SignLoginUtil receives the same sorted key+value list as the other signers, but takes no
        // second argument.
        String lastSign = signTool.getSign(mapByList(params));
        formBuilder.add("sign", lastSign);
        formBody = formBuilder.build();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        final Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When no activity was given, the call is cancelled and the BaseIF is never
                // notified.
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                // Both branches call requestError, so the network check here does
                                // not change what the caller sees.
                                if (!GetNetworkState(activity)) {
                                    responseIF.requestError();
                                } else {
                                    responseIF.requestError();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A missing flag throws, which is handled like a parse failure.
                                    if (jsonObject.getString("flag").equals("-1")) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, Login_Activity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        responseIF.getHttpData(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A parse failure goes to requestError, because this path
                                    // reports through a BaseIF rather than the ResponseIF used
                                    // with requestErrorNet above.
                                    responseIF.requestError();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 带登录验证的请求
     *
     * @param formBuilder
     * @param url
     * @param activity
     * @param responseIF
     */
    public static void postDataHttp(final FormBody.Builder formBuilder, String url, final Activity activity, final BaseIF responseIF) {
        // Adds a ctype chosen from locally stored user data, appty "12" and a session id. It
        // appends a sign from SignCommonUtil and posts with the OCC-USER-AGENT header. A reply
        // with flag "-1" leads to Login_Activity; other replies go to getHttpData.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Looks up the stored record for the saved phone number. This record is used only when the
        // visitor flag below is false.
        TableOfUserinfoBean userinfoBean = GreenDaoUtil.getUserData(UserDataUtil.getPhone(activity));
        // The visitor flag is read from stored preferences under "tourise_this" with a default of
        // false. The cast expects a Boolean to have been stored there.
        boolean is_Visitor = (Boolean) SpUtil.get(activity, "tourise_this", false);
        // The record under the fixed key "111111" is the one consulted when the visitor flag is
        // set.
        TableOfUserinfoBean userinfoBean1 = GreenDaoUtil.getUserData("111111");
        // ctype is chosen from whichever record applies. No record gives "1008", a record with an
        // empty exam id gives "1023", and otherwise the record's exam id is sent. Example: a
        // visitor whose "111111" record has exam id "2001" sends ctype=2001.
        if (is_Visitor) {
            if (userinfoBean1 != null) {
                if (TextUtils.isEmpty(userinfoBean1.getExamId())) {
                    formBuilder.add("ctype", "1023");
                } else {
                    formBuilder.add("ctype", userinfoBean1.getExamId());
                }
            } else {
                formBuilder.add("ctype", "1008");
            }
        } else {
            if (userinfoBean != null) {
                if (TextUtils.isEmpty(userinfoBean.getExamId())) {
                    formBuilder.add("ctype", "1023");
                } else {
                    formBuilder.add("ctype", userinfoBean.getExamId());
                }
            } else {
                formBuilder.add("ctype", "1008");
            }
        }

        // appty "12" is added after ctype, so the body order is caller fields, ctype, appty,
        // php_new_123sid, sign.
        formBuilder.add("appty", "12");
        //加进主id
        formBuilder.add("php_new_123sid", UserInfoUtil.getSid(activity));
        FormBody formBody = formBuilder.build();
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            if (!TextUtils.isEmpty(formBody.value(i))) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }

        final SignCommonUtil signTool = new SignCommonUtil();
        // As in postDataNoParam, the sign value is computed from the activity alone and appended
        // after every other field.
        String lastSign = signTool.getSign(activity);
        formBuilder.add("sign", lastSign);
        formBody = formBuilder.build();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        // The body sent is the snapshot rebuilt after sign was added, so it matches the logged
        // string.
        final Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                if (!GetNetworkState(activity)) {
                                    responseIF.requestError();
                                } else {
                                    responseIF.requestError();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("flag").equals("-1")) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, Login_Activity.class);
                                        activity.startActivity(intent);
                                        // Finishing the activity after starting Login_Activity
                                        // removes the current screen from the back stack, so Back
                                        // does not return to it.
                                        activity.finish();
                                    } else {
                                        responseIF.getHttpData(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Any JSON failure, including a missing flag, is passed to
                                    // requestError.
                                    responseIF.requestError();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 会员的请求
     *
     * @param formBuilder
     * @param url
     * @param activity
     * @param responseIF
     */
    public static void postVipDataHttp(final FormBody.Builder formBuilder, String url, final Activity activity, final BaseIF responseIF) {
        // Adds appty "9", source "3" and a session id from UserDataUtil, then appends a
        // SignCommonUtil sign and posts with the OCC-USER-AGENT header. Replies are handled like
        // those of postDataHttp, including the redirect on flag "-1".
        OkHttpClient mOkHttpClient = new OkHttpClient();

        // appty is "9" here, whereas postDataNoParam and postDataHttp send "12".
        formBuilder.add("appty", "9");
        formBuilder.add("source", "3");
        //加进主id
        formBuilder.add("php_new_123sid", UserDataUtil.getSid(activity));
        FormBody formBody = formBuilder.build();
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            if (!TextUtils.isEmpty(formBody.value(i))) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }

        final SignCommonUtil signTool = new SignCommonUtil();
        String lastSign = signTool.getSign(activity);
        formBuilder.add("sign", lastSign);
        // Rebuilt so the body includes the sign field, which the earlier snapshot lacks.
        formBody = formBuilder.build();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < formBuilder.build().size(); i++) {
            String name = formBuilder.build().name(i);
            // 会话id不写入日志
            stringBuilder.append(name + "=" + ("php_new_123sid".equals(name) ? "***" : formBuilder.build().value(i)));
            if (i != formBuilder.build().size() - 1) {
                stringBuilder.append("&");
            }
        }
        LogUtil.e("urlGet", url + "?" + stringBuilder.toString());
        final Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName(activity) + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                if (!GetNetworkState(activity)) {
                                    responseIF.requestError();
                                } else {
                                    responseIF.requestError();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (activity == null) {
                    call.cancel();
                } else {
                    //异步请求并不是直接在UI进程 要通过runOnUiThread()切换到主线程中 显示主界面的数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseIF != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("flag").equals("-1")) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, Login_Activity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        responseIF.getHttpData(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    responseIF.requestError();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Get空参数请求
     *
     * @param url
     * @param activity
     * @param responseIF
     */
    public static void getDataHttp(String url, final Activity activity, final BaseIF responseIF) {
        //创建OkHttpClient的实例
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Request.Builder with only a url produces a GET with no header or fields.
        Request request = new Request.Builder().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure is posted to the UI thread and reported as requestError, whichever
                // branch of the network check is taken.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            if (!GetNetworkState(activity)) {
                                responseIF.requestError();
                            } else {
                                responseIF.requestError();
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the worker thread before switching to the UI thread.
                final String result = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseIF != null) {
                            // The body is handed over unparsed: no JSON check, flag test or login
                            // redirect is applied, so even a non-JSON error page reaches
                            // getHttpData.
                            responseIF.getHttpData(result);
                        }
                    }
                });
            }
        });
    }

    // 检查网络是否可用
    public static boolean GetNetworkState(Context ctx) {
        // Returns true only when the ConnectivityManager exists, reports an active network, that
        // network isConnected, and its state is CONNECTED. Any exception, such as a
        // SecurityException when the network-state permission is absent, yields false. The helpers
        // above call it only after a request has failed, to pick the error method.
        try {
            boolean netstate = false;
            // getSystemService may return null, which the check below treats as no network.
            ConnectivityManager connectivity = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // 获取当前活动的网络信息
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // isConnected is checked first and the state comparison after it; both must hold
                // for true.
                if (info != null && info.isConnected()) {
                    // 判断当前网络是否已经连接
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        netstate = true;
                    }
                }
            }
            return netstate;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = null;
        try {
            // Asks for the app's own package with no extra flags. That is enough to read
            // versionName, which the helpers above send in the header and, in postOccAsynHttp, as
            // the v field.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Turns each map entry into one string, its key followed at once by its value with no
     * separator, in the map's iteration order. For the TreeMaps built above that order is
     * ascending by key, which keeps signer input stable. Example: {b=22, a=1} gives ["a1", "b22"].
     * An empty map gives an empty list.
     */
    public static List<String> mapByList(Map<String, String> seriesName) {
        List<String> list = new ArrayList<>();
        Set<Map.Entry<String, String>> set = seriesName.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            // The cast matches the iterator's declared type, so it is a no-op at runtime.
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            list.add(entry.getKey() + entry.getValue());
        }
        return list;
    }

}
