/*
 * Login screen: it fills the fields from intent extras and from values remembered through SpUtil,
 * lets the user toggle password remembering, and sends the credentials through GetSid to the login
 * URL. The reply comes back as an HttpLoginEvent, and onEvent hands it to prepare. prepare parses
 * LoginEntity and, on success, writes the profile to the "user" SharedPreferences and to
 * AppManager, prepares the database helper and opens IndexActivity. The SpUtil keys "flag", "user"
 * and "password" are shared between onCreate and memory_pwd.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.bean.LoginEntity;
import com.pelvavex.android.yikaowangxiao.event.HttpLoginEvent;
import com.pelvavex.android.yikaowangxiao.http.GetLoginData;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtils;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.DeleteEdittext;
import com.pelvavex.android.yikaowangxiao.view.ProgressWheel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.username_ed)
	private DeleteEdittext username_ed;
	@ViewInject(R.id.pwd_ed)
	private DeleteEdittext pwd_ed;
	@ViewInject(R.id.memory_pwd)
	private RelativeLayout memory_pwd;
	@ViewInject(R.id.login)
	private TextView login;
	@ViewInject(R.id.toregedit)
	private TextView toregedit;
	private SharedPreferences sidSp;

	private String username;
	private String pwd;

	private int clickCount = 0;
	@ViewInject(R.id.progress_wheel)
	ProgressWheel progress_wheel;

	private List<String> data;
	private String sid;
	private boolean flag = false;
	private ImageView memory;
	private SharedPreferences userSp;
	private DbUtils dbUtils;
	private boolean isshowpwd;
	private String respon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		data = new ArrayList<String>();
		AppManager.getAppManager().addActivity(this);
		sidSp = getSharedPreferences("sid", Context.MODE_PRIVATE);
		userSp = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Defaults to true; when a caller passes false, a remembered password is not filled in.
		isshowpwd = getIntent().getBooleanExtra("isshowpwd", true);
		ViewUtils.inject(this);
		// initView fills the fields from the intent extras first. The SpUtil username written
		// below always replaces the extra, and when remembering is on the password does too, or is
		// blanked if isshowpwd is false.
		initView();
		// Registered before any login click so HttpLoginEvent replies have a subscriber.
		EventBus.getDefault().register(this);
		if ((boolean) SpUtil.get(LoginActivity.this, "flag", false)) {
			String username = (String) SpUtil.get(LoginActivity.this, "user",
					"");
			String pwd = (String) SpUtil.get(LoginActivity.this, "password",
					"");
			username_ed.getSearchEt().setText(username);
			if (isshowpwd) {
				pwd_ed.getSearchEt().setText(pwd);
			} else {
				pwd_ed.getSearchEt().setText("");
			}
			memory.setImageResource(R.drawable.dhx);
		} else {
			String username = (String) SpUtil.get(LoginActivity.this, "user",
					"");
			username_ed.getSearchEt().setText(username);
			memory.setImageResource(R.drawable.fkx);
		}
	}

	private void initView() {
		memory = (ImageView) findViewById(R.id.memory);
		username = getIntent().getStringExtra("username");
		pwd = getIntent().getStringExtra("pwd");
		username_ed.getSearchEt().setText(username);
		pwd_ed.getSearchEt().setText(pwd);
	}

	@OnClick(R.id.memory_pwd)
	public void memory_pwd(View v) {
		// The toggle starts from the stored flag, not from a field. With an empty password nothing
		// is stored and the flag stays as it was. Otherwise turning remembering on saves the user
		// and password, and turning it off keeps the user name but deletes the password.
		flag = (boolean)SpUtil.get(LoginActivity.this, "flag", false);
		flag = !flag;
		String username = username_ed.getSearchEt().getText().toString().trim();
		String pwd = pwd_ed.getSearchEt().getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			new ToastUtil(LoginActivity.this, "你还没有输入密码");
		} else {
			if (flag) {
				memory.setImageResource(R.drawable.dhx);
				SpUtil.put(LoginActivity.this, "user", username);
				SpUtil.put(LoginActivity.this, "password", pwd);
				SpUtil.put(LoginActivity.this, "flag", true);
			} else {
				memory.setImageResource(R.drawable.fkx);
				SpUtil.put(LoginActivity.this, "user", username);
				SpUtil.removeValueByKey(LoginActivity.this, "password");
				SpUtil.put(LoginActivity.this, "flag", false);
			}
		}
	}

	@OnClick(R.id.login)
	public void login(View v) {
		String username = username_ed.getSearchEt().getText().toString().trim();
		String pwd = pwd_ed.getSearchEt().getText().toString().trim();
		// Inputs with inner spaces are refused; leading and trailing spaces were already removed
		// by trim().
		if (username.contains(" ") || pwd.contains(" ")) {
			new ToastUtil(LoginActivity.this, "用户名或密码不能包含空格");
		} else {
			HttpUtils httpUtils = new HttpUtils();
			GetSid getSid = GetSid.getInstance(this);
			GetLoginData getLoginData = new GetLoginData();
			sid = AppManager.getAppManager().getSid();
			RequestParams params = new RequestParams();
			BasicNameValuePair usernameNv = new BasicNameValuePair("username",
					username);
			BasicNameValuePair pwdNv = new BasicNameValuePair("password", pwd);
			params.addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName()
					+ " AndroidVersion:" + Build.VERSION.RELEASE);
			params.addBodyParameter(pwdNv);
			params.addBodyParameter(usernameNv);
			// The credentials go into the request body and also into a key-sorted TreeMap that is
			// handed to GetSid with the request.
			Map<String, String> vallist = new TreeMap<String, String>();
			vallist.put("username", username);
			vallist.put("password", pwd);
			getSid.getSid(getLoginData, params, OnlineSchoolUtil.getLoginUrl(), vallist);
            // prepare closes this dialog when the reply arrives.
            mDialog.showDialog();
		}

	}

	private void prepare(String result) {
		// The button is re-enabled and the dialog closed before any checks, so every reply,
		// including failures, leaves the screen usable.
		login.setClickable(true);
		LogUtils.e("登录");
		mDialog.cancelDialog();
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(LoginActivity.this, "网络连接失败!", 0).show();
		} else {
			Gson gson = new Gson();
			LoginEntity loginEntity;
			// Malformed JSON gets the same toast as an empty reply and stops here.
			try {
				loginEntity = gson.fromJson(result, LoginEntity.class);
			} catch (JsonParseException e) {
				Toast.makeText(LoginActivity.this, "网络连接失败!", 0).show();
				return;
			}
			boolean issuccess = JsonFlagUtils.isSuccessJson(
					loginEntity.getFlag(), loginEntity.getInfos(),
					LoginActivity.this);
			if (issuccess) {
				// On success the name, email, avatar path, login flag and current time in
				// milliseconds go into the "user" preferences. The server's key becomes the
				// session sid stored in AppManager, and commit writes synchronously before the
				// next screen starts.
				long time1 = System.currentTimeMillis();
				SharedPreferences.Editor editor = userSp.edit();
				String username = loginEntity.getData().get("username");
				String email = loginEntity.getData().get("email");
				String is_img = loginEntity.getData().get("is_img");
				editor.putString("username", username);
				editor.putString("email", email);
				editor.putString("is_img", is_img);
				editor.putBoolean("isLogin", true);
				editor.putLong("logintime", time1);
				sid = loginEntity.getData().get("key");
				AppManager.getAppManager().saveUserInfos(email,username,username,is_img,true,sid);
				editor.commit();
				savaDbutils(username);
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, IndexActivity.class);
				startActivity(intent);
				// Finishing removes the login screen from the back stack, so back from the course
				// list does not return here.
				finish();
			}
		}
	}

	private void savaDbutils(String username) {
		// 准备当前登录的用户的dbutils
		PelvavexDbUtils.getDbutils(LoginActivity.this);
	}

	@OnClick(R.id.toregedit)
	public void toregedit(View v) {
		Intent intent = new Intent();
		intent.setClass(this, RegeditActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * EventBus callback for the login reply. prepare changes views, so the event must be delivered
	 * on the main thread.
	 */
	public void onEvent(HttpLoginEvent httpLoginEvent) {
		this.respon = httpLoginEvent.getRespon();
		prepare(respon);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops later login replies from reaching a destroyed screen.
		EventBus.getDefault().unregister(this);

	}

}
