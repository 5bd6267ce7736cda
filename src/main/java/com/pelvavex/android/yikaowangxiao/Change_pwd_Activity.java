/*
 * A screen where the user sets a new password, in one of two modes picked by the "source" intent
 * extra. When that extra equals "personal", an old-password row is shown and islook is set, so the
 * confirm button needs all three fields to reach six characters, and the submit goes through
 * GetCodeContorl.dealPwd with the stored phone number. Otherwise the phone and code intent extras
 * go through the GetCodeContorl constructor that takes CHAGE_PWD. Results come back through the
 * CodeIF methods: a flag of "1" finishes the retrieve-password activities, and a successful
 * dealPwd reply runs exitApp, which logs out, clears stored user data and opens Login_Activity.
 * Focus listeners and text watchers keep each field's clear icon, eye icon and masking in step
 * with its text.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.VerificationCodeBean;
import com.pelvavex.android.yikaowangxiao.bean.YiKaoCodeBean;
import com.pelvavex.android.yikaowangxiao.control.GetCodeContorl;
import com.pelvavex.android.yikaowangxiao.interfaces.CodeIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetConfig;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.toolslibrary.utils.MyToast;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity passes itself to GetCodeContorl, and its CodeIF methods below close the progress
 * dialog and act on the reply.
 */
public class Change_pwd_Activity extends BaseActivity implements CodeIF {

    /**
     * The old-password field; its row is made visible only in personal mode, and its watcher does
     * nothing outside that mode.
     */
    @BindView(R.id.inputPwd_one_et)
    EditText oldpwd;
    @BindView(R.id.inputPwd_two_et)
    EditText newPwd;
    @BindView(R.id.confirmPwd)
    Button complete;
    @BindView(R.id.eyePwd_two_ivv)
    ImageView hidePwd1;
    @BindView(R.id.eyePwd_three_ivv)
    ImageView hidePwd2;
    @BindView(R.id.eyePwd_one_ivv)
    ImageView oldphidePwd2;
    @BindView(R.id.clearPwd_one_iv)
    ImageView clearPwd_one_iv;
    @BindView(R.id.clearPwd_two_iv)
    ImageView clearPwd_two_iv;
    @BindView(R.id.clearPwd_three_iv)
    ImageView clearPwd_three_iv;
    @BindView(R.id.inputPwd_three_et)
    EditText comfirmPwd;
    @BindView(R.id.headBack)
    ImageView back;
    @BindView(R.id.lineaLayout2_one)
    LinearLayout oldpwdLayout;
    @BindView(R.id.view2_one)
    View view2_one;

    /**
     * Read from the intent in initView; only the non-personal submit path sends this value.
     */
    private String phone;
    /**
     * Sent together with phone on the non-personal path only.
     */
    private String code;
    /**
     * Holds the "source" extra and may be null; only the exact value "personal" turns on the
     * old-password mode.
     */
    private String personal;

    /**
     * Passed as the first constructor argument to GetCodeContorl on the non-personal submit path.
     */
    public static final int CHAGE_PWD = 2;

    private MyProgressDialog myProgressDialog;
    private VerificationCodeBean verificationCodeBean;


    /**
     * Each isHid flag is true while its field is masked; the eye toggles flip it, and a watcher
     * sets it back to true whenever its field is emptied.
     */
    private boolean isHidNewPwd = true;
    private boolean isHidOldPwd = true;
    private boolean isHidConfirmPwd = true;
    /**
     * True only in personal mode. It decides whether the old-password field counts toward enabling
     * the button, and onDestroy sets it back to false.
     */
    private boolean islook = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_pwd_;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Shown just before a submit; it is dismissed in every CodeIF callback that carries a
        // result and in hideDialog.
        myProgressDialog = new MyProgressDialog(this, "修改密码中...");
        // The button starts disabled, and only the text watchers make it clickable once the length
        // rule is met.
        complete.setClickable(false);
        complete.setPressed(false);

        // Registering in both lists lets either success path finish this screen along with the
        // others in that list.
        ActivityCollector.retrieveActivities.add(this);
        ActivityCollector.modifypwdActivities.add(this);

        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        personal = getIntent().getStringExtra("source");


        // The isEmpty check comes first because personal is null when the extra is missing, and
        // calling equals on null would throw.
        if (!TextUtils.isEmpty(personal)) {
            if (personal.equals("personal")) {
                oldpwdLayout.setVisibility(View.VISIBLE);
                view2_one.setVisibility(View.VISIBLE);
                islook = true;
            }
        }

        //第一次输入框焦点变化监听
        oldpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    oldpwd.setCursorVisible(true);
                    if (Change_pwd_Activity.this.oldpwd.getText().toString().length() > 0) {
                        clearPwd_one_iv.setVisibility(View.VISIBLE);
                    } else {
                        clearPwd_one_iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    oldpwd.setCursorVisible(false);
                    clearPwd_one_iv.setVisibility(View.INVISIBLE);
                }
            }
        });

        //第二次输入框焦点变化监听
        newPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPwd.setCursorVisible(true);
                    if (Change_pwd_Activity.this.newPwd.getText().toString().length() > 0) {
                        clearPwd_two_iv.setVisibility(View.VISIBLE);
                    } else {
                        clearPwd_two_iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    newPwd.setCursorVisible(false);
                    clearPwd_two_iv.setVisibility(View.INVISIBLE);
                }
            }
        });

        //第三次输入框焦点变化监听
        comfirmPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    comfirmPwd.setCursorVisible(true);
                    if (Change_pwd_Activity.this.comfirmPwd.getText().toString().length() > 0) {
                        clearPwd_three_iv.setVisibility(View.VISIBLE);
                    } else {
                        clearPwd_three_iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    comfirmPwd.setCursorVisible(false);
                    clearPwd_three_iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Only onTextChanged has a body; the other two TextWatcher methods are left empty.
        oldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outside personal mode the old field is hidden, so its edits must not change the
                // clear icon or the button state.
                if (!islook) {
                    return;
                }

                // The icon, the field's masking and its isHid flag are all reset to hidden here.
                if (s.length() == 0) {
                    clearPwd_one_iv.setVisibility(View.INVISIBLE);
                    oldphidePwd2.setImageResource(R.drawable.mimayincang);
                    if (!isHidOldPwd) {
                        isHidOldPwd = true;
                        oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                } else {
                    clearPwd_one_iv.setVisibility(View.VISIBLE);
                }
                // The current text s is measured untrimmed, but the other two fields are trimmed.
                // For example, old "abcdef", new "123456" and confirm "12345" give lengths 6, 6
                // and 5, so the button stays disabled.
                if (s.length() >= 6 && newPwd.getText().toString().trim().length() >= 6 && comfirmPwd.getText().toString().trim().length() >= 6) {
                    complete.setClickable(true);
                    complete.setPressed(true);
                    complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                } else {
                    complete.setClickable(false);
                    complete.setPressed(false);
                    complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Runs the same empty-field reset as the old-password watcher, then applies a length rule
        // that depends on the mode.
        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    clearPwd_two_iv.setVisibility(View.INVISIBLE);
                    hidePwd1.setImageResource(R.drawable.mimayincang);
                    if (!isHidNewPwd) {
                        isHidNewPwd = true;
                        newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                } else {
                    clearPwd_two_iv.setVisibility(View.VISIBLE);
                }


                // In personal mode all three fields must reach six characters. Otherwise only new
                // and confirm count: new "abcdef" with confirm "abcdeg" enables the button even
                // though the two differ, and equality is checked only at submit.
                if (islook) {
                    if (s.length() >= 6 && oldpwd.getText().toString().trim().length() >= 6 && comfirmPwd.getText().toString().trim().length() >= 6) {
                        complete.setClickable(true);
                        complete.setPressed(true);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                    } else {
                        complete.setClickable(false);
                        complete.setPressed(false);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                    }
                } else {
                    if (s.length() >= 6 && comfirmPwd.getText().toString().trim().length() >= 6) {
                        complete.setClickable(true);
                        complete.setPressed(true);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                    } else {
                        complete.setClickable(false);
                        complete.setPressed(false);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Mirror of the new-password watcher, with the roles of new and confirm swapped.
        comfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    clearPwd_three_iv.setVisibility(View.INVISIBLE);
                    hidePwd2.setImageResource(R.drawable.mimayincang);
                    if (!isHidConfirmPwd) {
                        isHidConfirmPwd = true;
                        comfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                } else {
                    clearPwd_three_iv.setVisibility(View.VISIBLE);
                }

                if (islook) {
                    if (s.length() >= 6 && oldpwd.getText().toString().trim().length() >= 6 && newPwd.getText().toString().trim().length() >= 6) {
                        complete.setClickable(true);
                        complete.setPressed(true);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                    } else {
                        complete.setClickable(false);
                        complete.setPressed(false);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                    }
                } else {
                    if (s.length() >= 6 && newPwd.getText().toString().trim().length() >= 6) {
                        complete.setClickable(true);
                        complete.setPressed(true);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                    } else {
                        complete.setClickable(false);
                        complete.setPressed(false);
                        complete.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * One handler for back, the three clear icons, the three eye toggles and the submit button,
     * told apart by view id.
     */
    @OnClick({R.id.headBack, R.id.eyePwd_one_ivv, R.id.eyePwd_two_ivv, R.id.eyePwd_three_ivv, R.id.confirmPwd, R.id.clearPwd_one_iv, R.id.clearPwd_two_iv, R.id.clearPwd_three_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headBack:
                this.finish();
                break;

            case R.id.clearPwd_one_iv:
                // Clearing the text fires the watcher, which hides the clear icon and puts the
                // field back to masked.
                oldpwd.setText("");
                break;

            //隐藏或显示那三个输入框的内容
            case R.id.eyePwd_one_ivv:
                // Focus moves to the toggled field and leaves the other two, so the cursor ends up
                // in the field being shown or hidden.
                oldpwd.setFocusable(true);
                oldpwd.setFocusableInTouchMode(true);
                oldpwd.requestFocus();
                comfirmPwd.clearFocus();
                newPwd.clearFocus();

                // With an empty field, a toast is shown and the flag is left alone, so the flag
                // still matches the masked state the watcher restored.
                if (TextUtils.isEmpty(oldpwd.getText().toString())) {
                    new ToastUtil(this, "您还没有输入密码");
                    break;
                }

                // HideReturnsTransformationMethod shows the plain text, and
                // PasswordTransformationMethod masks it again; the eye image follows the flag.
                isHidOldPwd = !isHidOldPwd;
                if (isHidOldPwd) {
                    oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldphidePwd2.setImageResource(R.drawable.mimayincang);

                } else {
                    oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldphidePwd2.setImageResource(R.drawable.mimaxianshi);
                }
                oldpwd.postInvalidate();
                // After the transformation changes, the cursor is placed at the end of the text so
                // typing goes on from the end.
                CharSequence charSequence = oldpwd.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;


            case R.id.clearPwd_two_iv:
                newPwd.setText("");
                break;
            // Same toggle sequence as the old-password eye, applied to the new-password field and
            // its flag.
            case R.id.eyePwd_two_ivv:
                newPwd.setFocusable(true);
                newPwd.setFocusableInTouchMode(true);
                newPwd.requestFocus();
                comfirmPwd.clearFocus();
                oldpwd.clearFocus();
                if (TextUtils.isEmpty(newPwd.getText().toString())) {
                    new ToastUtil(this, "您还没有输入密码");
                    break;
                }

                isHidNewPwd = !isHidNewPwd;
                if (isHidNewPwd) {

                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hidePwd1.setImageResource(R.drawable.mimayincang);
                } else {
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hidePwd1.setImageResource(R.drawable.mimaxianshi);
                }
                newPwd.postInvalidate();
                CharSequence charSequence1 = newPwd.getText();
                if (charSequence1 instanceof Spannable) {
                    Spannable spanText1 = (Spannable) charSequence1;
                    Selection.setSelection(spanText1, charSequence1.length());
                }
                break;


            case R.id.clearPwd_three_iv:
                comfirmPwd.setText("");
                break;
            // Same toggle sequence, applied to the confirm field.
            case R.id.eyePwd_three_ivv:
                comfirmPwd.setFocusable(true);
                comfirmPwd.setFocusableInTouchMode(true);
                comfirmPwd.requestFocus();
                newPwd.clearFocus();
                oldpwd.clearFocus();
                if (TextUtils.isEmpty(comfirmPwd.getText().toString())) {
                    new ToastUtil(this, "您还没有输入密码");
                    break;
                }

                isHidConfirmPwd = !isHidConfirmPwd;
                if (isHidConfirmPwd) {

                    comfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hidePwd2.setImageResource(R.drawable.mimayincang);
                } else {
                    comfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hidePwd2.setImageResource(R.drawable.mimaxianshi);
                }
                comfirmPwd.postInvalidate();
                CharSequence charSequence2 = comfirmPwd.getText();
                if (charSequence2 instanceof Spannable) {
                    Spannable spanText2 = (Spannable) charSequence2;
                    Selection.setSelection(spanText2, charSequence2.length());
                }
                break;


            // Checks run in a fixed order: spaces in new or confirm, then new length, then confirm
            // length, then equality. A 17-character new password gets the length toast before
            // equality is tested, and "abc def1" is rejected for its space even though its length
            // is fine. The old password is not checked here beyond the watcher's six-character
            // rule.
            case R.id.confirmPwd:
                //获得两次的密码
                String newpwd = newPwd.getText().toString();
                String pwdTwo = comfirmPwd.getText().toString();
                String oldpwddd = oldpwd.getText().toString();

                if (newpwd.contains(" ") || pwdTwo.contains(" ")) {
                    new MyToast(2, this, "密码不能包含空格");
                    break;
                }

                if (newpwd.length() < 6) {
                    new MyToast(2, this, "请输入6至16位密码");
                    break;
                } else if (newpwd.length() > 16) {
                    new MyToast(2, this, "请输入6至16位密码");
                    break;
                } else if (pwdTwo.length() < 6) {
                    new MyToast(2, this, "请输入6至16位密码");
                    break;
                } else if (pwdTwo.length() > 16) {
                    new MyToast(2, this, "请输入6至16位密码");
                    break;
                } else {
                    //比较两次密码输入是否一致
                    if (pwdTwo.equals(newpwd)) {

                        // In personal mode the phone comes from UserInfoUtil rather than the
                        // intent, and break leaves the switch so the second request below is not
                        // sent.
                        if (!TextUtils.isEmpty(personal)) {
                            if (personal.equals("personal")) {
                                myProgressDialog.showDialog();
                                GetCodeContorl getCodeContorl = new GetCodeContorl(Change_pwd_Activity.this);
                                String phoneNum = UserInfoUtil.getPhone(this);
                                getCodeContorl.dealPwd(phoneNum, oldpwddd, newpwd);
                                break;
                            }
                        }
                        myProgressDialog.showDialog();
                        // pwdTwo equals newpwd at this point, so it does not matter which one is
                        // sent.
                        new GetCodeContorl(CHAGE_PWD, this, Change_pwd_Activity.this, phone, pwdTwo, code, null);
                    } else {
                        new MyToast(2, this, "2次密码输入不一致");
                    }
                }

                break;
        }
    }

    @Override
    public void getcodedata(YiKaoCodeBean yiKaoCodeBean) {
        myProgressDialog.dismissDialog();
    }

    @Override
    public void getcodedata(VerificationCodeBean verificationCodeBean) {
        myProgressDialog.dismissDialog();
        // The bean is stored in a field, but only its flag and infos are read here.
        this.verificationCodeBean = verificationCodeBean;
        String infos = verificationCodeBean.getInfos();
        String flag = verificationCodeBean.getFlag();

        // On flag "1", every activity in retrieveActivities that is not already finishing is
        // closed, this one included. Any other flag shows the server's infos text and leaves the
        // screen open.
        if ("1".equals(flag)) {
            new ToastUtil(this, "找回密码成功");
            for (Activity activity : ActivityCollector.retrieveActivities) {
                if (!(activity.isFinishing())) {
                    activity.finish();
                }
            }
        } else {
            new MyToast(2, this, infos);
        }
    }

    @Override
    public void showDialog() {

    }

    /**
     * The only CodeIF dialog hook with a body; showDialog and message do nothing.
     */
    @Override
    public void hideDialog() {

        myProgressDialog.dismissDialog();
    }

    @Override
    public void message(String message) {

    }

    @Override
    public void dealPwd(String infos) {
        myProgressDialog.dismissDialog();
        new MyToast(1, this, infos);
        if (infos.equals("密码修改成功")) {
            exitApp();//退出登录
        }

    }

    /**
     * Posts a form whose type is ConstantUtils.PROJECT_TYPE to NetConfig.getExitApp. Local session
     * data is cleared only when the JSON reply's infos is "ok". Any other reply changes nothing,
     * and the three error callbacks are empty.
     */
    private void exitApp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", ConstantUtils.PROJECT_TYPE);
        OkhttpUtil.postAsynHttp(builder, NetConfig.getExitApp, this, new ResponseIF() {
            @Override
            public void getHttpData(String data) {
                LogUtil.e("看一下信息", "====" + data);
                try {
                    JSONObject object = new JSONObject(data);
                    // getString throws JSONException when infos is missing or the body is not
                    // JSON; the catch below only prints it, so nothing is cleared.
                    if (object.getString("infos").equals("ok")) {
                        // Login state is cleared in three stores: UserInfoUtil, UserDataUtil and
                        // the "user_info_data" key. isLogin is then set to false so the app treats
                        // the user as signed out.
                        UserInfoUtil.clearData(Change_pwd_Activity.this);//清空用户信息
                        UserDataUtil.clearUserData(Change_pwd_Activity.this);
                        SpUtil.removeValueByKey(Change_pwd_Activity.this, "user_info_data");//清空用户信息
                        SpUtil.put(Change_pwd_Activity.this, "isLogin", false);//是否登录,设置为false

                        new ToastUtil(Change_pwd_Activity.this, "修改密码成功");
                        ActivityCollector.modifypwdActivities.add(Change_pwd_Activity.this);
                        // Every activity in modifypwdActivities that is not already finishing is
                        // finished, this one included, before the login screen is started.
                        for (Activity activity : ActivityCollector.modifypwdActivities) {
                            if (!(activity.isFinishing())) {
                                activity.finish();
                            }

                        }

                        Intent exitIntent = new Intent();
                        // Login_Activity is started from this activity right after it is told to
                        // finish.
                        exitIntent.setClass(Change_pwd_Activity.this, Login_Activity.class);
                        startActivity(exitIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError() {

            }

            @Override
            public void requestErrorNet() {

            }

            @Override
            public void nologin(String nologin) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        islook = false;
    }
}
