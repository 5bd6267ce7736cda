/*
 * Shows a list of other apps fetched from a server. onCreate makes the storage folders, binds the
 * empty moreapplist to MoreAdapter, starts GetDATA_Task and shows the shared mDialog. The task
 * fetches a signed URL in the background. onPostExecute URL-decodes the reply, parses it into
 * More_App and appends its info list to the same list the adapter holds. The adapter must be bound
 * before the task finishes, because onPostExecute only notifies it.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.adapter.MoreAdapter;
import com.pelvavex.android.yikaowangxiao.bean.More_App;
import com.pelvavex.toolslibrary.utils.File_Tool;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.Setting_Sign_Tool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多应用
 */
public class Setting_More_Activity extends BaseActivity {
	private HTTP_Tool http_tool;
	private String result;
	private String url;
	@ViewInject(R.id.lv)
	private ListView lv;
	/**
	 * The same list object is given to MoreAdapter, so appending here plus notifyDataSetChanged
	 * updates the screen.
	 */
	private List<More_App.Info> moreapplist = new ArrayList<More_App.Info>();
	private MoreAdapter moreAdapter;
	@ViewInject(R.id.iv_head_back)
	ImageView headBack;
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	
	private ImageView ivLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_more);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		// 创建文件夹
		File_Tool tool = new File_Tool();
		// The root folder is created before its Image/ subfolder.
		if (!tool.checkFileExists("")) {
			File_Tool.createDIR("");
		}
		// 在文件夹创建子目录
		if (!tool.checkFileExists("Image/")) {
			File_Tool.createDIR("Image/");
		}
		initView();
		
		ivLoading = (ImageView) findViewById(R.id.iv_loading);
		
		new GetDATA_Task().execute();
		// Showing the dialog after execute is fine: onPostExecute runs on the main thread, so it
		// cannot run before onCreate returns.
		mDialog.showDialog();
	}

	private void initView() {
		initLv();
	}

	private void initLv() {
		tv_head_title.setText("更多应用");
		moreAdapter = new MoreAdapter(moreapplist, this);
		lv.setAdapter(moreAdapter);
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

	class GetDATA_Task extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			Setting_Sign_Tool sign = new Setting_Sign_Tool();
			// 发送param
			ArrayList<String> vallist = new ArrayList<String>();
			// Sign values are in the order of their query keys sorted by name (app, request_type,
			// s), matching the URL built below.
			vallist.add("12");
			vallist.add("pelvavex_more_app");// 1
			vallist.add("android");// 2
			String sign_str = sign.getSign(vallist);
			// The sign goes last; the other parameters must match the values signed above.
			url = "http://app.school.example/phone_api/return_url3.php?app=12&request_type=pelvavex_more_app&s=android&sign="
					+ sign_str;
			http_tool = new HTTP_Tool();
			result = HTTP_Tool.getData(url);
			Log.e("SETTINGMOREAPP", url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// A null or empty reply means the fetch failed, so the dialog and loading image are
			// hidden and a network error toast is shown.
			if (TextUtils.isEmpty(result)) {
				mDialog.cancelDialog();
				ivLoading.setVisibility(View.GONE);
				Toast.makeText(Setting_More_Activity.this, "网络连接失败,请您检查您的网络",
						Toast.LENGTH_SHORT).show();
			} else {
				mDialog.cancelDialog();
				// A literal "false" reply hides the loading image without a message and leaves the
				// list empty.
				if (result == null || result.equals("")
						|| result.equals("false")) {
					ivLoading.setVisibility(View.GONE);
					return;
				}
				try {
					// url解码
					String s = URLDecoder.decode(result, "UTF-8");
					More_App more_app = GsonUtil.json2Bean(
							Setting_More_Activity.this, s, More_App.class);
					String result1 = more_app.result;

					List<More_App.Info> more_apps_temp = more_app.info;
					// When info is null the list stays empty and the loading image stays visible.
					if (more_apps_temp != null) {
						moreapplist.addAll(more_apps_temp);
						moreAdapter.notifyDataSetChanged();
						ivLoading.setVisibility(View.GONE);
					}
					return;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
