/*
 * Shows the about screen with the app version and, each time it opens, uploads any saved crash log
 * to the error-report endpoint. onCreate sets the layout, injects views, sets the title and
 * version text, then calls submitErrorMsg. That method reads the whole log into errorMsgs and
 * posts it with contact fields from AppManager and a version header. It deletes the file after a
 * successful response; a failed request leaves the file for the next visit.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Setting_About_Activity extends BaseActivity {
	@ViewInject(R.id.iv_head_back)
	private ImageView headBack;
	@ViewInject(R.id.tv_head_title)
	private TextView titleTv;
	
	/**
	 * Holds the crash log text. It is created fresh only when the log file exists.
	 */
	private StringBuffer errorMsgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		AppManager.getAppManager().addActivity(this);
		// Must follow setContentView, because the @ViewInject fields are looked up in the inflated
		// layout; initView then relies on titleTv.
		ViewUtils.inject(this);
		initView();
		TextView version_text = (TextView) findViewById(R.id.setting_about_version_text);
		version_text.setText("中国医考网校 V" + getVersionName());
		// Runs on every open of this screen; no request is sent when there is no log file.
		submitErrorMsg();
	}

	private void submitErrorMsg() {

		String crashFilePath="/mnt/sdcard/pelvavex/Ayikaocrash_log.txt";
		
		File file = new File(crashFilePath);
		// The network is touched only when a crash log is present.
		if (file.exists()) {
			errorMsgs = new StringBuffer();
			// 读取错误日志
			BufferedInputStream bis = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(
						"/mnt/sdcard/pelvavex/Ayikaocrash_log.txt"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			// Reads in 1024-byte chunks into a growing buffer. A 2500-byte log takes reads of
			// 1024, 1024 and 452 bytes, then read returns -1.
			byte[] bys = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				while (true) {
					int len = bis.read(bys);
					if (len == -1) {
						break;
					}
					baos.write(bys, 0, len);
				}
				// baos.toString() decodes the bytes with the platform default charset.
				errorMsgs.append(baos.toString());
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			HttpUtils httpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();

			// Header text is built from both versions, for example "APPVersion:2.1
			// AndroidVersion:9".
			requestParams
					.addHeader("OCC-USER-AGENT",
							"APPVersion:" + getVersionName() + " AndroidVersion:"
									+ Build.VERSION.RELEASE);

			requestParams
					.addBodyParameter(new BasicNameValuePair("content",
							errorMsgs.toString()));
			requestParams.addBodyParameter(new BasicNameValuePair("s", "android"));
			requestParams.addBodyParameter(new BasicNameValuePair("v", "android"
					+ getVersionName()));
			// Fixed app id sent with the report, next to the fixed request_type below.
			requestParams.addBodyParameter(new BasicNameValuePair("app", "11"));
			requestParams.addBodyParameter(new BasicNameValuePair("name",
					AppManager.getAppManager().getName()));
			requestParams.addBodyParameter(new BasicNameValuePair("phone",
					AppManager.getAppManager().getPhone()));
			requestParams.addBodyParameter(new BasicNameValuePair("email",
					AppManager.getAppManager().getEmail()));
			requestParams.addBodyParameter(new BasicNameValuePair("request_type",
					"pelvavex_app_log"));

			// send returns at once, and the outcome arrives in the callback. onFailure does
			// nothing, so the log survives and is sent again on the next open.
			httpUtils.send(HttpRequest.HttpMethod.POST, OnlineSchoolUtil.getErrorMsgUrl(),
					requestParams, new RequestCallBack<String>() {
						// The log is deleted before the reply is parsed, so it is removed whatever
						// the "result" field says.
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 删除错误日志
							file.delete();
							String result = responseInfo.result;
							JSONTokener jsonParser = new JSONTokener(result);
							JSONObject jsonObject;
							try {
								// A reply that is not a JSON object throws ClassCastException,
								// which is caught below together with malformed JSON.
								jsonObject = (JSONObject) jsonParser.nextValue();
								String flag = jsonObject.getString("result");
								Log.e("flag", "====" + flag);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (ClassCastException e) {
								e.printStackTrace();
							}
						}

						// 请求失败
						@Override
						public void onFailure(HttpException error, String msg) {

						}
					});
		}
	}

	/**
	 * Reads versionName from this package's PackageInfo; flag 0 asks for no extra package data.
	 */
	@Override
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		String version;
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = packInfo.versionName;
		return version;
	}

	private void initView() {
		titleTv.setText("关于我们");
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick({ R.id.iv_head_back })
	public void back(View v) {
		finish();
	}
	
	
	
	
}
