/*
 * Opens an xUtils database per user: the stored username, or "nouser" when none is saved, names
 * both the database and its directory under the app's path on storage, so each account keeps its
 * own data.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.DbUtils;
import com.pelvavex.android.yikaowangxiao.OnlineSchoolApplication;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

public class PelvavexDbUtils {
	public static DbUtils getDbutils(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String uid = sp.getString("username", "nouser");
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbDir(MemoryUtil.getSDPath(context)+OnlineSchoolApplication.appPath+uid+"/db");
		config.setDbName(uid);
		DbUtils dbUtils = DbUtils.create(config);
		config.setDbVersion(4);
		return dbUtils;
		
	}
	
	
}
