/*
 * Shows the result screen after a password change, reusing the registration success layout with
 * new texts. Its only action logs the user out: it clears the "sid" and "user" preference files
 * and AppManager's user info, stops DownService, starts LoginActivity, then finishes every
 * activity AppManager tracks along with this one.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.server.DownService;

/**
 * 修改密码页面成功页面
 */

public class ModifyPwdSuccessActivity extends BaseActivity {

	@ViewInject(R.id.login)
	private TextView login;
	@ViewInject(R.id.success_im)
	private ImageView success;
	@ViewInject(R.id.success_tv)
	private TextView successTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regeditsuccess);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		successTv.setText("修改完成");
		login.setText("重新登录");
	}

	@OnClick(R.id.login)
	public void login(View v) {

		SharedPreferences sp = getSharedPreferences("sid", Context.MODE_PRIVATE);
		SharedPreferences sp2 = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so both preference files are already empty before the login
		// screen is started below.
		sp.edit().clear().commit();
		AppManager.getAppManager().cleanUserInfos();
		sp2.edit().clear().commit();

		Intent intent = new Intent(ModifyPwdSuccessActivity.this,
				DownService.class);
		stopService(intent);

		Intent intent2 = new Intent();
		intent2.setClass(ModifyPwdSuccessActivity.this, LoginActivity.class);
		startActivity(intent2);

		// LoginActivity is started first, then the activities registered through
		// AppManager.addActivity are finished, including this one (registered in onCreate).
		AppManager.getAppManager().finishAllActivity();
		finish();
	}

	/**
	 * 屏蔽所有按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's default key handling, including Back,
		// never runs; the login button is the way off this screen.
		return false;
	}
}
