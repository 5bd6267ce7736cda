/*
 * Lists the user's answered questions under the title "我的答疑". onCreate shows the loading dialog,
 * binds an adapter to the answerQuestionEntities list, then getData sends one GET request built
 * from the session id. On success, prepare parses the JSON and appends items to that same list
 * before the adapter is notified; on failure only the dialog closes. initView must run before
 * getData because the success callback calls notifyDataSetChanged on the adapter it creates.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.adapter.AnswerQuestionListAdapter;
import com.pelvavex.android.yikaowangxiao.bean.AnswerQuestionEntity;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionListActivity extends BaseActivity{
	
	private AnswerQuestionListAdapter answerQuestionListAdapter;
	
	@ViewInject(R.id.lv)
	private ListView lv;
	@ViewInject(R.id.iv_head_back)
	ImageView back;
	@ViewInject(R.id.tv_head_title)
	TextView title;
	
	/**
	 * The adapter holds this list object, so results are appended to it in place; assigning a new
	 * list to the field would leave the adapter showing the old one.
	 */
	private List<AnswerQuestionEntity.AnswerQuestionItemEntity> answerQuestionEntities = new ArrayList<AnswerQuestionEntity.AnswerQuestionItemEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_answer_question_list);
		ViewUtils.inject(this);
		mDialog.showDialog();
		initView();
		getData();
	}
	
	private void getData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		// 添加header
		requestParams.addHeader(
				"OCC-USER-AGENT",
				"APPVersion:" + getVersionName() + " AndroidVersion:"
						+ Build.VERSION.RELEASE);
		httpUtils.send(HttpRequest.HttpMethod.GET, OnlineSchoolUtil.getMyAnswerQuestionUrl(AppManager.getAppManager().getSid(), "1"),
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// prepare fills the list before notifyDataSetChanged, so the refresh sees
						// the new rows.
						prepare(responseInfo.result);
						answerQuestionListAdapter.notifyDataSetChanged();
						mDialog.cancelDialog();
					}
					@Override
					public void onFailure(HttpException error, String s) {
						mDialog.cancelDialog();
					}
				});
	}
	
	private void initView(){
		title.setText("我的答疑");
		answerQuestionListAdapter = new AnswerQuestionListAdapter(this,answerQuestionEntities);
		lv.setAdapter(answerQuestionListAdapter);
	}
	
	@OnClick(R.id.iv_head_back)
	public void back(View view){
		finish();
	}
	
	/**
	 * An empty body shows the network-failure toast; a parsed flag of "1" appends every data item;
	 * a null parse or any other flag shows a toast instead. The duration 0 is Toast.LENGTH_SHORT.
	 */
	private void prepare(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(AnswerQuestionListActivity.this, "网络连接失败,请您检查您的网络", 0).show();
		} else {
			AnswerQuestionEntity qEntity = GsonUtil.json2Bean(this, result,
					AnswerQuestionEntity.class);
			if (qEntity != null && qEntity.getFlag().equals("1")) {
				// 1为获取成功
				for (AnswerQuestionEntity.AnswerQuestionItemEntity aqb : qEntity.getData()) {
						answerQuestionEntities.add(aqb);
				}
			}else{
				Toast.makeText(AnswerQuestionListActivity.this, "空空", 0).show();
			}
		}
	}
	
}
