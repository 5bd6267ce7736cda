/*
 * Lets a logged-in user change their password. save reads the three password fields, checks them
 * locally, and modifyPwd sends the current user name plus the three values through GetSid.getSid.
 * Responses arrive as HttpModifyPwdEvent over EventBus; the activity is registered only between
 * onCreate and onDestroy. onEvent passes the response text to prepare, which opens
 * ModifyPwdSuccessActivity and finishes this screen, or shows an error toast.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.bean.FlagBean;
import com.pelvavex.android.yikaowangxiao.event.HttpModifyPwdEvent;
import com.pelvavex.android.yikaowangxiao.http.GetModifyPwdData;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtils;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.view.DeleteEdittext;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 */

public class ModifyPwdActivity extends BaseActivity {

	@ViewInject(R.id.tv_head_title)
	private TextView title;
	@ViewInject(R.id.iv_head_back)
	private ImageView back;
	@ViewInject(R.id.tv_head_commit)
	private TextView headcommit;
	@ViewInject(R.id.save)
	private TextView save;

	@ViewInject(R.id.oldpwd)
	private DeleteEdittext oldpwd;
	@ViewInject(R.id.newpwd)
	private DeleteEdittext newpwd;
	@ViewInject(R.id.newRepwd)
	private DeleteEdittext newRepwd;

	private String oldpwdStr;
	private String newpwdStr;
	private String newRepwdStr;

	private String respon;
	/**
	 * A single Toast created in onCreate and reused by save, so each validation message updates
	 * the text of this same instance.
	 */
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);
		AppManager.getAppManager().addActivity(this);
		// Injection has to run after setContentView and before initView, because initView uses the
		// injected title and headcommit fields.
		ViewUtils.inject(this);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		initView();

		// Paired with unregister in onDestroy, so onEvent only receives responses while this
		// activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		title.setText("修改密码");
		headcommit.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_head_back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.save)
	public void save(View v) {
		// Each field is trimmed and every space is removed, so "ab c" becomes "abc", and a field
		// of only spaces becomes empty and fails the checks below.
		oldpwdStr = oldpwd.getSearchEt().getText().toString().trim()
				.replace(" ", "");
		newpwdStr = newpwd.getSearchEt().getText().toString().trim()
				.replace(" ", "");
		newRepwdStr = newRepwd.getSearchEt().getText().toString().trim()
				.replace(" ", "");
		// The checks run in order and the first failure shows its message and returns. The request
		// is sent only when all three values are non-empty and the new password equals the
		// confirmation; for example, "abc1" and "abc2" stop at the mismatch message.
		if (TextUtils.isEmpty(oldpwdStr)) {
			toast.setText("原密码不能为空");
			toast.show();
			return;
		} else if (TextUtils.isEmpty(newpwdStr)) {
			toast.setText("密码不能为空，请重新输入");
			toast.show();
			return;
		} else if (TextUtils.isEmpty(newRepwdStr)) {
			toast.setText("确认密码不能为空，请重新输入");
			toast.show();
			return;
		} else if (!newpwdStr.equals(newRepwdStr)) {
			toast.setText("两次密码输入不一致,请重新输入");
			toast.show();
			return;
		}

		modifyPwd(oldpwdStr, newpwdStr, newRepwdStr);
	}

	/***
	 * 修改密码
	 */
	private void modifyPwd(String oldpwdStr, String newpwdStr,
			String newRepwdStr) {
		HttpUtils httputils = new HttpUtils();
		GetSid getSid = GetSid.getInstance(this);
		GetModifyPwdData modifyPwdData = new GetModifyPwdData();
		RequestParams params = new RequestParams();
		BasicNameValuePair username = new BasicNameValuePair("username",
				AppManager.getAppManager().getName());
		BasicNameValuePair old_pwd = new BasicNameValuePair("old_pwd",
				oldpwdStr);
		BasicNameValuePair new_pwd = new BasicNameValuePair("new_pwd",
				newpwdStr);
		BasicNameValuePair new_repwd = new BasicNameValuePair("new_repwd",
				newRepwdStr);
		// Every request carries a header with the app version name and the device's Android
		// release string.
		params.addHeader("OCC-USER-AGENT", "APPVersion:"
				+ getVersionName() + " AndroidVersion:" + Build.VERSION.RELEASE);
		
		params.addBodyParameter(username);
		params.addBodyParameter(old_pwd);
		params.addBodyParameter(new_pwd);
		params.addBodyParameter(new_repwd);

		// Holds the same four name/value pairs as the request body, but a TreeMap iterates them in
		// sorted key order: new_pwd, new_repwd, old_pwd, username.
		Map<String, String> vallist = new TreeMap<String, String>();
		vallist.put("username", AppManager.getAppManager().getName());
		vallist.put(old_pwd.getName(), old_pwd.getValue());
		vallist.put(new_pwd.getName(), new_pwd.getValue());
		vallist.put(new_repwd.getName(), new_repwd.getValue());
		getSid.getSid(modifyPwdData, params, OnlineSchoolUtil.getModifyPwd(),
				vallist);
	}

	private void prepare(String result) {
		// A null or empty response is reported as a network connection failure; nothing is parsed.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(ModifyPwdActivity.this, "网络连接失败,请您检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else {
			FlagBean jsonBean = GsonUtil.json2Bean(ModifyPwdActivity.this,
					result, FlagBean.class);
			// The flag is examined only after JsonFlagUtils.isSuccessJson accepts the flag and
			// infos; when it rejects them, nothing more happens here.
			if (JsonFlagUtils.isSuccessJson(jsonBean.getFlag(),
					jsonBean.getInfos(), ModifyPwdActivity.this)) {
				// A flag of "1" opens the success screen and finishes this one, so Back cannot
				// return to the form; any other flag shows "修改失败".
				if (jsonBean != null && "1".equals(jsonBean.getFlag())) {
					Intent intent = new Intent(ModifyPwdActivity.this,
							ModifyPwdSuccessActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
	}

	/**
	 * Keeps the latest response in respon and handles it right away through prepare.
	 */
	public void onEvent(HttpModifyPwdEvent event) {
		respon = event.getRespon();
		prepare(respon);
	}

}
