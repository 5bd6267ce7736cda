/*
 * Shows one question thread, named by the "q_id" intent extra, and lets the user post follow-up
 * messages to it. onCreate reads q_id, binds the adapter to answerQuestionsLists, and initData
 * fetches the thread; prepare appends the parsed items. Sending trims the input and strips its
 * spaces, then calls the ask-questions URL with q_id. On flag "3", sendPrepare appends a local
 * item built from the sent text and the current time, scrolls to the end and clears the input.
 * sendContent is kept in a field because the response callback reads it after the request returns.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.pelvavex.android.yikaowangxiao.adapter.AnswerQuestionAdapter;
import com.pelvavex.android.yikaowangxiao.bean.AnswerQuestionsEntity;
import com.pelvavex.android.yikaowangxiao.bean.FlagBean;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问详情界面
 */
public class AnswerQuestionsActivity extends BaseActivity {
	private static final String TAG = AnswerQuestionsActivity.class
			.getSimpleName();
	@ViewInject(R.id.iv_head_back)
	ImageView iv_head_back;
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	@ViewInject(R.id.lv_answer_questions)
	ListView lv_answer_questions;
	@ViewInject(R.id.et_msg_conversation)
	EditText et_msg_conversation;
	@ViewInject(R.id.tv_send)
	TextView tv_send;
	/**
	 * Created in the constructor and shared with the adapter, so both the fetch and the send paths
	 * must add to this same list.
	 */
	List<AnswerQuestionsEntity.AnswerQuestionsItemEntity> answerQuestionsLists;
	private AnswerQuestionAdapter adapter;

	String q_id;
	/**
	 * The last text sent; sendPrepare copies it into the locally added message when the server
	 * replies.
	 */
	String sendContent;
	
	public AnswerQuestionsActivity() {
		answerQuestionsLists = new ArrayList<AnswerQuestionsEntity.AnswerQuestionsItemEntity>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_questions_layout);
		AppManager.getAppManager().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ViewUtils.inject(this);
		mDialog.showDialog();
		// getStringExtra returns null when the extra is absent; the value is used in both the
		// fetch and the send URLs.
		q_id = getIntent().getStringExtra("q_id");
		initView();
		initData();
	}

	private void initData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		// 添加header
		requestParams.addHeader(
				"OCC-USER-AGENT",
				"APPVersion:" + getVersionName() + " AndroidVersion:"
						+ Build.VERSION.RELEASE);
		httpUtils.send(
				HttpRequest.HttpMethod.GET,
				OnlineSchoolUtil.getAnswerQuestionDetailUrl(AppManager
						.getAppManager().getSid(), q_id, "1"), requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						prepare(responseInfo.result);
						mDialog.cancelDialog();
						// prepare has already appended the items when the adapter is notified.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException error, String s) {
						mDialog.cancelDialog();
					}
				});
	}

	private void initView() {
		tv_head_title.setText(R.string.answer_questions);
		iv_head_back.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		adapter = new AnswerQuestionAdapter(AnswerQuestionsActivity.this,answerQuestionsLists);
		lv_answer_questions.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_send:
			// trim removes the outer whitespace and replace removes every remaining space, so " a
			// b " becomes "ab"; text that is only spaces is rejected below.
			sendContent = et_msg_conversation.getText().toString().trim().replace(" ", "");
			// 输入内容
			if (TextUtils.isEmpty(sendContent)) {
				Toast.makeText(AnswerQuestionsActivity.this, "请输入发送内容", 0).show();
				return;
			} else {
				// 发送内容
				HttpUtils httpUtils = new HttpUtils();
				RequestParams requestParams = new RequestParams();
				// 添加header
				requestParams.addHeader(
						"OCC-USER-AGENT",
						"APPVersion:" + getVersionName() + " AndroidVersion:"
								+ Build.VERSION.RELEASE);
				// Uses the same ask-question URL as AskQuestionActivity, with "*" for cid and
				// kejian_id; q_id names this thread.
				httpUtils.send(HttpRequest.HttpMethod.GET,OnlineSchoolUtil.getAskQuestionsUrl(AppManager.getAppManager().getSid(), "*", "*", q_id, sendContent),requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						sendPrepare(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String s) {
						mDialog.cancelDialog();
						Toast.makeText(AnswerQuestionsActivity.this, "发送失败", 0).show();
					}
				});
			}
			break;
		case R.id.iv_head_back:
			finish();
			break;
		}
	}

	/**
	 * Success here is flag "3", unlike the fetch, which checks "1". The appended item uses "*" as
	 * its q_id and a time in seconds, for example 1700000000123 ms becomes "1700000000". The
	 * dialog is cancelled in both branches.
	 */
	private void sendPrepare(String result) {
		FlagBean fb = GsonUtil.json2Bean(this, result, FlagBean.class);
		if (fb != null && fb.getFlag().equals("3")) {
			//发送成功
			AnswerQuestionsEntity aqi = new AnswerQuestionsEntity();
			AnswerQuestionsEntity.AnswerQuestionsItemEntity aqie = aqi.new AnswerQuestionsItemEntity();
			aqie.setQ_id("*");
			aqie.setTime((System.currentTimeMillis()/1000)+"");
			aqie.setInfos(sendContent);
			answerQuestionsLists.add(aqie);
			adapter.notifyDataSetChanged();
			// Selecting the row count moves the list to its end so the appended message is
			// visible.
			lv_answer_questions.setSelection(lv_answer_questions
					.getCount());
			et_msg_conversation.setText("");
		} else {
			//发送失败
			Toast.makeText(AnswerQuestionsActivity.this, "发送失败", 0).show();
		}
		mDialog.cancelDialog();
	}

	/**
	 * An empty body shows the network toast; flag "1" appends each item; a null parse or any other
	 * flag adds nothing and shows no message.
	 */
	public void prepare(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(AnswerQuestionsActivity.this, "网络连接失败,请您检查您的网络", 0).show();
		} else {
			AnswerQuestionsEntity qEntity = GsonUtil.json2Bean(this, result,
					AnswerQuestionsEntity.class);
			if (qEntity != null && qEntity.getFlag().equals("1")) {
				// 1为获取成功
				for (AnswerQuestionsEntity.AnswerQuestionsItemEntity aqb : qEntity.getData()) {
						answerQuestionsLists.add(aqb);
				}
			}
		}
	}
}
