/*
 * At process start, keeps the application context in a static field so code without a Context can
 * reach it, starts the GreenDaoManager singleton and Stetho, and records the network state once.
 * The remaining public static fields carry no logic here.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.pelvavex.android.yikaowangxiao.control.GreenDaoManager;
import com.pelvavex.android.yikaowangxiao.utils.NetUtil;

public class MyApplication extends OnlineSchoolApplication{

    private static Context mContext;
    public static int refreshFragmentFirst = 0;//第一次进入刷新标志-刷新
    public static int examFragmentFirst = 0;//第一次进入刷新标志-模考
    public static int flag = 0;
    public static int mNetWorkState;//网络状态
    public static String appPath = "/offcnitc/yikaowx/";//app在手机上建立的目录

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other calls, so getContext returns null only before onCreate has run.
        mContext=getApplicationContext();
        GreenDaoManager.getInstance();
        Stetho.initializeWithDefaults(this);
        // Read once at startup; nothing in this class updates it when connectivity changes later.
        mNetWorkState = NetUtil.getNetworkState(this);
    }


    public static Context getContext(){
        return mContext;
    }
}
