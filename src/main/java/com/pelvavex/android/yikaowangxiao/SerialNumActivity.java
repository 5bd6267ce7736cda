/*
 * Collects an exam serial number from the user and submits it, updating local preferences when the
 * server accepts it. initView sets the button label from the "submit_exam_num" flag and links the
 * button's state to whether the field has text. The confirm click strips spaces and hands the
 * number to SerialControl with this activity as its SerialNumIf callback. On a reply flagged "1",
 * getSerialNumData stores medical_school, sets the flag, hides the keyboard and closes. Any other
 * reply, or the no-data callback, clears the field.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.SerialNumBean;
import com.pelvavex.android.yikaowangxiao.control.SerialControl;
import com.pelvavex.android.yikaowangxiao.interfaces.SerialNumIf;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

public class SerialNumActivity extends BaseActivity implements SerialNumIf {

    @BindView(R.id.inputPwd_two_et)
    EditText inputPwd_two_et;
    @BindView(R.id.clearPwd_two_iv)
    ImageView clearPwd_two_iv;
    @BindView(R.id.confirmPwd)
    Button confirmPwd;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_serial_num;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Once a number has been accepted, the flag is true, so the button reads as a change
        // rather than a first submission.
        boolean submit_num = (boolean) SpUtil.get(this, "submit_exam_num", false);
        if (submit_num){
            confirmPwd.setText("修改");
        }else{
            confirmPwd.setText("提交");
        }
        // The button starts disabled because the field starts empty.
        confirmPwd.setClickable(false);
        confirmPwd.setPressed(false);
        inputPwd_two_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button and shows the clear icon, and emptying the
                // field reverses both. Clearing the field after a failed submit therefore disables
                // the button again.
                int length = s.length();
                if(length>0){
                    confirmPwd.setClickable(true);
                    confirmPwd.setPressed(true);
                    clearPwd_two_iv.setVisibility(View.VISIBLE);
                    confirmPwd.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                }else{
                    confirmPwd.setClickable(false);
                    confirmPwd.setPressed(false);
                    clearPwd_two_iv.setVisibility(View.INVISIBLE);
                    confirmPwd.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.headBack, R.id.clearPwd_two_iv, R.id.confirmPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                // The decor view may not exist yet. In that case there is no window token and the
                // keyboard call is skipped.
                View peekDecorView0 = getWindow().peekDecorView();
                if (peekDecorView0 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(peekDecorView0.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.clearPwd_two_iv:
                inputPwd_two_et.setText("");
                break;
            case R.id.confirmPwd:
                String inputNum = inputPwd_two_et.getText().toString().trim();
                // trim() removes only leading and trailing blanks, so an input of only spaces is
                // caught here as empty.
                if (inputNum == null || inputNum.isEmpty()) {
                    new ToastUtil(SerialNumActivity.this, "输入的考试编号不能为空");
                } else {
                    boolean contains = inputNum.contains(" ");
                    if(contains){
                        // Inner spaces are also dropped. Example: " 12 34 " trims to "12 34" and
                        // is sent as "1234".
                        String s = inputNum.replaceAll(" ", "");
                        SerialControl serialControl = new SerialControl(this, this, s);
                    }else{
                        SerialControl serialControl = new SerialControl(this, this, inputNum);
                    }
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        View peekDecorView0 = getWindow().peekDecorView();
        if (peekDecorView0 != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(peekDecorView0.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    @Override
    public void getSerialNumData(SerialNumBean serialNumBean) {
        // Only flag "1" counts as success. Storing submit_exam_num = true makes the next visit
        // show the change label.
        if ("1".equals(serialNumBean.getFlag())) {
            String medical_school = serialNumBean.getData().getMedical_school();
            SpUtil.put(this,"medical_school",medical_school);
            SpUtil.put(this,"submit_exam_num",true);
            new ToastUtil(SerialNumActivity.this, "提交成功");
            View peekDecorView0 = getWindow().peekDecorView();
            if (peekDecorView0 != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(peekDecorView0.getWindowToken(), 0);
            }
            finish();
        } else {
            new ToastUtil(SerialNumActivity.this, "提交失败");
            // Clearing the field also disables the button through the text watcher.
            inputPwd_two_et.setText("");
        }
    }

    @Override
    public void getSerialNoNet() {
        // The typed number is kept so the user can retry once online.
        new ToastUtil(SerialNumActivity.this,"请连接网络");
    }

    @Override
    public void getSerialNoData() {
        new ToastUtil(SerialNumActivity.this, "提交失败");
        inputPwd_two_et.setText("");
    }
}
