/*
 * Application entry point built on FrontiaApplication. At startup it stores itself in a static
 * field, records the current network state, initialises the crash handler and creates a shared
 * static progress dialog. When the "user" preferences mark someone as logged in, it also opens a
 * per-user xUtils database named after that user.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.frontia.FrontiaApplication;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.pelvavex.android.yikaowangxiao.utils.CrashHandlerUtil;
import com.pelvavex.toolslibrary.utils.MemoryUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetUtil;
import com.pelvavex.android.yikaowangxiao.view.NoCancelableProgressDialog;

public class OnlineSchoolApplication extends FrontiaApplication {
	/**
	 * Assigned in onCreate; getInstance returns null until then.
	 */
	private static Application mApplication;

	public static synchronized Application getInstance() {
		return mApplication;
	}

	/**
	 * Holds the state NetUtil.getNetworkState returned when onCreate ran.
	 */
	public static int mNetWorkState;
	private SharedPreferences sp;
	private boolean isLogin;
	private DbUtils dbUtils;
	public static String appPath = "/pelvavex/yikaowx/";
	public static NoCancelableProgressDialog noCancelableProgressDialog;
	

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		mNetWorkState = NetUtil.getNetworkState(this);
		CrashHandlerUtil crashHandlerUtil = CrashHandlerUtil.getInstance();
		crashHandlerUtil.init();
		sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		// With no saved user name, "nouser" is passed; it only names a database when isLogin is
		// true.
		savaDbutils(sp.getString("username", "nouser"));
		// Built with the application context and stored statically, so any class can reach the
		// same dialog instance.
		noCancelableProgressDialog=new NoCancelableProgressDialog(getApplicationContext());

	}

	/**
	 * Does nothing unless the "user" preferences hold isLogin = true; in that case dbUtils stays
	 * null.
	 */
	private void savaDbutils(String username) {
		isLogin = sp.getBoolean("isLogin", false);
		if (isLogin) {
			DbUtils.DaoConfig config = new DbUtils.DaoConfig(this);
			// For user "abc" the directory is <SD path>/pelvavex/yikaowx/abc/db and the database file
			// is named "abc".
			config.setDbDir(MemoryUtil.getSDPath(this) + appPath + username
					+ "/" + "db");
			config.setDbName(username);
			LogUtils.e(username);

			dbUtils = DbUtils.create(config);
			config.setDbVersion(4);

		}

	}
}
