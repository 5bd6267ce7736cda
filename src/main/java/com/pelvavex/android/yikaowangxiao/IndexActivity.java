/*
 * Shows the signed-in student's course list and, one second after opening, asks the server whether
 * a different app version is available. onCreate injects the views, starts DownService and
 * requests the course list through GetSid. The reply comes back as an HttpCourseEvent, which
 * onEvent hands to prepare to fill itemcourse_lists, the same list the adapter displays. The
 * update check is two chained AsyncTasks, a one-second delay and then the version request, whose
 * parsed result drives update_App_Version's dialog. updateCheck holds whichever step is running so
 * onDestroy can cancel it; the EventBus registration from onCreate is removed there too.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.adapter.Course_Adapter;
import com.pelvavex.android.yikaowangxiao.bean.CheckUpdateBean;
import com.pelvavex.android.yikaowangxiao.bean.CourseBeanTime;
import com.pelvavex.android.yikaowangxiao.bean.CourseTime;
import com.pelvavex.android.yikaowangxiao.event.HttpCourseEvent;
import com.pelvavex.android.yikaowangxiao.http.GetCourseData;
import com.pelvavex.android.yikaowangxiao.server.DownService;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.ImageLoader;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtils;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.utils.Setting_Sign_Tool;
import com.pelvavex.android.yikaowangxiao.view.CircleImageView;
import com.pelvavex.android.yikaowangxiao.view.Pop_Setting_AppUpdate;
import com.pelvavex.android.yikaowangxiao.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 首页-我的课程列表
 */
@SuppressWarnings("deprecation")
public class IndexActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.index_circleImage)
	CircleImageView index_circleImage;
	@ViewInject(R.id.student_name)
	TextView student_name;
	@ViewInject(R.id.iv_personal_center)
	RelativeLayout iv_personal_center;
	@ViewInject(R.id.tv_buycourse_url)
	private TextView tv_buycourse_url;
	@ViewInject(R.id.iv_download_center)
	RelativeLayout iv_download_center;
	@ViewInject(R.id.rl_not_Pay_Course)
	RelativeLayout rl_not_Pay_Course;
	@ViewInject(R.id.xlistview)
	XListView xListView;
	private TextView dialog_message, update, cancel;
	Course_Adapter adapter;
	/**
	 * Shared with Course_Adapter, which is built over this same list in initView; each change here
	 * is followed by adapter.notifyDataSetChanged() so the list view shows it.
	 */
	List<CourseTime> itemcourse_lists = new ArrayList<CourseTime>();
	/**
	 * Set by the first back press and cleared by a timer 3000 ms later; a second press while it is
	 * set exits the app.
	 */
	private boolean isExit = false;
	private int pageNum = 15;
	/**
	 * Page counter: onRefresh resets it to 0 and onLoadMore increments it before passing it to
	 * initData.
	 */
	private int num = 0;
	/** The update check's current step (the delay, then the version request); cancelled at destroy. */
	private AsyncTask<?, ?, ?> updateCheck;
	/**
	 * Filled by GetDATA_Task. url and result are the version request and its raw reply; appversion
	 * and newappurl come from the parsed reply and decide whether update_App_Version prompts.
	 */
	private String url = null;
	private String result = null;
	private String appversion = null;
	private String newappurl = null;
	private TextView tv;
	private Pop_Setting_AppUpdate appUpdate = null;
	private View v1, v2;
	private boolean isCancel = false;
	/**
	 * Update mode from the version reply; "2" selects the forced-update dialog with no cancel
	 * button.
	 */
	private String isupdate;
	private String update_message;
	private String respon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_mycourse_layout);
		AppManager.getAppManager().addActivity(this);
		// Fields annotated with @ViewInject stay null until this call, so it has to come before
		// initView.
		ViewUtils.inject(this);
		// The loading dialog stays up until onEvent receives the course reply.
		mDialog.showDialog();
		initView();
		// Registered before initData so the HttpCourseEvent for this request has a subscriber.
		EventBus.getDefault().register(this);
		Intent DownIntent = new Intent(this, DownService.class);
		startService(DownIntent);
		initData(num);
		// The returned task is kept so onDestroy can cancel the delay; when the delay ends,
		// CheckUpdataTask replaces this reference with the version request.
		updateCheck = new CheckUpdataTask().execute(); // 延迟后检查更新
	}

	@Override
	protected void onDestroy() {
		// Cancelling the delay interrupts its sleep, and because a cancelled AsyncTask skips
		// onPostExecute, the version request is never started. Cancelling the request keeps its
		// result from opening a dialog on a destroyed activity.
		updateCheck.cancel(true);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Builds the course-list request with an OCC-USER-AGENT header carrying the app and Android
	 * versions, and hands it to GetSid with an empty parameter map; the reply reaches this screen
	 * later through onEvent.
	 */
	private void initData(int num) {
		HttpUtils httpUtils = new HttpUtils();
		GetSid getSid = GetSid.getInstance(this);
		GetCourseData getCourseData = new GetCourseData();
		RequestParams params = new RequestParams();
		params.addHeader("OCC-USER-AGENT", "APPVersion:" + getVersionName()
				+ " AndroidVersion:" + Build.VERSION.RELEASE);
		Map<String, String> vallist = new TreeMap<String, String>();
		getSid.getSid(getCourseData, params, OnlineSchoolUtil.getMyCourseUrl(), vallist);

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		iv_personal_center.setOnClickListener(this);
		iv_download_center.setOnClickListener(this);
		// Without a stored avatar path the default drawable is shown; otherwise the shared
		// ImageLoader fetches the image from that path.
		if (TextUtils.isEmpty(AppManager.getAppManager().getIs_img())) {
			index_circleImage.setImageResource(R.drawable.xy);
		} else {
			ImageLoader loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
			loader.loadImage(AppManager.getAppManager().getIs_img(), index_circleImage, true);
		}
		student_name.setText(AppManager.getAppManager().getName());
		// Only pull-down refresh is switched on; this activity receives the list's refresh
		// callbacks.
		xListView.setPullLoadEnable(false);              //是否可以上拉加载
		xListView.setPullRefreshEnable(true);            //是否可以下拉刷新
		xListView.setXListViewListener(this);
		adapter = new Course_Adapter(this, itemcourse_lists);
		xListView.setAdapter(adapter);
	}

	// 结束下拉刷新状态
	private void onLoad(XListView listview) {
		listview.stopRefresh();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// The old items are cleared and the adapter told first, so the refreshed reply is not
		// appended after them.
		itemcourse_lists.clear();
		adapter.notifyDataSetChanged();
		num = 0;
		initData(1);
	}

	@Override
	public void onLoadMore() {
		initData(++num);
	}
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Handles the two header buttons registered in initView; for any other id the empty intent
		// is simply discarded.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_personal_center:   //个人中心
			intent.setClass(this, PersonalCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_download_center:   //离线中心
			intent.setClass(this, OfflineCacheActivity.class);
			startActivity(intent);
			break;
		}
	}

	@OnClick(R.id.tv_buycourse_url)
	public void buyCourse(View v) {
		Intent intent = new Intent(this,BuyCourseActivity.class);
		startActivity(intent);
	}

	/**
	 * 处理课程列表的返回结果
	 */
	private void prepare(String result) {
		// An empty reply counts as a network failure. Otherwise the JSON is parsed into
		// CourseBeanTime and JsonFlagUtils judges its flag and infos. When that check passes, flag
		// "1" appends every returned course to the shared list, and any other flag hides the list
		// and shows the no-purchased-course layout instead.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(IndexActivity.this, "网络连接失败,请您检查您的网络", 0).show();
		} else {
			CourseBeanTime entity = GsonUtil.json2Bean(this, result,
					CourseBeanTime.class);
			boolean issuccess = JsonFlagUtils.isSuccessJson(entity.getFlag(),
					entity.getInfos(), IndexActivity.this);
			if (issuccess) {
				if (entity != null && entity.getFlag().equals("1")) {
					for (CourseTime bean : entity.getData()) {
						itemcourse_lists.add(bean);
					}
					adapter.notifyDataSetChanged();
				} else {
					xListView.setVisibility(View.GONE);
					rl_not_Pay_Course.setVisibility(View.VISIBLE);

				}
			}
		}

	}

	public void onEvent(HttpCourseEvent httpCourseEvent) {
		// The reply is kept in respon and parsed. The loading dialog and the list's refresh
		// spinner are closed after each reply. Views are changed here, so the event must be
		// delivered on the main thread.
		this.respon = httpCourseEvent.getRespon();
		mDialog.cancelDialog();
		prepare(respon);
		onLoad(xListView);
	}



	/**
	 * 点击两次退出app
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key triggers the double-press exit check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	private void exitBy2Click() {
		// Example: a press at t=0 shows the toast and sets isExit. A second press before t=3000 ms
		// finishes every activity through AppManager and ends the process. A press after the timer
		// has cleared the flag starts the cycle over.
		if (!isExit) {
			isExit = true;
			Toast.makeText(IndexActivity.this, "再按一次退出中国医考网校", Toast.LENGTH_LONG)
					.show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 3000);
		} else {
			AppManager.getAppManager().finishAllActivity();
			System.exit(0);
		}

	}

	public void update_App_Version() {
		// Nothing is shown when no version was received, when it equals this build's version name,
		// or when no download URL was given. Any other version string, not only a higher one,
		// opens the dialog.
		if (appversion == null || appversion.equals("")) {
		} else {
			Log.e("appversion", appversion+"+++++"+getVersionName());
			if (appversion.equals(getVersionName())) {
			} else {
				if (newappurl == null || newappurl.equals("")) {
				} else {
					View view = LayoutInflater.from(this).inflate(R.layout.up_dialog, null);
					final Dialog dialog = new AlertDialog.Builder(this).create();
					// The dialog is shown only while the activity is alive. setContentView comes
					// after show() so the custom layout replaces the one AlertDialog installs when
					// it is shown.
					if (!this.isFinishing()) {
						dialog.show();
					}
					dialog.getWindow().setContentView(view);
					view.setAlpha(0.98f);
					RelativeLayout dialog_up = (RelativeLayout) view.findViewById(R.id.dialog_up);
					dialog_up.setAlpha(0.98f);
					v2 = view.findViewById(R.id.v2);
					v1 = view.findViewById(R.id.v1);
                    update = (TextView) view.findViewById(R.id.update);
					cancel = (TextView) view.findViewById(R.id.cancel);
					dialog_message = (TextView) view.findViewById(R.id.dialog_message);
					// With isupdate "2" the cancel button and its separators are hidden and the
					// dialog cannot be cancelled. The only way out is the update button, which
					// opens newappurl with ACTION_VIEW and finishes this activity.
					if(isupdate.equals("2")) {
						//强制更新
						v1.setVisibility(View.GONE);
						v2.setVisibility(View.GONE);cancel.setVisibility(View.GONE);
						dialog_message.setText(update_message);
						dialog.setCancelable(false);
						update.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(Intent.ACTION_VIEW);
								it.setData(Uri.parse(newappurl));
								startActivity(it);
								dialog.dismiss();
								finish();
							}
						});
					}else{
						//普通更新
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						dialog_message.setText(update_message);
						update.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(Intent.ACTION_VIEW);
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
			}
		}
	}

	/**
	 * Puts the up-to-date text on appUpdate's dialog and dismisses that dialog 2000 ms later
	 * through a handler on the calling thread's looper.
	 */
	private void popUpdate() {
		((TextView) appUpdate.mDialog.findViewById(R.id.appupdate_ok_text))
				.setText("  您当前已是最新版本  ");
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				appUpdate.dismiss();
			}
		}, 2000); // 设定指定的时间为2000

	}

	/**
	 * 获取更新的接口
	 */
	class GetDATA_Task extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread. The sign is computed over the app id, request type and
			// platform, in the same order they appear in the query string, and HTTP_Tool then
			// fetches the reply synchronously.
			Setting_Sign_Tool setting_Sign_Tool = new Setting_Sign_Tool();
			ArrayList<String> valslist = new ArrayList<String>();
			valslist.add("12");
			valslist.add("pelvavex_app_version");
			valslist.add("android");
			String sign = setting_Sign_Tool.getSign(valslist);
			url = "http://app.example/phone_api/return_url5.php" + "?app=12" + "&request_type="
					+ "pelvavex_app_version" + "&s=" + "android" + "&sign="
					+ sign;
			result = HTTP_Tool.getData(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread. An empty reply gives the network-failure toast. Otherwise
			// the version, download URL, message and update mode are read from the parsed
			// CheckUpdateBean before update_App_Version decides whether to prompt.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(IndexActivity.this,
						"网络连接失败,请您检查您的网络", Toast.LENGTH_SHORT).show();
			} else {
				if (result == null || result.equals("")) {
				} else {
					CheckUpdateBean version_json = GsonUtil.json2Bean(
							IndexActivity.this, result, CheckUpdateBean.class);
					appversion = version_json.getInfo().getVersion();
					newappurl = version_json.getInfo().getUrl();
					update_message = version_json.getInfo().getExplainapp();
					isupdate = version_json.getInfo().getUpdateapp();
				}
				update_App_Version();
			}

		}
	}

	class CheckUpdataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Waits 1000 ms on a worker thread; cancel(true) from onDestroy interrupts this
				// sleep and ends up in the catch.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		// onPostExecute方法中的参数为doInBackground返回的值
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Replacing updateCheck here lets onDestroy cancel the request that is now running
			// instead of the finished delay.
			updateCheck = new GetDATA_Task().execute();
		}
	}
}
