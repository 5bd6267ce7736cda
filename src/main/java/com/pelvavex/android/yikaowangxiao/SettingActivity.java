/*
 * Settings screen with a persisted data-saving switch, an update check, links to the feedback,
 * more-apps and about screens, and an exit button. The update check disables its button and starts
 * GetDATA_Task, which fetches a signed version URL in the background. onPostExecute re-enables the
 * button, copies the parsed CheckUpdateBean into fields, then calls update_App_Version.
 * update_App_Version reads those fields to choose between an update dialog and a "latest version"
 * toast. initView must run before any check, because the toast's text view is created there.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.bean.CheckUpdateBean;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.Setting_Sign_Tool;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.view.FullScreenToast;
import com.pelvavex.android.yikaowangxiao.view.Pop_Setting_AppUpdate;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
	private TextView checkUpdataTx;

	private View checkToast;

	private FullScreenToast fullScreenToast;

	@ViewInject(R.id.more_app)
	private RelativeLayout moreApp;

	@ViewInject(R.id.check_updata)
	private RelativeLayout checkUpdata;

	@ViewInject(R.id.feed_back)
	private RelativeLayout feedBack;

	@ViewInject(R.id.about)
	private RelativeLayout about;

	@ViewInject(R.id.close)
	private TextView close;

	@ViewInject(R.id.netSwitch)
	private RelativeLayout netSwitch;

	@ViewInject(R.id.iv_switch)
	private ImageView iv_switch;

	@ViewInject(R.id.mobileNet)
	private TextView mobileNet;

	/**
	 * Mirrors the stored "on_off" value; true shows kg with text colour color_ccc, false shows kg2
	 * with color_000.
	 */
	private boolean on_off;

	private boolean flag_on_off = true;

	/**
	 * These request fields are written on the task's background thread.
	 */
	private String url = null;

	private String result = null;

	/**
	 * appversion, newappurl, update_message and isupdate are set in onPostExecute and read by
	 * update_App_Version.
	 */
	private String appversion = null;

	private String newappurl = null;

	private HTTP_Tool http_tool = null;

	private Pop_Setting_AppUpdate appupdate = null;

	private TextView dialog_message;

	private View v2,v1;

	private String update_message;

	/**
	 * The value "2" selects the forced-update dialog.
	 */
	private String isupdate;
	private TextView update;
	private TextView cancel;
	@ViewInject(R.id.iv_head_back)
	ImageView fht;
@ViewInject(R.id.tv_head_title)TextView tv_head_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		// Defaults to true when nothing has been stored yet.
		on_off = (Boolean) SpUtil.get(this, "on_off", true);
		Log.e("oncreate", "=======" + on_off);
		if (on_off) {
			iv_switch.setImageDrawable(getResources().getDrawable(
					R.drawable.kg));
			mobileNet.setTextColor(getResources().getColor(R.color.color_ccc));
		} else {
			iv_switch.setImageDrawable(getResources().getDrawable(
					R.drawable.kg2));
			mobileNet.setTextColor(getResources().getColor(R.color.color_000));
		}
		initView();
	}

	private void initView() {
		checkToast = getLayoutInflater().inflate(R.layout.check_updata, null);
		fullScreenToast = new FullScreenToast(this, 3000, checkToast);
		checkUpdataTx = (TextView) checkToast
				.findViewById(R.id.check_updata_tx);
		tv_head_title.setText("系统设置");
	}

	/*
	 * 省流量模式开关
	 */
	@OnClick(R.id.netSwitch)
	public void netSwitch(View view) {
		Log.e("on_off", "=======" + on_off);
		// Toggles first, then redraws and persists the new value, so the screen and storage stay
		// in step.
		on_off = !on_off;
		if (on_off) {
			iv_switch.setImageDrawable(getResources().getDrawable(
					R.drawable.kg));
			mobileNet.setTextColor(getResources().getColor(R.color.color_ccc));
		} else {
			iv_switch.setImageDrawable(getResources().getDrawable(
					R.drawable.kg2));
			mobileNet.setTextColor(getResources().getColor(R.color.color_000));
		}
		SpUtil.put(this, "on_off", on_off);
	}

	/*
	 * 退出应用程序
	 */
	@OnClick(R.id.close)
	public void close(View v) {
		AppManager.getAppManager().AppExit(this);
	}

	/**
	 * Compares version strings for exact equality only, so any differing server version counts as
	 * new. For example, server "2.1" against local "2.0" with a non-empty URL shows the dialog. An
	 * equal or empty server version shows the toast. A differing version with an empty URL shows
	 * nothing.
	 */
	public void update_App_Version() {
		if (!TextUtils.isEmpty(appversion)) {

			LogUtil.i("SettingActivity", appversion);
			// 比对当前软件版本
			if (!appversion.equals(getVersionName())) {
				// 有新版本
				if (newappurl != null && !newappurl.equals("")) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.up_dialog, null);
					final Dialog dialog = new AlertDialog.Builder(this)
							.create();
					dialog.show();
					dialog.getWindow().setContentView(view);
					
					view.setAlpha(0.98f);
					RelativeLayout up = (RelativeLayout) view
							.findViewById(R.id.dialog_up);
					up.setAlpha(0.95f);
					v2 = view.findViewById(R.id.v2);
					v1 = view.findViewById(R.id.v1);

					update = (TextView) view.findViewById(R.id.update);
					cancel = (TextView) view.findViewById(R.id.cancel);
					dialog_message = (TextView) view
							.findViewById(R.id.dialog_message);
					
					// Forced mode hides cancel and its separators and makes the dialog
					// non-cancelable, so the only exit is opening the download link.
					if (isupdate.equals("2")) {
						v1.setVisibility(View.GONE);
						v2.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						dialog_message.setText(update_message);
						dialog.setCancelable(false);
						update.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(
										Intent.ACTION_VIEW);
								// Opens the download URL in whatever app handles ACTION_VIEW, then
								// dismisses the dialog and closes settings.
								it.setData(Uri.parse(newappurl));
								startActivity(it);
								dialog.dismiss();
								finish();
							}
						});

					} else {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						dialog_message.setText(update_message);
						update.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(
										Intent.ACTION_VIEW);
								it.setData(Uri.parse(newappurl));
								startActivity(it);
								dialog.dismiss();
								finish();
							}
						});

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

					}
				}
			} else {
				checkUpdataTx.setText("  您当前已是最新版本  ");
				fullScreenToast.show();
			}
		} else {
			checkUpdataTx.setText("  您当前已是最新版本  ");
			fullScreenToast.show();
		}
	}

	/*
	 * 检查更新
	 */
	@OnClick(R.id.check_updata)
	public void checkUpdata(View v) {
		checkUpdataTx.setText("正在检查更新，请稍后！");
		fullScreenToast.show();
		// Disabling the row keeps a second task from starting until onPostExecute re-enables it.
		checkUpdata.setClickable(false);
		// 检查更新
		new GetDATA_Task().execute();
	}

	@OnClick(R.id.feed_back)
	public void feedBack(View v) {
		Intent intent = new Intent();
		intent.setClass(this, Setting_Proposal_Activity.class);
		startActivity(intent);
	}

	@OnClick(R.id.more_app)
	public void moreApp(View v) {
		Intent intent = new Intent();
		intent.setClass(this, Setting_More_Activity.class);
		startActivity(intent);
	}

	@OnClick(R.id.about)
	public void about(View v) {
		Intent intent = new Intent();
		intent.setClass(this, Setting_About_Activity.class);
		startActivity(intent);
	}

	@OnClick(R.id.iv_head_back)
	public void back(View v) {
		finish();
	}

	/**
	 * A non-static inner class, so it writes straight into the activity's fields.
	 */
	class GetDATA_Task extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Setting_Sign_Tool sign = new Setting_Sign_Tool();
			ArrayList<String> vallist = new ArrayList<String>();
			// The three signed values are in the same order as the app, request_type and s query
			// parameters below.
			vallist.add("12");
			vallist.add("pelvavex_app_version");
			vallist.add("android");
			String sign_str = sign.getSign(vallist);
			url = "http://app.provider.example/phone_api/return_url5.php?app=12&request_type=pelvavex_app_version&s=android&sign="
					+ sign_str;
			Log.e("updateUrl", "====" + url);
			// 请求网络
			http_tool = new HTTP_Tool();
			result = HTTP_Tool.getData(url);
			Log.e("SettingActivity", url);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// 请求结束后恢复检查更新按钮
			checkUpdata.setClickable(true);
			// 如果result为null说明没有连接服务器
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(SettingActivity.this, "网络连接失败,请您检查您的网络", 0)
						.show();
			} else {

				if (result != null && !result.equals("")) {
					// Fields are overwritten on each check, so the dialog always reflects the
					// latest response.
					CheckUpdateBean checkUpdateBean = GsonUtil.json2Bean(
							SettingActivity.this, result,
							CheckUpdateBean.class);
					appversion = checkUpdateBean.getInfo().getVersion();
					newappurl = checkUpdateBean.getInfo().getUrl();
					update_message = checkUpdateBean.getInfo().getExplainapp();
					isupdate = checkUpdateBean.getInfo().getUpdateapp();
				}
				// Reached only for a non-empty response; a failed request shows the network toast
				// instead.
				update_App_Version();
			}
		}

	}

}
