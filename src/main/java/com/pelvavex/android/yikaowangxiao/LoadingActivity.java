/*
 * Shows a round progress bar that counts from 0 to 100 in steps of one every 100 ms, driven by a
 * Handler that posts its own next message. The header title is hidden and the back button finishes
 * the screen; onDestroy drops pending messages so the chain stops with the activity.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.android.yikaowangxiao.view.RoundProgressBar;

/**
 * 加载页面
 */
public class LoadingActivity extends BaseActivity {
	
	
	private int progress = 0;
	
	@ViewInject(R.id.iv_loading)
	RoundProgressBar roundProgressBar;
	
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	
	@ViewInject(R.id.iv_head_back)
	ImageView iv_head_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_layout);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		
		 initView();

	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		
		tv_head_title.setVisibility(View.GONE);
		// The postfix increment sends 0 as the first message's value and leaves progress at 1.
		mHandler.sendEmptyMessageDelayed(progress++,100);
	}
	
	// 每100毫秒把进度加一
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message's what is the progress value. After 100 is shown, the next message
			// carries 101 and the chain stops, about ten seconds after start.
			if(msg.what<=100){
				roundProgressBar.setProgress(msg.what);
				mHandler.sendEmptyMessageDelayed(progress++,100);
			}
			
		}
		
	};
	
	@OnClick(R.id.iv_head_back)
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
