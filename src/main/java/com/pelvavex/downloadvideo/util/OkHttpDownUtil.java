/*
 * Network helpers for the download module. download streams a URL into a file on OkHttp's
 * background thread, resuming .zg segment files with a Range header and reporting progress through
 * OnDownloadListener. postOccAsynHttp adds common parameters and a signature to a form, posts it,
 * and routes the reply to a ResponseIF by its JSON flag. Both return the Call so callers can
 * cancel it, and a cancelled call gets no failure callback.
 */
package com.pelvavex.downloadvideo.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SignToolNew;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.downloadvideo.interfaces.ResponseIF;
import com.pelvavex.downloadvideo.service.DownService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载模块的网络工具：文件下载（切片 .zg 断点续传）和带签名的 POST
 */
public class OkHttpDownUtil {
    /**
     * One client is shared by every download started through this instance.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * 下载到 path，回调在网络线程。已存在的 .zg 切片用 Range 续传，其他文件整体重下。取消的请求不回调。
     */
    public Call download(String url, String path, final OnDownloadListener listener) {
        final File file = new File(path);
        // Parent folders are created so the FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        // Only an existing .zg file resumes: e.g. 40000 bytes on disk sends "bytes=40000-". Other
        // files start at 0 and are overwritten.
        final long start = path.endsWith(".zg") && file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (start > 0) {
            builder.addHeader("Range", "bytes=" + start + "-");
        }
        Call call = client.newCall(builder.build());
        // onStart runs on the calling thread before the request is queued.
        listener.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) listener.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // 206 means the server honoured the Range, so bytes are appended; a 200 is the
                    // full body, and the file is rewritten from zero even if a Range was sent.
                    boolean append = response.code() == 206;
                    if (response.code() != 200 && !append) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long length = response.body().contentLength();
                    // Total is the bytes already on disk plus those still coming, e.g. 40000 +
                    // 60000 = 100000; it is -1 when the server gives no length.
                    long total = length < 0 ? -1 : (append ? start : 0) + length;
                    long current = append ? start : 0, last = System.currentTimeMillis(), lastSize = current;
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            // Progress is reported at most every 500 ms with speed in bytes per
                            // second, e.g. 250000 bytes over 500 ms gives 500000.
                            if (now - last >= 500) {
                                listener.onLoading(total, current, (current - lastSize) * 1000 / (now - last));
                                last = now;
                                lastSize = current;
                            }
                        }
                    } finally {
                        out.close();
                    }
                    // A last report with speed 0 makes listeners see the final byte count before
                    // onSuccess.
                    listener.onLoading(total, current, 0);
                    listener.onSuccess(call, response, file);
                } catch (Exception e) {
                    // Covers HTTP status errors as well as read and write errors, but stays silent
                    // once the call was cancelled.
                    if (!call.isCanceled()) listener.onFailure(call, e);
                } finally {
                    // The response is closed on every path, releasing its connection.
                    response.close();
                }
            }
        });
        return call;
    }

    /**
     * 与 OkhttpUtil.postOccAsynHttp 同样加参数和签名后 POST；回调在网络线程，flag 为 "-1" 时回调 nologin
     */
    public static Call postOccAsynHttp(OkHttpClient client, FormBody.Builder formBuilder, String url, DownService service, final ResponseIF responseIF) {
        Context context = service;
        // The fixed parameters, session id and version are added before signing, so the signature
        // covers them.
        formBuilder.add("php_new_vs", "2");
        formBuilder.add("type", ConstantUtils.PROJECT_TYPE);
        formBuilder.add("php_new_123sid", UserDataUtil.getSid(context));
        formBuilder.add("v", OkhttpUtil.getVersionName(context));
        FormBody formBody = formBuilder.build();
        // The TreeMap orders parameters by name; empty values are left out of the signed set but
        // are still sent.
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            if (!TextUtils.isEmpty(formBody.value(i))) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        // sign is computed first and then added, so it is not part of its own input; building
        // again includes it in the body.
        formBuilder.add("sign", new SignToolNew().getSign(OkhttpUtil.mapByList(params), true));
        Request request = new Request.Builder().addHeader("OCC-USER-AGENT", "APPVersion:" + OkhttpUtil.getVersionName(context)
                + " AndroidVersion:" + android.os.Build.VERSION.RELEASE + " APPID:12").url(url).post(formBuilder.build()).build();
        LogUtil.e("urlGet", url);
        final Call call = client.newCall(request);
        // The callback keeps the application context rather than the service itself.
        final Context appContext = context.getApplicationContext();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                // Failures are split by OkhttpUtil.GetNetworkState: true calls requestErrorNet,
                // false calls requestError.
                if (OkhttpUtil.GetNetworkState(appContext)) {
                    responseIF.requestErrorNet();
                } else {
                    responseIF.requestError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                String result = response.body().string();
                LogUtil.e("下载请求", result);
                String flag;
                try {
                    // A body that is not JSON or has no flag ends in requestError.
                    flag = new JSONObject(result).getString("flag");
                } catch (Exception e) {
                    responseIF.requestError();
                    return;
                }
                if ("-1".equals(flag)) {
                    responseIF.nologin(result);
                } else {
                    responseIF.getHttpData(result);
                }
            }
        });
        return call;
    }
}
