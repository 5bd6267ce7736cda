/*
 * Confirmation screen opened after a question is submitted; it registers with AppManager, injects
 * its views, and the commit_ok button only finishes it. AskQuestionActivity finishes itself when
 * it opens this screen, so closing this one returns to whatever screen was beneath the form.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CommitQuestionSuccessActivity extends BaseActivity {
	@ViewInject(R.id.success_im)
	private ImageView success;
	@ViewInject(R.id.commit_ok)
	private TextView commit_ok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commitsuccess);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
	}
	
	@OnClick(R.id.commit_ok)
	public void commit_ok(View view){
		finish();
	}
}
