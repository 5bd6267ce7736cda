/*
 * Answers connectivity questions from ConnectivityManager's active network and fetches text with a
 * blocking GET; isMobileNet and is3GNet give the same answer.
 */
package com.pelvavex.toolslibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态：是否联网、是否为移动网络；同步 GET 取回文本
 */
public class HTTP_Tool {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected Wi-Fi or other non-mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean is3GNet(Context context) {
        return isMobileNet(context);
    }

    /** 阻塞 GET，返回 UTF-8 文本；失败返回 null */
    public static String getData(String url) {
        try {
            // Blocks the calling thread; Android refuses network calls like this on the main
            // thread.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Up to 10 s to connect, and up to 10 s between reads.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // HttpURLConnection throws here for 4xx and 5xx replies, so those also end in null.
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the server declares.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
