/*
 * A screen where the user sets a password twice and submits it together with a phone number and
 * code taken from the launching Intent. Focus listeners and text watchers keep each field's clear
 * icon and the confirm button in step with the typed text. The button becomes clickable only while
 * both fields hold at least six characters. On confirm, Verify checks lengths of 6–16 and that the
 * two entries match, then the progress dialog opens and RegisterContorl is created.
 * getRegisterdata dismisses the dialog and, on the success text, finishes every unfinished
 * activity in ActivityCollector.registerActivities, which includes this one because initView adds
 * it.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.RegisterBean;
import com.pelvavex.android.yikaowangxiao.control.RegisterContorl;
import com.pelvavex.android.yikaowangxiao.interfaces.RegisterTwoIF;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.toolslibrary.utils.MyToast;

public class Setting_pwd_Activity extends BaseActivity implements RegisterTwoIF {

    @BindView(R.id.headBack)
    ImageView back;


    @BindView(R.id.inputPwd_one_et)
            EditText oldpwd;
    @BindView(R.id.inputPwd_two_et)//设置密码
            EditText pwd;
    @BindView(R.id.inputPwd_three_et) //确认密码
            EditText comfirmPwd;
    @BindView(R.id.clearPwd_two_iv)
    ImageView clearPwd_two_iv;
    @BindView(R.id.clearPwd_three_iv)
    ImageView clearPwd_three_iv;
    @BindView(R.id.eyePwd_one_ivv)
    ImageView hideoldpwd;
    @BindView(R.id.eyePwd_two_ivv)
    ImageView hidepwd;
    @BindView(R.id.eyePwd_three_ivv)
    ImageView hidecomfirmpwd;
    @BindView(R.id.confirmPwd)
    Button success;
    /**
     * One flag is flipped by all three eye toggles; the way each toggle goes follows the tapped
     * field's own current transformation.
     */
    private boolean isHidden = true; //默认这里是一个隐藏的密码
    /**
     * Both come from Intent extras in getfromIntent and are passed unchanged to RegisterContorl;
     * each is null if its extra is absent.
     */
    private String phone_num;
    private String code;
    /**
     * Created in initView; shown in onClick, and closed by both getRegisterdata and hideDialog.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_pwd_;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        myProgressDialog = new MyProgressDialog(this, "设置密码中...");
        // The button starts disabled; only the two text watchers turn it on, so it stays off until
        // both fields reach six characters.
        success.setPressed(false);
        success.setClickable(false);
        /*设置监听实时修改editText中右侧删除按钮
        * */

        pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon appears only while this field has focus and holds text; losing
                // focus hides both the icon and the cursor.
                if (hasFocus) {
                    pwd.setCursorVisible(true);
                    if (pwd.getText().toString().length() > 0) {
                        clearPwd_two_iv.setVisibility(View.VISIBLE);
                    } else
                        clearPwd_two_iv.setVisibility(View.INVISIBLE);
                } else {
                    pwd.setCursorVisible(false);
                    clearPwd_two_iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        comfirmPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    comfirmPwd.setCursorVisible(true);
                    if (comfirmPwd.getText().toString().length() > 0) {
                        clearPwd_three_iv.setVisibility(View.VISIBLE);
                    } else
                        clearPwd_three_iv.setVisibility(View.INVISIBLE);
                } else {
                    comfirmPwd.setCursorVisible(false);
                    clearPwd_three_iv.setVisibility(View.INVISIBLE);
                }
            }
        });

        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reads the other field's current text, so an edit in either field
                // re-evaluates the shared rule. Example: confirm holds "abcdef" and the sixth
                // character typed into pwd enables the button, while deleting back to five
                // disables it again.
                if (comfirmPwd.getText().toString().length() >= 6 && s.length() >= 6) {
                    //设置注册按钮为可选了
                    success.setPressed(true);
                    success.setClickable(true);
                    success.setBackground(getResources().getDrawable(R.drawable.register_retrieve_obtaincode_selector));
                } else {
                    // An empty field resets the eye icon image and the masking, and hides the
                    // clear icon. isHidden is left as it is.
                    if (s.length() == 0) {
                        hidepwd.setImageResource(R.drawable.mimayincang);
                        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        clearPwd_two_iv.setVisibility(View.INVISIBLE);
                    } else {
                        clearPwd_two_iv.setVisibility(View.VISIBLE);
                    }
                    success.setPressed(false);
                    success.setClickable(false);
                    success.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        comfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the pwd watcher with the fields swapped; an emptied confirm field resets
                // its own eye icon and masking.
                if (pwd.getText().toString().length() >= 6 && s.length() >= 6) {
                    //设置注册按钮为可选了
                    success.setPressed(true);
                    success.setClickable(true);
                    success.setBackground(getResources().getDrawable(R.drawable.register_retrieve_obtaincode_selector));
                } else {
                    if (s.length() == 0) {
                        hidecomfirmpwd.setImageResource(R.drawable.mimayincang);
                        comfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        clearPwd_three_iv.setVisibility(View.INVISIBLE);
                    } else {
                        clearPwd_three_iv.setVisibility(View.VISIBLE);
                    }
                    success.setPressed(false);
                    success.setClickable(false);
                    success.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //将当前的页面加入管理类中
        ActivityCollector.registerActivities.add(this);
        // Reads the extras after the listeners are set and the screen is registered, before the
        // user can submit.
        getfromIntent();
    }

    /*
    * 接受传递过来的数据，手机号和验证码
    * */
    private void getfromIntent() {
        Intent intent = getIntent();
        phone_num = intent.getStringExtra("phone_num");
        code = intent.getStringExtra("code");
    }

    /**
     * clearPwd_one_iv is routed to the visibility toggle of the old-password field rather than to
     * clearing text.
     */
    @OnClick({R.id.headBack, R.id.eyePwd_two_ivv, R.id.clearPwd_two_iv,
            R.id.eyePwd_three_ivv, R.id.clearPwd_three_iv, R.id.confirmPwd, R.id.clearPwd_one_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                finish();
                break;
            case R.id.clearPwd_one_iv:
                hide(oldpwd, hideoldpwd);
                break;

            case R.id.clearPwd_two_iv:
                pwd.setText("");
                break;
            case R.id.eyePwd_two_ivv:
                // Focus moves to the field whose eye was tapped and away from the other, so the
                // focus listeners update both clear icons.
                pwd.setFocusable(true);
                pwd.setFocusableInTouchMode(true);
                pwd.requestFocus();
                comfirmPwd.clearFocus();
                //获取编辑框的密码
                String pwd_h = pwd.getText().toString();
                // An empty field is not toggled; a toast is shown instead.
                if (!pwd_h.isEmpty()) {
                    hide(pwd, hidepwd);
                } else {
                    new ToastUtil(this, "您还没有输入密码");
                }
                break;

            case R.id.clearPwd_three_iv:
                comfirmPwd.setText("");
                break;
            case R.id.eyePwd_three_ivv:
                comfirmPwd.setFocusable(true);
                comfirmPwd.setFocusableInTouchMode(true);
                comfirmPwd.requestFocus();
                pwd.clearFocus();
                //获取编辑框的密码
                String cpwd = comfirmPwd.getText().toString();
                if (!cpwd.isEmpty()) {
                    hide(comfirmPwd, hidecomfirmpwd);
                } else {
                    new ToastUtil(this, "您还没有输入密码");
                }
                break;
            case R.id.confirmPwd:
                // Verify adds the 16-character upper bound and the equality check to what the
                // watchers enforce. Example: "abc123" and "abc124" pass the length checks but
                // differ, so the mismatch toast appears and no dialog or request starts.
                if (Verify()) {
                    myProgressDialog.showDialog();
                    //调用接口完成注册
                    new RegisterContorl(this, this, phone_num, pwd.getText().toString(),
                            comfirmPwd.getText().toString(), code);
                }
                break;
        }

    }

    /**
     * 隐藏显示密码
     *
     * @param et      目标控件
     * @param iv_hide
     */
    private void hide(EditText et, ImageView iv_hide) {
        // When the field is shown plainly the text is masked and the mimayincang icon is set; otherwise the
        // text is shown plainly with the mimaxianshi icon. The flag then flips.
        if (et.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            // PasswordTransformationMethod：以点号替换明文
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_hide.setImageResource(R.drawable.mimayincang);
        } else {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_hide.setImageResource(R.drawable.mimaxianshi);
        }
        isHidden = !isHidden;
        // Requests a redraw so the new masking shows at once.
        et.postInvalidate();
        // 切换后将EditText光标置于最后
        CharSequence charSequence = et.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    //验证设置密码和确认密码
    private boolean Verify() {
        String confirm_pwd = comfirmPwd.getText().toString();
        String pwd_str = pwd.getText().toString();
        // The confirm field is checked first, so when both are out of range only one toast
        // appears. Example: 5 characters fails, 16 passes, 17 fails.
        if (confirm_pwd.length() < 6 || confirm_pwd.length() > 16) {
            //提示用户重新输入密码
            new ToastUtil(this, "请输入合适长度的密码");
            return false;
        }
        if (pwd_str.length() < 6 || pwd_str.length() > 16) {
            new ToastUtil(this, "请输入合适长度的密码");
            return false;
        }
        if (!confirm_pwd.equals(pwd_str)) {
            new ToastUtil(this, "密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void getRegisterdata(RegisterBean o) {
        myProgressDialog.dismissDialog();
        if (o.getInfos().equals("注册成功")) {
            new MyToast(1, this, "注册成功");
            // Finishes every registered activity that is not already finishing, this screen
            // included.
            for (Activity activity : ActivityCollector.registerActivities
                    ) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void message(String o) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {
        myProgressDialog.dismissDialog();
    }
}
