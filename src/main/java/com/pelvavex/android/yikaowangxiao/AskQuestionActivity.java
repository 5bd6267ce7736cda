/*
 * Screen for writing a new question. The shared header is set up with a close icon and a visible
 * commit button, and the avatar comes from AppManager. commit_ask_question shows the dialog,
 * checks the text, and sends a GET request carrying the session id and the content; prepare treats
 * flag "3" as success, opens CommitQuestionSuccessActivity and finishes this screen, and any other
 * outcome shows "提交未成功". Every path, including empty input and request failure, cancels the dialog
 * it opened.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelvavex.android.yikaowangxiao.bean.FlagBean;
import com.pelvavex.android.yikaowangxiao.utils.GsonUtil;
import com.pelvavex.android.yikaowangxiao.utils.ImageLoader;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.view.CircleImageView;

public class AskQuestionActivity extends BaseActivity {

	@ViewInject(R.id.iv_head_back)
	ImageView iv_head_back;
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	@ViewInject(R.id.tv_head_commit)
	TextView tv_head_commit;
	@ViewInject(R.id.iv_questioner)
	CircleImageView iv_questioner;
	@ViewInject(R.id.et_question)
	EditText et_question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_layout);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// The header layout is reused here: the back icon is replaced, the title is hidden and the
		// commit button is shown.
		iv_head_back.setImageResource(R.drawable.gb);
		tv_head_title.setVisibility(View.GONE);
		tv_head_commit.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(AppManager.getAppManager().getIs_img())) {
			iv_questioner.setImageResource(R.drawable.xy);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
			imageLoader.loadImage(AppManager.getAppManager().getIs_img(),
					iv_questioner, true);
		}
	}

	@OnClick(R.id.iv_head_back)
	public void close_ask_question(View view) {
		finish();
	}

	@OnClick(R.id.tv_head_commit)
	public void commit_ask_question(View view) {
		mDialog.showDialog();
		// Same cleanup as follow-up messages: outer whitespace trimmed and every space removed, so
		// input that is only spaces counts as empty.
		String questionContent = et_question.getText().toString().trim().replace(" ", "");
		if (TextUtils.isEmpty(questionContent)) {
			mDialog.cancelDialog();
			Toast.makeText(AskQuestionActivity.this, "请输入您想提问的内容!",
					Toast.LENGTH_SHORT).show();
		} else {
			// 发送请求
			HttpUtils httpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			// 添加header
			requestParams.addHeader(
					"OCC-USER-AGENT",
					"APPVersion:" + getVersionName() + " AndroidVersion:"
							+ Build.VERSION.RELEASE);
			// Unlike the follow-up screen, "*" is also passed in the q_id position, where that
			// screen passes a thread id.
			httpUtils.send(
					HttpRequest.HttpMethod.GET,
					OnlineSchoolUtil.getAskQuestionsUrl(AppManager
							.getAppManager().getSid(), "*", "*", "*",
							questionContent), requestParams,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							prepare(responseInfo.result);
						}

						@Override
						public void onFailure(HttpException error, String s) {
							mDialog.cancelDialog();
							Toast.makeText(AskQuestionActivity.this, "提交未成功",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * An empty body cancels the dialog and shows the network toast; a null parse or a flag other
	 * than "3" shows the submit-failed toast.
	 */
	public void prepare(String result) {
		if (TextUtils.isEmpty(result)) {
			mDialog.cancelDialog();
			Toast.makeText(AskQuestionActivity.this, "网络连接失败,请您检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else {
			FlagBean flagBean = GsonUtil
					.json2Bean(this, result, FlagBean.class);
			if (flagBean != null && flagBean.getFlag().equals("3")) {
				mDialog.cancelDialog();
				Intent intent = new Intent(AskQuestionActivity.this,CommitQuestionSuccessActivity.class);
				startActivity(intent);
				// Finishing here means that leaving the success screen does not return to the
				// filled-in form.
				finish();
			} else {
				mDialog.cancelDialog();
				Toast.makeText(AskQuestionActivity.this, "提交未成功",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
