/*
 * Receives OkHttpDownUtil.download callbacks on the network thread; onSuccess and onFailure must
 * be implemented, while onStart and onLoading default to doing nothing.
 */
package com.pelvavex.downloadvideo.util;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件下载回调；onStart 与 onLoading 按需覆盖
 */
public abstract class OnDownloadListener {
    public void onStart() {
    }

    public void onLoading(long total, long current, long speed) {
    }

    public abstract void onSuccess(Call call, Response response, File file);

    public abstract void onFailure(Call call, Exception e);
}
