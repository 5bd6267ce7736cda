/*
 * Confirmation screen whose login button opens LoginActivity, passing on the "username" and "pwd"
 * extras this screen was started with, and then finishes itself.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegeditSuccessActivity extends BaseActivity{
	@ViewInject(R.id.login)
	private TextView login;
	@ViewInject(R.id.success_im)
	private ImageView success;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regeditsuccess);	
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
	}
	// 登陆按钮事件
	@OnClick(R.id.login)
	public void login(View v) {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// A missing extra is forwarded as null.
		intent.putExtra("username", getIntent().getStringExtra("username"));
		intent.putExtra("pwd",getIntent().getStringExtra("pwd"));
		startActivity(intent);
		this.finish();
	}
}
