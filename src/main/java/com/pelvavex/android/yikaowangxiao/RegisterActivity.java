/*
 * Handles the first step of sign-up: the user enters a phone number and an SMS code, and the
 * buttons turn on only when the lengths fit. GetCodeContorl sends both the code request and the
 * code check, and answers through the two CodeIF getcodedata overloads. A verified code opens
 * Setting_pwd_Activity with the phone number and code. A 60-second TimeCount locks the get-code
 * button while it counts down, and it is cancelled on error replies and in onDestroy.
 */
package com.pelvavex.android.yikaowangxiao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.VerificationCodeBean;
import com.pelvavex.android.yikaowangxiao.bean.YiKaoCodeBean;
import com.pelvavex.android.yikaowangxiao.control.GetCodeContorl;
import com.pelvavex.android.yikaowangxiao.interfaces.CodeIF;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.toolslibrary.utils.MyToast;

public class RegisterActivity extends BaseActivity implements CodeIF{
	@BindView(R.id.headBack)
	ImageView back;

	@BindView(R.id.backLogin)
	TextView toLogin;

	@BindView(R.id.inputPhone)
	EditText phone;
	@BindView(R.id.inputCode)
	EditText code;

	@BindView(R.id.clearPhone)
	ImageView clearPhone;
	@BindView(R.id.clearCode)
	ImageView clearCode;

	@BindView(R.id.obtainCode)
	Button getCode;
	@BindView(R.id.immediateRegister)
	Button next;

	/**
	 * One 60 s timer with 1 s ticks, reused for every code request.
	 */
	private TimeCount time;
	private YiKaoCodeBean codeBean;
	private MyProgressDialog myProgressDialog;

	/**
	 * Both are captured when a button is clicked and later passed as extras to the password
	 * screen.
	 */
	private String phone_num;
	private String code_num;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		//注册时显示的进度框
		myProgressDialog = new MyProgressDialog(this,"正在注册中...");
        // Both buttons start disabled; only the text watchers, the timer and
        // verifciationAgainState enable them again.
        getCode.setPressed(false);
        getCode.setClickable(false);

        next.setClickable(false);
        next.setPressed(false);

		//将activity加入集合中
		ActivityCollector.registerActivities.add(this);
		back.setImageResource(R.drawable.zt_x);

		//记录发送验证码的时间
		time = new TimeCount(60000, 1000);

		phone.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// 写处理获取焦点
					//设置EditView的光标可见
					phone.setCursorVisible(true);
					// The clear icon shows only while the field has focus and holds text.
					if(phone.getText().toString().length()>0){

						clearPhone.setVisibility(View.VISIBLE);
					}else{

						clearPhone.setVisibility(View.INVISIBLE);
					}
				}else{
					//只要失去焦点，光标就消失
					phone.setCursorVisible(false);
					clearPhone.setVisibility(View.INVISIBLE);
				}
			}});

		code.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// 写处理获取焦点
					//设置EditView的光标可见
					code.setCursorVisible(true);
					if(code.getText().toString().length()>0){

						clearCode.setVisibility(View.VISIBLE);
					}else{

						clearCode.setVisibility(View.INVISIBLE);
					}

				}else{
					//只要失去焦点，光标就消失
					code.setCursorVisible(false);
					clearCode.setVisibility(View.INVISIBLE);
				}
			}});





		phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					clearPhone.setVisibility(View.VISIBLE);
				} else {
					clearPhone.setVisibility(View.INVISIBLE);
				}
				// Only the length is checked here: exactly 11 characters enables get-code, so
				// "1381234567" (10) keeps it disabled.
				if (s.length() == 11 ) {
					getCode.setPressed(true);
					getCode.setClickable(true);
					getCode.setBackground(getResources().getDrawable(R.drawable.register_retrieve_obtaincode_selector));

				}else {
					getCode.setPressed(false);
					getCode.setClickable(false);
					getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
				}
				// The next button needs a code of at least 6 characters and a phone of exactly 11.
				// The same rule is repeated in the code watcher, because either field may be the
				// last one edited.
				if (code.getText().toString().length() >=6 && s.length() == 11 ) {
					next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
					next.setClickable(true);
					next.setPressed(true);

				}else {
					next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
					next.setClickable(false);
					next.setPressed(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});



		code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					clearCode.setVisibility(View.VISIBLE);
				} else {
					clearCode.setVisibility(View.INVISIBLE);
				}
				if (s.length() >= 6 && phone.getText().toString().trim().length() == 11) {
					next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
					next.setClickable(true);
					next.setPressed(true);
				}else {
					next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
					next.setClickable(false);
					next.setPressed(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	//判断电话号码接口发送成功后返回的结果
	@Override
	public void getcodedata(YiKaoCodeBean codeBean) {

		// Reply to the get-code request. Flag "-2" means the account exists and "0" a bad number;
		// both reset the button. Any other flag leaves the countdown running.
		myProgressDialog.dismissDialog();
		this.codeBean = codeBean;
			//手机号已存在
			if (codeBean.getFlag().equals("-2")){
				new MyToast(2,RegisterActivity.this,"账号已存在");
				verifciationAgainState();

				//手机号格式错误
			}else if (codeBean.getFlag().equals("0")){
				new MyToast(2,RegisterActivity.this,"手机号格式错误");
				verifciationAgainState();

			}

		}

	//重新验证状态
	public void verifciationAgainState() {
		// Cancelling the timer stops onTick from disabling the button again, so the user can
		// request a new code at once.
		getCode.setText("重新验证");
		getCode.setPressed(true);
		getCode.setClickable(true);
		getCode.setBackground(getResources().getDrawable(R.drawable.register_retrieve_obtaincode_selector));
		time.cancel();
	}

	//验证码校验返回的结果

	@Override
	public void getcodedata(VerificationCodeBean verificationCodeBean) {
		myProgressDialog.dismissDialog();
		// A null reply only closes the dialog, with no message to the user.
		if (verificationCodeBean != null){

			//验证码正确，进行下一步
			if (verificationCodeBean.getFlag().equals("1")){
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, Setting_pwd_Activity.class);
				intent.putExtra("code", code_num);
				intent.putExtra("phone_num",phone_num);
				startActivity(intent);


			}else {
				new MyToast(2,RegisterActivity.this,"验证码错误");
			}
		}
	}



	@Override
	public void showDialog() {

	}

	@Override
	public void hideDialog() {
		myProgressDialog.dismissDialog();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the activity is torn down, so onTick and onFinish do not
		// touch the button after destruction.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void message(String messages) {

	}

	@Override
	public void dealPwd(String pwd) {

	}


	/**
	 * Countdown that locks the get-code button, with its text set from the remaining seconds.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		//计时完毕时触发
		@Override
		public void onFinish() {
			getCode.setText("重新验证");
			// The button is re-enabled only if the phone still has 11 characters when the
			// countdown ends.
			if (phone.getText().toString().trim().length() == 11) {
				getCode.setPressed(true);
				getCode.setClickable(true);
				getCode.setBackground(getResources().getDrawable(R.drawable.register_retrieve_obtaincode_selector));

			} else {
				getCode.setPressed(false);
				getCode.setClickable(false);
				getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
			}
		}

		//计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			getCode.setPressed(false);
			getCode.setClickable(false);
			getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
			// Integer division truncates, so 59000 ms shows "59秒" and 58999 ms shows "58秒".
			getCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@OnClick({R.id.headBack, R.id.clearPhone, R.id.obtainCode, R.id.clearCode, R.id.immediateRegister, R.id.backLogin})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.headBack:
				finish();
				break;

			case R.id.clearPhone:
				phone.setText("");
				break;

			case R.id.clearCode:
				code.setText("");
				break;

			//点击获取验证码
			case R.id.obtainCode:
				//判断网络是否连接
				if (NetMonitorUtil.isNetworkConnected(RegisterActivity.this)) {
					// An empty phone shows a toast without starting the timer. Otherwise the timer
					// starts before the request, so the button stays locked while the reply is
					// pending.
					getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
					phone_num = phone.getText().toString();
					if (phone_num.isEmpty()) {
						new ToastUtil(RegisterActivity.this, "电话号码不能为空");
					} else {
						time.start();
						// REGISTER_USE is turned into a string and sent as the purpose of the code
						// request.
						new GetCodeContorl(RegisterActivity.this, this, phone_num, ConstantUtils.REGISTER_USE + "", null);

					}
				} else {
					new MyToast(2, RegisterActivity.this, "请连接网络");
				}

				break;

			//获取验证码验证成功，转向设置密码
			case R.id.immediateRegister:
				//判断网络是否连接
				if (NetMonitorUtil.isNetworkConnected(RegisterActivity.this)) {
					// Empty phone and empty code are each toasted on their own, and the check
					// request goes out only when both are filled.
					phone_num = phone.getText().toString();
					if (phone_num.isEmpty()) {
						new ToastUtil(RegisterActivity.this, "电话号码不能为空");
					}
					code_num = code.getText().toString();
					if (code_num.isEmpty()) {
						new ToastUtil(RegisterActivity.this, "验证码不能为空");
					}

					if (!phone_num.isEmpty()) {
						if (!code_num.isEmpty()) {
							// The dialog stays up until a getcodedata callback or hideDialog
							// dismisses it.
							myProgressDialog.showDialog();
							//进行验证码验证
							new GetCodeContorl(1, this, RegisterActivity.this, phone_num, ConstantUtils.REGISTER_USE + "", code_num, null);
						}
					}

				} else {
					new MyToast(2, RegisterActivity.this, "请连接网络");
				}

				break;

			case R.id.backLogin:
				finish();
				break;

		}
	}
}
