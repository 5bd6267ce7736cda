/*
 * Runs a password-reset flow: the user enters an 11-character phone number, requests a code,
 * enters a code of at least six characters, and submits both to be checked. On success, both
 * values go to Change_pwd_Activity. Text watchers and focus listeners keep the clear icons and
 * both buttons' enabled look in step with the input. The TimeCount countdown locks the code button
 * for 60 seconds after a request. Requests go through GetCodeContorl with this activity as the
 * CodeIF callback, and replies arrive through the two getcodedata overloads, which dismiss the
 * progress dialog.
 */
package com.pelvavex.android.yikaowangxiao;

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

public class ForgetPwdActivity extends BaseActivity implements CodeIF{

    @BindView(R.id.headBack)
    ImageView back;
    @BindView(R.id.headTitle)
    TextView tvTitle;
    @BindView(R.id.clearPhone)
    ImageView clearPhone;
    @BindView(R.id.clearCode)
    ImageView clearCode;
    @BindView(R.id.obtainCode)
    Button getCode;
    @BindView(R.id.immediateValidate)
    Button next;
    @BindView(R.id.inputPhone)
    EditText phone;
    @BindView(R.id.inputCode)
    EditText code;

    /**
     * One countdown instance, created in initView, is reused for every code request and cancelled
     * in onDestroy and verifciationAgainState.
     */
    private TimeCount time;
    /**
     * Captured when a button is clicked rather than read live, so getcodedata forwards the values
     * that were submitted even if the fields changed since.
     */
    private String phone_num;
    private String code_num;
    /**
     * Created once and shown only before a validation request; hideDialog and both getcodedata
     * overloads dismiss it.
     */
    private MyProgressDialog myProgressDialog;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myProgressDialog = new MyProgressDialog(this, "验证中...");
        // Both buttons start disabled; only the text watchers and the countdown enable them later.
        getCode.setClickable(false);
        getCode.setPressed(false);
        next.setClickable(false);
        next.setPressed(false);
        ActivityCollector.retrieveActivities.add(this);
        tvTitle.setText("忘记密码");
        // 60,000 ms total with a tick each 1,000 ms; onTick shows the remaining milliseconds
        // divided by 1000, so 42,500 ms reads as 42.
        time = new TimeCount(60000, 1000);
        // The clear icon shows only while the field is focused and non-empty; losing focus hides
        // both the icon and the cursor.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone.setCursorVisible(true);
                    if (phone.getText().toString().length() > 0) {
                        clearPhone.setVisibility(View.VISIBLE);
                    } else {
                        clearPhone.setVisibility(View.INVISIBLE);
                    }

                } else {
                    phone.setCursorVisible(false);
                    clearPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    code.setCursorVisible(true);
                    if (code.getText().toString().length() > 0) {
                        clearCode.setVisibility(View.VISIBLE);
                    } else {
                        clearCode.setVisibility(View.INVISIBLE);
                    }
                } else {
                    code.setCursorVisible(false);
                    clearCode.setVisibility(View.INVISIBLE);
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearPhone.setVisibility(View.VISIBLE);
                } else {
                    clearPhone.setVisibility(View.INVISIBLE);
                }
                // Counts the untrimmed length, so exactly 11 characters enables the code button.
                // If this happens during a countdown, the next onTick disables it again within a
                // second.
                if (s.length() == 11) {
                    getCode.setPressed(true);
                    getCode.setClickable(true);
                    getCode.setBackground(getResources().getDrawable(R.drawable.register_retrieve_obtaincode_selector));
                } else {
                    getCode.setPressed(false);
                    getCode.setClickable(false);
                    getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }
                // The validate button needs both fields ready, for example code "123456" plus an
                // 11-character phone. The code watcher repeats this test because either field may
                // be the one edited last.
                if (code.getText().toString().length() >= 6 && s.length() == 11) {
                    next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                    next.setClickable(true);
                    next.setPressed(true);
                } else {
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

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearCode.setVisibility(View.VISIBLE);
                } else {
                    clearCode.setVisibility(View.INVISIBLE);
                }
                // Mirrors the phone watcher's test from the code side, but trims the phone text
                // before checking for 11 characters.
                if (s.length() >= 6 && phone.getText().toString().trim().length() == 11) {
                    next.setClickable(true);
                    next.setPressed(true);
                    next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                } else {
                    next.setClickable(false);
                    next.setPressed(false);
                    next.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.headBack, R.id.clearPhone, R.id.clearCode, R.id.obtainCode, R.id.immediateValidate})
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
            case R.id.obtainCode:
                // When offline, only a toast appears, and neither the timer nor the request
                // starts.
                if(NetMonitorUtil.isNetworkConnected(this)){
                    getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                    phone_num = phone.getText().toString();
                    // Starting the countdown before the request lets its ticks keep the button
                    // unclickable, blocking repeat taps while the request is pending.
                    time.start();
                    new GetCodeContorl(this,this,phone_num, ConstantUtils.FORGETPWD_USE+"",null);
                }else{
                    new MyToast(2,this,"请连接网络");
                }
                break;
            case R.id.immediateValidate:
                // The two emptiness checks run independently, so both toasts can appear. The
                // dialog and request follow only when both fields are non-empty.
                if(NetMonitorUtil.isNetworkConnected(this)){
                    phone_num = phone.getText().toString();
                    if(phone_num.isEmpty()){
                        new ToastUtil(this,"电话号不能为空");
                    }
                    code_num = code.getText().toString();
                    if(code_num.isEmpty()){
                        new ToastUtil(this,"验证码不能为空");
                    }
                    if(!phone_num.isEmpty()&&!code_num.isEmpty()){
                        myProgressDialog.showDialog();
                        new GetCodeContorl(1,this,this,phone_num,ConstantUtils.FORGETPWD_USE+"",code_num,null);
                    }
                }else{
                    new MyToast(2,this,"请连接网络");
                }
                break;
        }
    }

    /**
     * Left empty because onClick shows the dialog directly before a validation request.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {
        myProgressDialog.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks or a finish from touching the views of a destroyed
        // activity.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void message(String o) {

    }

    @Override
    public void dealPwd(String o) {

    }


    /**
     * Dismisses the dialog first. A non-null bean with flag "1" opens Change_pwd_Activity carrying
     * the captured code and phone; any other flag shows an error toast. A null bean only
     * dismisses. This activity stays open beneath the new one.
     */
    @Override
    public void getcodedata(VerificationCodeBean verificationCodeBean) {
        myProgressDialog.dismissDialog();
        if(verificationCodeBean!=null){
            if(verificationCodeBean.getFlag().equals("1")){
                Intent intent = new Intent();
                intent.setClass(this,Change_pwd_Activity.class);
                intent.putExtra("code",code_num);
                intent.putExtra("phone",phone_num);
                startActivity(intent);
            }else{
                new MyToast(2,this,"验证码错误");
            }
        }
    }
    /**
     * Only flags "-2" and "0" get a toast and the reset through verifciationAgainState; any other
     * flag leaves the countdown running.
     */
    @Override
    public void getcodedata(YiKaoCodeBean codeBean) {
        myProgressDialog.dismissDialog();
        if(codeBean.getFlag().equals("-2")){
            new MyToast(2,this,"账号已存在");
            verifciationAgainState();
        }else if(codeBean.getFlag().equals("0")){
            new MyToast(2,this,"手机号格式错误");
            verifciationAgainState();
        }
    }
    /**
     * Re-enables the code button at once and cancels the timer, so onFinish does not run later and
     * overwrite this state.
     */
    public void verifciationAgainState(){
        getCode.setText("重新验证");
        getCode.setPressed(true);
        getCode.setClickable(true);
        getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
        time.cancel();
    }
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish, the button is re-enabled only if the trimmed phone is still 11
            // characters; either way the label changes to the retry text.
            if(phone.getText().toString().trim().length()==11){
                getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                getCode.setPressed(true);
                getCode.setClickable(true);
            }else{
                getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                getCode.setPressed(false);
                getCode.setClickable(false);
            }
            getCode.setText("重新验证");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick re-disables and greys the button, which overrides any enabling done by
            // the phone watcher mid-countdown.
            getCode.setClickable(false);
            getCode.setPressed(false);
            getCode.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
