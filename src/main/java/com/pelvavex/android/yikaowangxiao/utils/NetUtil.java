/*
 * Classifies the device's current connection as none, Wi-Fi or mobile by asking
 * ConnectivityManager about Wi-Fi first, and about the mobile network only when Wi-Fi is neither
 * connected nor connecting.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_MOBILE = 2;

    public static int getNetworkState(Context context) {
        int netType = NETWORN_NONE;
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = networkINfo.getState();
        // A Wi-Fi link that is still connecting already counts, so Wi-Fi CONNECTING with mobile
        // CONNECTED returns 1, not 2.
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            netType = NETWORN_WIFI;

        } else {
            networkINfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Null when the device has no mobile network type, which leaves the result at 0.
            NetworkInfo.State mobileState = networkINfo == null ? null : networkINfo.getState();
            if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                netType = NETWORN_MOBILE;
            }
        }
        return netType;
    }
}
