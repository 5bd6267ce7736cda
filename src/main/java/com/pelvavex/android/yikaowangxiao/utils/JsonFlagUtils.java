/*
 * Maps a server status flag to one OnJsonFlagListener callback and a boolean result, first showing
 * any non-empty server message as a short toast. The three-argument overload supplies a listener
 * whose only non-empty callback, sessionInvalid, clears the stored session and user preferences
 * and, if the user had been logged in, finishes all activities and opens the login screen.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvavex.android.yikaowangxiao.AppManager;
import com.pelvavex.android.yikaowangxiao.LoginActivity;

/***
 * @Description:	处理返回错误码
 */
public class JsonFlagUtils {
		
	/**
	 * 根据返回的错误码封装处理
	 * @param flag
	 * @param msg
	 * @param context
	 * @param onJsonFlagListener
	 * @return
	 */
	public static boolean isSuccessJson(String flag,String msg,final Activity context,OnJsonFlagListener onJsonFlagListener){
		// Flags "1", "2" and "3" return true; "0", "4", "-1", "-2" and any other value, including
		// null, return false, each after calling its matching callback.
		boolean isSuccess = true;
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		
		if("1".equals(flag)){
			isSuccess = true;
			onJsonFlagListener.success();
		}else if("0".equals(flag)){
			isSuccess = false;
			onJsonFlagListener.error();
		}else if("2".equals(flag)){
			isSuccess = true;
			onJsonFlagListener.noData();
		}else if("3".equals(flag)){
			isSuccess = true;
			onJsonFlagListener.cmSuccess();
		}else if("4".equals(flag)){
			isSuccess = false;
			onJsonFlagListener.cmError();
		}else if("-1".equals(flag)){//session失效
			isSuccess = false;
			onJsonFlagListener.sessionInvalid();
		}else if("-2".equals(flag)){
			isSuccess = false;
			onJsonFlagListener.error();
		}else{
			//其它异常信息
			onJsonFlagListener.error();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	
	public static boolean isSuccessJson(String flag,String msg,final Activity context){
		return isSuccessJson(flag, msg, context, new OnJsonFlagListener() {
			
			@Override
			public void success() {
				
			}
			
			@Override
			public void sessionInvalid() {
				SharedPreferences sp_sid = 
						context.getSharedPreferences("sid", Context.MODE_PRIVATE);
				SharedPreferences sp = 
						context.getSharedPreferences("user", Context.MODE_PRIVATE);
				// Read before the preferences are cleared, because after clearing isLogin would
				// fall back to false and the redirect to login would never run.
				final boolean isHistroyLogin = sp.getBoolean("isLogin", false);
				sp_sid.edit().clear().commit();
				AppManager.getAppManager().cleanUserInfos();
				sp.edit().clear().commit();
				
				// 之前已登录则关闭所有页面并跳转到登录页
				if(isHistroyLogin){
					AppManager.getAppManager().finishAllActivity();
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
					context.finish();
				}
			}
			
			@Override
			public void noData() {
				
			}
			
			@Override
			public void error() {
				
			}
			
			@Override
			public void cmSuccess() {
				
			}
			
			@Override
			public void cmError() {
				
			}
		});
	}
	
	
	
	
		
}
