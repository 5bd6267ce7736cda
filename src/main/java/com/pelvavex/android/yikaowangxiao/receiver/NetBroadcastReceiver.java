/*
 * Passes a connectivity broadcast on to every handler in the static mListeners list. Handlers
 * receive no network state and must look it up themselves.
 */
package com.pelvavex.android.yikaowangxiao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * 网络变化广播：通知 mListeners 里登记的界面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public static ArrayList<netEventHandler> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Iterating over a copy lets a handler add or remove listeners inside onNetChange
            // without causing a ConcurrentModificationException.
            for (netEventHandler handler : new ArrayList<>(mListeners)) {
                handler.onNetChange();
            }
        }
    }

    public interface netEventHandler {
        void onNetChange();
    }
}
