/*
 * Registration screen for a phone number and a password typed twice. Each tap on the register
 * button checks the three fields in turn. If all pass, it hides the keyboard, shows the loading
 * dialog and hands a form body, plus a sorted map of the same fields, to GetSid.getSid. Responses
 * come back as HttpRegeditEvent objects on the default EventBus, and prepare parses them into a
 * LoginEntity. On success it stores the user in the "user" preferences and in AppManager, then
 * opens IndexActivity. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.bean.LoginEntity;
import com.pelvavex.android.yikaowangxiao.event.HttpRegeditEvent;
import com.pelvavex.android.yikaowangxiao.http.GetRegeditData;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtils;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.view.RegeditEdittext;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * Extends BaseActivity, which supplies mDialog and getVersionName used below.
 */
public class RegeditActivity extends BaseActivity {

	@ViewInject(R.id.regedit)
	private TextView regedit;

	@ViewInject(R.id.username_ed)
	// 用户手机号
	private RegeditEdittext username;

	@ViewInject(R.id.pwd_ed)
	// 密码
	private RegeditEdittext pwd;

	@ViewInject(R.id.repwd_ed)
	// 重复密码
	private RegeditEdittext rePwd;

	/**
	 * Holds the trimmed phone input and is used only by the checks in regedit.
	 */
	private String emailStr;

	private String pwdStr;

	private String rePwdStr;

	private Toast toast;

	/**
	 * The "user" preferences file, written only after a successful response.
	 */
	private SharedPreferences userSp;

	private SharedPreferences sidSp;

	/**
	 * Read from the "sid" preferences before the request, then replaced by the response's "key"
	 * value on success.
	 */
	private String sid;

	// 软键盘管理器对象
	private InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regedit);
		AppManager.getAppManager().addActivity(this);
		// Registering here lets onEvent receive responses for as long as the screen lives.
		EventBus.getDefault().register(this);
		sidSp = this.getSharedPreferences("sid", Activity.MODE_PRIVATE);
		userSp = this.getSharedPreferences("user", Activity.MODE_PRIVATE);
		// Injection must come before checkRePwd, which dereferences the injected rePwd field and
		// would otherwise hit a null.
		ViewUtils.inject(this);
		// One Toast is reused, so each new message replaces the shown text instead of queueing
		// another toast.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		checkRePwd();

		// 初始化软键盘管理器对象
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * Recolours the confirmation field's check icon on every edit: with pwd "abc123", typing "abc"
	 * shows cw and "abc123" shows zq. Edits to the first password field do not trigger a recheck.
	 */
	private void checkRePwd() {
		rePwd.getEdit().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence str, int start, int before,
					int count) {
				// An empty confirmation leaves the icon as it was.
				if (!TextUtils.isEmpty(str) && pwd.getEdit().getText() != null) {
					if (str.toString().equals(pwd.getEdit().getText()
							.toString())) {
						rePwd.getCheckIm().setImageResource(R.drawable.zq);
					} else {
						rePwd.getCheckIm().setImageResource(R.drawable.cw);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// 注册按钮事件
	@OnClick(R.id.regedit)
	public void regedit(View v) {
		// The checks run in order, and only the first failing one shows its message.
		emailStr = username.getEdit().getText().toString().trim();
		pwdStr = pwd.getEdit().getText().toString().trim();
		rePwdStr = rePwd.getEdit().getText().toString().trim();
		if (TextUtils.isEmpty(emailStr)) {
			toast.setText("手机不能为空");
			toast.show();
		} else if (!username.isCheck()) {
			toast.setText("手机格式不正确，请重新输入");
			toast.show();
		} else if (TextUtils.isEmpty(pwdStr)) {
			toast.setText("密码不能为空，请重新输入");
			toast.show();
		} else if (!pwd.isCheck()) {
			toast.setText("密码格式不正确，请重新输入");
			toast.show();
		} else if (!pwdStr.equals(rePwdStr)) {
			toast.setText("两次密码输入不一致,请重新输入");
			toast.show();
		} else {
			regeditSuccess(username.getEdit().getText().toString(), pwd
					.getEdit().getText().toString());
		}
	}

	// 去登录页面
	@OnClick(R.id.tologin)
	public void toLogin(View v) {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		// Finishing here keeps the back button from returning to this screen.
		this.finish();
	}


	/**
	 * The dialog shown here is closed in prepare, once a response event arrives.
	 */
	private void regeditSuccess(String email, String password) {
		mDialog.showDialog();
		// Hides the soft keyboard through the window token of the confirmation field.
		inputMethodManager.hideSoftInputFromWindow(rePwd.getEdit()
				.getWindowToken(), 0);
		HttpUtils httpUtils = new HttpUtils();
		GetSid getSid = GetSid.getInstance(this);
		GetRegeditData getRegeditData = new GetRegeditData();
		sid = sidSp.getString("sid", "");
		LogUtils.e("sidd" + sid);
		RequestParams requestParams = new RequestParams();
		BasicNameValuePair usernameNv = new BasicNameValuePair("username",
				username.getEdit().getText().toString());
		BasicNameValuePair pwdNv = new BasicNameValuePair("password", pwd
				.getEdit().getText().toString());
		// The "repassword" value takes the first password field's text, which regedit has already
		// required to match the confirmation after trimming.
		BasicNameValuePair repwdNv = new BasicNameValuePair("repassword", pwd
				.getEdit().getText().toString());
		BasicNameValuePair egister_siteNv = new BasicNameValuePair(
				"egister_site", "3");
		BasicNameValuePair register_clientNv = new BasicNameValuePair(
				"register_client", "3");
		requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"+getVersionName()+" AndroidVersion:"+Build.VERSION.RELEASE);
		requestParams.addBodyParameter(pwdNv);
		requestParams.addBodyParameter(usernameNv);
		requestParams.addBodyParameter(repwdNv);
		requestParams.addBodyParameter(egister_siteNv);
		requestParams.addBodyParameter(register_clientNv);
		// TreeMap iterates its keys in sorted order: egister_site, password, register_client,
		// repassword, username.
		Map<String, String> vallist = new TreeMap<String, String>();
		vallist.put("username", username.getEdit().getText().toString());
		vallist.put("password", pwd.getEdit().getText().toString());
		vallist.put("repassword", pwd.getEdit().getText().toString());
		vallist.put("egister_site", "3");
		vallist.put("register_client", "3");
		String url = OnlineSchoolUtil.getRegUrl();
		getSid.getSid(getRegeditData, requestParams, url, vallist);
	}

	/**
	 * The dialog is cancelled first, so it closes on every path, including failure.
	 */
	private void prepare(String result) {
		mDialog.cancelDialog();
		if (TextUtils.isEmpty(result)) {

			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, "网络连接失败!", 0).show();

		} else {
			Gson gson = new Gson();
			LoginEntity loginEntity;
			try {
				loginEntity = gson.fromJson(result, LoginEntity.class);
			} catch (JsonParseException e) {
				Toast.makeText(this, "网络连接失败!", 0).show();
				return;
			}
			// JsonFlagUtils decides success from the flag and info text; on failure this method
			// does nothing further.
			boolean issuccess = JsonFlagUtils.isSuccessJson(
					loginEntity.getFlag(), loginEntity.getInfos(), this);

			if (issuccess) {

				SharedPreferences.Editor editor = userSp.edit();

				String username = (String) loginEntity.getData().get("username");
				String email = (String) loginEntity.getData().get("email");
				String is_img = (String) loginEntity.getData().get("is_img");
				editor.putString("username", username);
				editor.putString("email", email);
				editor.putString("is_img", is_img);
				editor.putBoolean("isLogin", true);

				// The session key from the response replaces the sid read before the request.
				sid = (String) loginEntity.getData().get("key");

				AppManager.getAppManager().saveUserInfos(email, username,
						username, is_img, true, sid);

				// commit writes synchronously, so the stored user is on disk before IndexActivity
				// starts.
				editor.commit();
				Intent intent = new Intent();
				intent.setClass(this, IndexActivity.class);
				startActivity(intent);
				this.finish();
			}

		}

	}

	private void regedutfaild() {
		toast.setText("登录失败");
		toast.show();
	}

	/**
	 * greenrobot EventBus calls this for each HttpRegeditEvent posted while the activity is
	 * registered.
	 */
	public void onEvent(HttpRegeditEvent httpRegeditEvent) {
		LogUtils.e(httpRegeditEvent.getRespon());
		prepare(httpRegeditEvent.getRespon());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
