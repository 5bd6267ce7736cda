/*
 * Shows the signed-in user's avatar, name, phone and email from the shared AppManager, and handles
 * taps on password reset, logout and back. Logout stops DownService, clears the "sid" and "user"
 * preference files and the in-memory user data, closes every activity AppManager tracks, then
 * opens the login screen. onCreate must set the layout before ViewUtils.inject so the annotated
 * views are found, and initView must come after injection because it uses those views.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelvavex.android.yikaowangxiao.server.DownService;
import com.pelvavex.android.yikaowangxiao.utils.ImageLoader;
import com.pelvavex.android.yikaowangxiao.view.CircleImageView;

public class AccountSettingActivity extends BaseActivity {
	@ViewInject(R.id.circleImage)
	CircleImageView circleImage;
	@ViewInject(R.id.tv_name_)
	TextView tv_name_;
	@ViewInject(R.id.tv_phone_)
	TextView tv_phone_;
	@ViewInject(R.id.tv_email_)
	TextView tv_email_;
	@ViewInject(R.id.rl_reset_pwd)
	RelativeLayout rl_reset_pwd;
	@ViewInject(R.id.tv_exit)
	TextView tv_exit;

	// 通用ActionBar
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	@ViewInject(R.id.iv_head_back)
	ImageView iv_head_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// 通用ActionBar
		iv_head_back.setOnClickListener(this);
		tv_head_title.setText(R.string.account_setting);
		
		// An empty or null image path falls back to the bundled default drawable; otherwise the
		// stored path is handed to the shared ImageLoader to fill circleImage.
		if (TextUtils.isEmpty(AppManager.getAppManager().getIs_img())) {
			circleImage.setImageResource(R.drawable.xy);
		} else {
			ImageLoader imageLoader = ImageLoader
					.getInstance(3, ImageLoader.Type.LIFO);
			imageLoader.loadImage(AppManager.getAppManager().getIs_img(),
					circleImage, true);
		}
		tv_name_.setText(AppManager.getAppManager().getName());
		tv_phone_.setText(AppManager.getAppManager().getPhone());
		tv_email_.setText(AppManager.getAppManager().getEmail());

		rl_reset_pwd.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_reset_pwd:
			Intent intent = new Intent(AccountSettingActivity.this,
					ModifyPwdActivity.class);// 创建Intent对象
			startActivity(intent);
			break;
		case R.id.tv_exit:
			Intent intent1 = new Intent(AccountSettingActivity.this,
					DownService.class);
			// Logout order: stop the service, wipe both preference files and the AppManager user
			// fields, close tracked activities, then start login and finish this screen.
			stopService(intent1);
			// 把登陆的信息清空 Sharepreferences
			SharedPreferences sp1 = getSharedPreferences("sid", MODE_PRIVATE);
			SharedPreferences sp = AccountSettingActivity.this
					.getSharedPreferences("user", MODE_PRIVATE);
			sp.getBoolean("isLogin", false);
			sp1.edit().clear().commit();
			AppManager.getAppManager().cleanUserInfos();
			sp.edit().clear().commit();
			AppManager.getAppManager().finishAllActivity();
			
			
			// The login activity is started after finishAllActivity, so that call does not close
			// it.
			Intent i = new Intent();
			i.setClass(AccountSettingActivity.this, LoginActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.iv_head_back:
			finish();
			break;
		}
	}
}
