/*
 * Runs the sign-in screen. It enables the login button only once an 11-character phone and a
 * password of at least 6 trimmed characters are entered, then sends the credentials or a one-tap
 * operator token through GetSid and handles the replies posted as HttpLoginEvent or SidEvent. A
 * successful reply is turned into a local user row and saved profile, and SerialControl is
 * started; its callback getSerialNumData decides whether to offer a data-merge dialog before
 * moving on to exam selection or the main page. Guest entry instead keeps a row keyed "111111" and
 * fetches a session id first when none is stored. The course_fragemnt and tourise_login intent
 * extras, read once in initView, pick the branch taken at each later step, and course_fragemnt is
 * always tested first.
 */
package com.pelvavex.android.yikaowangxiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cm.pass.sdk.auth.AuthnHelper;
import cm.pass.sdk.auth.TokenListener;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.DataMergeBean;
import com.pelvavex.android.yikaowangxiao.bean.GetsidBean;
import com.pelvavex.android.yikaowangxiao.bean.LoginEntity;
import com.pelvavex.android.yikaowangxiao.bean.SerialNumBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.control.DataMergeControl;
import com.pelvavex.android.yikaowangxiao.control.SerialControl;
import com.pelvavex.android.yikaowangxiao.event.HttpLoginEvent;
import com.pelvavex.android.yikaowangxiao.event.SidEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.DataMergeIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.interfaces.SerialNumIf;
import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.Constant;
import com.pelvavex.android.yikaowangxiao.utils.GetLoginData;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MyToast;

import java.util.Map;
import java.util.TreeMap;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to SerialControl and DataMergeControl as SerialNumIf and DataMergeIF,
 * so their results come back through the getSerial… and getDataMerge… methods below.
 */
public class Login_Activity extends BaseActivity implements SerialNumIf, DataMergeIF {
    @BindView(R.id.clearPhone)
    ImageView clearphone;
    @BindView(R.id.clearPwd)
    ImageView clearPwd;
    @BindView(R.id.inputPhone)
    EditText phone;
    @BindView(R.id.retrievePwd)
    TextView getPwd;
    @BindView(R.id.inputPwd)
    EditText pwd;
    @BindView(R.id.eyePwd)
    ImageView hidepwd;
    @BindView(R.id.immediateLogin)
    Button login;
    @BindView(R.id.immediateRegister)
    TextView register;
    /**
     * True while the password field masks its text. The eye icon flips it, and emptying the
     * password forces it back to true so the flag and the field stay in step.
     */
    private boolean isHidden = true;
    /**
     * Intent extra, false when absent. When true, a successful login moves the guest row to the
     * real account, and the guest button simply finishes this screen.
     */
    private boolean tourise_login;
    /**
     * Current data-merge dialog, kept in a field so the dialog's own button listeners can dismiss
     * it. It is replaced each time getSerialNumData builds a new one.
     */
    private AlertDialog dialog1;
    private String phone_num, pwd_num;
    private ProgressDialog mDialog;
    private MyProgressDialog myProgressDialog;
    /**
     * Intent extra, false when absent. When true, the login result is handed back with
     * setResult(RESULT_OK) instead of navigating forward, and this case outranks tourise_login
     * everywhere it is tested.
     */
    private boolean course_fragemnt;
    private static final int RESULT = 1;
    /*一键登录*/
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Shared by both one-tap buttons. It receives the operator's token reply and forwards any
     * usable token to mHandler.
     */
    private TokenListener mListener;
    private AuthnHelper mAuthnHelper;
    private String mResultString;
    /**
     * Written by mListener just before message 1 is sent and read by mHandler, so both must be set
     * before that message is handled.
     */
    private String mUniqueId;
    private String mAccessToken;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myProgressDialog = new MyProgressDialog(this, "正在登录中...");
        // Both extras are read once here. Later toggles of the intent have no effect on the
        // branches taken in prepare, getSerialNumData and getDataMergeData.
        tourise_login = getIntent().getBooleanExtra("tourise_login", false);
        course_fragemnt = getIntent().getBooleanExtra("course_fragemnt", false);
        // Requests the entry at index 8 of the inherited permissions array under request code 100.
        PermissionGen.needPermission(this, 100, permissions[8]);
        //一键登录
        mAuthnHelper = AuthnHelper.getInstance(this);
        mListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jObj) {
                // Ignores a null reply and any reply arriving while the activity is finishing, so
                // no login request starts after the screen is closing.
                if (jObj != null && !isFinishing()) {
                    mResultString = jObj.toString();
                    if (!TextUtils.isEmpty(mResultString)) {
                        try {
                            // Reparses the string form of the reply. Only a resultcode of exactly
                            // "000" continues. Any other code, or a JSONException, ends the
                            // callback with nothing shown to the user.
                            JSONObject jobj = new JSONObject(mResultString);
                            String resultcode = jobj.optString("resultcode");
                            //切换到主线程操作，获取accesstoken
                            if (TextUtils.equals("000", resultcode)) {

                                // If "uniqueid" is absent, no exchange is sent.
                                if (jObj.has("uniqueid")) {
                                    mUniqueId = jObj.optString("uniqueid");
                                    mAccessToken = jObj.optString("accessToken");
                                    // Handing off through mHandler runs the exchange request on
                                    // the looper mHandler was bound to, which is the thread that
                                    // created this activity, rather than on the thread that
                                    // delivered the callback.
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        // The button starts disabled and stays that way until one of the text watchers sees a
        // valid phone and password pair.
        login.setPressed(false);
        login.setClickable(false);
        // Both stored values default to an empty string. Only the phone is put back into its
        // field, so the password always has to be typed again.
        phone_num = (String) SpUtil.get(this, "phone", "");
        pwd_num = (String) SpUtil.get(this, "pwd", "");
        mDialog = new ProgressDialog(this, "正在登录...");
        if (!phone_num.isEmpty()) {
            phone.setText(phone_num);
        }
        // The clear-phone icon shows only while the field has focus and holds at least one
        // character. Losing focus always hides both the icon and the cursor.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    phone.setCursorVisible(true);
                    if (phone.getText().toString().length() > 0) {
                        clearphone.setVisibility(View.VISIBLE);
                    } else {
                        clearphone.setVisibility(View.INVISIBLE);
                    }
                } else {
                    phone.setCursorVisible(false);
                    clearphone.setVisibility(View.INVISIBLE);
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the raw length. For example, after "1" is typed it shows,
                // and when the field is emptied it hides again.
                if (s.length() > 0) {
                    clearphone.setVisibility(View.VISIBLE);
                } else {
                    clearphone.setVisibility(View.INVISIBLE);
                }

                // The phone watcher counts the untrimmed phone text but the trimmed password. For
                // example, "13800000000" (11 characters) with "abc123" (6 characters) enables the
                // button, while "abc12" keeps it disabled. A 12th digit disables it again.
                if (s.length() == 11 && pwd.getText().toString().trim().length() >= 6) {
                    login.setPressed(true);
                    login.setClickable(true);
                    login.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                } else {
                    login.setPressed(false);
                    login.setClickable(false);
                    login.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone check, seen from the password side. Here the password is
                // counted untrimmed and the phone trimmed, so " abc1 " (6 characters with spaces)
                // passes this test, although onClick later rejects it for containing spaces.
                if (s.length() >= 6 && phone.getText().toString().trim().length() == 11) {
                    login.setPressed(true);
                    login.setClickable(true);
                    login.setBackground(getResources().getDrawable(R.drawable.login_register_btn_selector));
                } else {
                    // The clear and eye icons are only updated while the button stays disabled. An
                    // empty password resets the eye icon, isHidden and the field to hidden.
                    if (s.length() == 0) {
                        clearPwd.setVisibility(View.INVISIBLE);
                        isHidden = true;
                        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        hidepwd.setImageResource(R.drawable.mimayincang);
                    } else {
                        clearPwd.setVisibility(View.VISIBLE);
                    }
                    login.setPressed(false);
                    login.setClickable(false);
                    login.setBackground(getResources().getDrawable(R.drawable.login_register_btn_drawable));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same focus rule as the phone field: the clear-password icon shows only while focused and
        // non-empty.
        pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    pwd.setCursorVisible(true);
                    if (pwd.getText().toString().length() > 0) {
                        clearPwd.setVisibility(View.VISIBLE);
                    } else {
                        clearPwd.setVisibility(View.INVISIBLE);
                    }
                } else {
                    pwd.setCursorVisible(false);
                    clearPwd.setVisibility(View.INVISIBLE);
                }

            }
        });


    }


    @OnClick({R.id.tourise, R.id.retrievePwd, R.id.immediateLogin, R.id.immediateRegister,
            R.id.headBack, R.id.clearPhone, R.id.eyePwd, R.id.clearPwd, R.id.tv_login, R.id.sms_login})
    public void onClick(View view) {
        // Created once per click and filled in only by the two cases that start another screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.headBack:
                finish();
                break;
            case R.id.clearPhone:
                phone.setText("");
                break;
            case R.id.clearPwd:
                pwd.setText("");
                break;
            case R.id.eyePwd:
                // Gives the password field focus before toggling, so the cursor placement below
                // applies to a focused field.
                pwd.setFocusable(true);
                pwd.setFocusableInTouchMode(true);
                pwd.requestFocus();
                // An empty password shows a notice and leaves isHidden and the icon unchanged.
                if (TextUtils.isEmpty(pwd.getText().toString())) {
                    new MyToast(2, this, "您还没有输入密码");
                } else {
                    // Flips the mask. PasswordTransformationMethod hides the characters;
                    // HideReturnsTransformationMethod shows them, and the icon is swapped to
                    // match.
                    isHidden = isHidden ? false : true;
                    if (isHidden) {
                        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        hidepwd.setImageResource(R.drawable.mimayincang);
                    } else {
                        pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        hidepwd.setImageResource(R.drawable.mimaxianshi);
                    }
                    pwd.postInvalidate();
                    // Moves the cursor after the last character once the display mode changes. For
                    // example, a 6-character password gets selection index 6, so typing continues
                    // at the end.
                    CharSequence charSequence = pwd.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }

                }
                break;
            case R.id.tourise:
                // Guest entry needs a network connection. When opened from the course page or from
                // a guest-login prompt it just finishes, returning to the caller. Otherwise it
                // needs a session id, fetching one first if none is stored.
                if (NetMonitorUtil.isNetworkConnected(this)) {
                    if (course_fragemnt) {
                        finish();
                    } else if (tourise_login) {
                        finish();
                    } else {
                        String sid = UserInfoUtil.getSid(Login_Activity.this);
                        if (sid == null || sid.isEmpty()) {
                            touiseSidRequest();
                        } else {
                            touiseSkipPage();
                        }
                    }
                } else {
                    new ToastUtil(this, "请连接网络");
                }
                break;
            case R.id.retrievePwd:
                intent.setClass(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.immediateLogin:
                // The typed phone is saved before validation, so even a rejected attempt pre-fills
                // that number the next time initView runs.
                SpUtil.put(this, "phone", phone.getText().toString());
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    new MyToast(2, this, "请输入手机号");
                } else if (TextUtils.isEmpty(pwd.getText().toString())) {
                    new MyToast(2, this, "请输入密码");
                } else {
                    // A space anywhere in either field blocks the request. For example, "138 0000
                    // 0000" is rejected even though the button may be enabled.
                    if (phone.getText().toString().contains(" ") || pwd.getText().toString().contains(" ")) {
                        new MyToast(2, this, "用户名或密码不能包含空格");
                    } else {
                        login();
                    }
                }
                break;
            case R.id.immediateRegister:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.sms_login:
                // Both one-tap buttons use the same app id, key and listener and differ only in
                // the login type passed: 4 here and 1 below.
                mAuthnHelper.umcLoginByType(Constant.APP_ID, Constant.APP_KEY, 4, mListener);
                break;
            case R.id.tv_login:
                mAuthnHelper.umcLoginByType(Constant.APP_ID, Constant.APP_KEY, 1, mListener);
                break;
        }
    }

    /**
     * 点击游客名字跳转页面
     */
    public void touiseSkipPage() {
        //游客模式存储本地
        TableOfUserinfoBean userData1 = GreenDaoUtil.getUserData("111111");
        // Makes sure the guest row keyed "111111" exists. Its exam id, name and position are kept
        // only when both id and name are non-empty; otherwise they are reset to empty strings and
        // position -1. A missing row is inserted with the same reset values.
        TableOfUserinfoBean userinfoBean = new TableOfUserinfoBean();
        if (userData1 != null) {
            String exam_id11 = userData1.getExamId();
            String examNmae11 = userData1.getExamName();
            if (TextUtils.isEmpty(exam_id11) || TextUtils.isEmpty(examNmae11)) {
                userinfoBean.setPhone("111111");
                userinfoBean.setExamId("");
                userinfoBean.setExamName("");
                userinfoBean.setExamPostion(-1);
                GreenDaoUtil.updataUserData("111111", userinfoBean);
            } else {
                userinfoBean.setPhone("111111");
                userinfoBean.setExamId(userData1.getExamId());
                userinfoBean.setExamName(userData1.getExamName());
                userinfoBean.setExamPostion(userData1.getExamPostion());
                GreenDaoUtil.updataUserData("111111", userinfoBean);
            }
        } else {
            userinfoBean.setPhone("111111");
            userinfoBean.setExamId("");
            userinfoBean.setExamName("");
            userinfoBean.setExamPostion(-1);
            GreenDaoUtil.insertUserData(userinfoBean);
        }
        // Marks the session as guest mode and clears any school and exam-number state left by an
        // earlier account.
        SpUtil.put(this, "medical_school", "");
        SpUtil.put(this, "submit_exam_num", false);
        SpUtil.put(this, "tourise_this", true);

        // Reads the row back after the write. If this read returns null, no screen is started and
        // the activity stays open.
        TableOfUserinfoBean userData = GreenDaoUtil.getUserData("111111");

        YiKaoDownService.loadProperties();
        if (userData != null) {
            String exam_id = userData.getExamId();
            // An empty exam id, as written by the reset above, always leads to exam-type selection
            // with startType "1".
            if (TextUtils.isEmpty(exam_id)) {
                // 未选专业时跳转至专业选择界面，否则跳转至主页面
                Intent intent = new Intent(this, SelectExamTypeActivity.class);
                intent.putExtra("startType", "1");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 请求游客模式sid
     */

    private void touiseSidRequest() {
        FormBody.Builder sidBuild = new FormBody.Builder();
        // Posts an empty form. On success the returned sid is stored and touiseSkipPage runs. Both
        // error callbacks only show a connect-to-network toast, and nologin does nothing, so on
        // failure the user stays on this screen.
        OkhttpUtil.postAsynHttp1(sidBuild, "https://login.exam-portal.example/app_user/get_session_id/", this, new ResponseIF() {

            @Override
            public void getHttpData(String json) {
                Gson gson = new Gson();
                GetsidBean getsidBean = gson.fromJson(json, GetsidBean.class);

                // The sid is taken straight from the parsed data object and saved before
                // navigation, so the next guest click finds it and skips this request.
                String sid = getsidBean.getData().getSid();
                // 存储sid
                UserInfoUtil.setSid(Login_Activity.this, sid);
                touiseSkipPage();
            }

            @Override
            public void requestError() {
                new ToastUtil(Login_Activity.this, "请连接网络");
            }

            @Override
            public void requestErrorNet() {
                new ToastUtil(Login_Activity.this, "请连接网络");
            }

            @Override
            public void nologin(String json) {

            }
        });
    }


    /**
     * 登录请求接口
     */
    private void login() {
        // The dialog stays up until prepare or noSid dismisses it.
        myProgressDialog.showDialog();
        // The same username and password go both into the form body and into a TreeMap, which
        // orders keys naturally, so "password" comes before "username". The reply is not returned
        // here; it arrives later through onEvent or onSidEvent.
        GetSid getSid = GetSid.getInstance(this);
        GetLoginData getLoginData = new GetLoginData();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", phone.getText().toString());
        builder.add("password", pwd.getText().toString());
        Map<String, String> vallist = new TreeMap<>();
        vallist.put("username", phone.getText().toString());
        vallist.put("password", pwd.getText().toString());
        getSid.getSid(getLoginData, builder, "https://login.exam-portal.example/app_user/user_login/", vallist, this);
    }

    /**
     * 登录请求完成后需要做的准备工作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HttpLoginEvent httpLoginEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so prepare can touch the dialog and
        // views directly.
        prepare(httpLoginEvent.getRespon());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSidEvent(SidEvent sidEvent) {
        // Ends the attempt in the same way as an empty response: the dialog is dismissed and a
        // connection-failure toast is shown.
        noSid();
    }

    private void noSid() {
        myProgressDialog.dismissDialog();
        new ToastUtil(this, "网络连接失败");
    }

    private void prepare(String respon) {
        myProgressDialog.dismissDialog();
        // An empty or null response counts as a network failure and leaves the user on this
        // screen.
        if (TextUtils.isEmpty(respon)) {
            new ToastUtil(this, "网络连接失败");
        } else {
            Gson gson = new Gson();
            // Every literal [] is turned into {} before Gson parses it. For example,
            // {"flag":"0","data":[]} becomes {"flag":"0","data":{}}, which Gson can read into an
            // object-typed field.
            LoginEntity loginEntity = gson.fromJson(respon.replace("[]", "{}"), LoginEntity.class);
            // 判断请求是否成功
            boolean issuccess = JsonFlagUtil.isSuccessJson(loginEntity.getFlag(), loginEntity.getInfos(), this);
            LogUtil.e("issuccess", "issuccess==" + issuccess);
            // Only a successful flag goes on. Otherwise prepare stops here after JsonFlagUtil has
            // been given the flag and infos.
            if (issuccess) {
                // Three mutually exclusive paths, with course_fragemnt tested before
                // tourise_login. Every path stores the server's phone under "phone", saves the
                // profile, starts YiKaoDownService and then creates a SerialControl.
                if (course_fragemnt) {
                    String username2 = loginEntity.getData().getPhone();
                    SpUtil.put(this, "phone", username2);
                    String email2 = loginEntity.getData().getEmail();
                    String is_img2 = loginEntity.getData().getHead_portrait();
                    String nickname2 = loginEntity.getData().getNickname();
                    // 游客存储的考试ID
                    TableOfUserinfoBean userData3 = GreenDaoUtil.getUserData("111111");
                    // Copies the guest row's exam id, name, position and city (empty when missing)
                    // into a new row keyed by the account phone.
                    TableOfUserinfoBean userinfoBean3 = new TableOfUserinfoBean();
                    userinfoBean3.setPhone(username2);
                    userinfoBean3.setExamId(userData3.getExamId());
                    String cityName1 = userData3.getCityName();
                    if (cityName1 != null && !cityName1.isEmpty()) {
                        userinfoBean3.setCityName(userData3.getCityName());
                    } else {
                        userinfoBean3.setCityName("");
                    }
                    userinfoBean3.setExamName(userData3.getExamName());
                    userinfoBean3.setExamPostion(userData3.getExamPostion());
                    GreenDaoUtil.insertUserData(userinfoBean3);
                    // The guest row is deleted only after the insert, so its exam data is copied
                    // first and the fixed "111111" key is free for a later guest session.
                    GreenDaoUtil.deleteUserData("111111");


                    UserInfoUtil.SaveUserInfos(this, email2, is_img2, nickname2, username2);
                    Intent downIntent = new Intent(MyApplication.getContext(), YiKaoDownService.class);
                    startService(downIntent);
                    // Leaves guest mode so later screens treat the session as a real account.
                    SpUtil.put(this, "tourise_this", false);
                    // Passes this activity as the SerialNumIf, so the outcome is handled in
                    // getSerialNumData, SerialNoNet or SerialNoData.
                    new SerialControl(this, this, "");

                } else if (tourise_login) {
                    String username1 = loginEntity.getData().getPhone();
                    SpUtil.put(this, "phone", username1);
                    String email1 = loginEntity.getData().getEmail();
                    String is_img1 = loginEntity.getData().getHead_portrait();
                    String nickname1 = loginEntity.getData().getNickname();
                    // 游客存储的考试ID
                    TableOfUserinfoBean userData = GreenDaoUtil.getUserData("111111");
                    TableOfUserinfoBean userinfoBean = new TableOfUserinfoBean();
                    userinfoBean.setPhone(username1);
                    userinfoBean.setExamId(userData.getExamId());
                    String cityName = userData.getCityName();
                    if (cityName != null && !cityName.isEmpty()) {
                        userinfoBean.setCityName(userData.getCityName());
                    } else {
                        userinfoBean.setCityName("");
                    }
                    userinfoBean.setExamName(userData.getExamName());
                    userinfoBean.setExamPostion(userData.getExamPostion());
                    GreenDaoUtil.insertUserData(userinfoBean);
                    GreenDaoUtil.deleteUserData("111111");

                    UserInfoUtil.SaveUserInfos(this, email1, is_img1, nickname1, username1);
                    Intent downIntent = new Intent(MyApplication.getContext(), YiKaoDownService.class);
                    startService(downIntent);


                    // 将前面所有的界面finish掉
                    for (Activity activity : ActivityCollector.settingLoginin) {
                        // Only this guest-login path closes the activities gathered in
                        // ActivityCollector.settingLoginin, skipping any that are already
                        // finishing.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    SpUtil.put(this, "tourise_this", false);
                    new SerialControl(this, this, "");
                } else {
                    String username = loginEntity.getData().getPhone();
                    SpUtil.put(this, "phone", username);
                    String email = loginEntity.getData().getEmail();
                    String is_img = loginEntity.getData().getHead_portrait();
                    String nickname = loginEntity.getData().getNickname();
                    // The existing row is looked up by the phone UserDataUtil returns and then
                    // updated under that same key, while the new values carry the server-reported
                    // phone. Exam data is kept only when both id and name are non-empty, mirroring
                    // touiseSkipPage.
                    String phone = UserDataUtil.getPhone(this);
                    TableOfUserinfoBean userData = GreenDaoUtil.getUserData(phone);
                    TableOfUserinfoBean userinfoBean1 = new TableOfUserinfoBean();
                    if (userData != null) {
                        String exam_id1 = userData.getExamId();
                        String examNmae1 = userData.getExamName();

                        if (TextUtils.isEmpty(exam_id1) || TextUtils.isEmpty(examNmae1)) {
                            userinfoBean1.setPhone(username);
                            userinfoBean1.setExamId("");
                            userinfoBean1.setExamName("");
                            userinfoBean1.setExamPostion(-1);
                            GreenDaoUtil.updataUserData(phone, userinfoBean1);
                        } else {
                            userinfoBean1.setPhone(username);
                            userinfoBean1.setExamId(userData.getExamId());
                            userinfoBean1.setExamName(userData.getExamName());
                            userinfoBean1.setExamPostion(userData.getExamPostion());
                            GreenDaoUtil.updataUserData(phone, userinfoBean1);
                        }
                    } else {
                        userinfoBean1.setPhone(username);
                        userinfoBean1.setExamId("");
                        userinfoBean1.setExamName("");
                        userinfoBean1.setExamPostion(-1);
                        GreenDaoUtil.insertUserData(userinfoBean1);
                    }
                    // 存储数据
                    UserInfoUtil.SaveUserInfos(this, email, is_img, nickname, username); // 存储数据
                    Intent downIntent = new Intent(MyApplication.getContext(), YiKaoDownService.class);
                    startService(downIntent);
                    /*提交序列号*/
                    new SerialControl(this, this, "");
                }
            }
        }
    }

    @Override
    public void getSerialNumData(SerialNumBean serialNumBean) {
        // Any flag other than "1" leaves the activity on this screen with no navigation.
        if ("1".equals(serialNumBean.getFlag())) {
            String medical_school = serialNumBean.getData().getMedical_school();
            // submit_exam_num becomes true only for a non-empty school. For example, "" stores
            // false, while any named school stores true.
            if (medical_school == null || medical_school.isEmpty()) {

                SpUtil.put(this, "medical_school", medical_school);
                SpUtil.put(this, "submit_exam_num", false);
            } else {
                SpUtil.put(this, "medical_school", medical_school);
                SpUtil.put(this, "submit_exam_num", true);
            }
            // 数据整合
            if (course_fragemnt) {
                // From the course page the user chooses between merging and skipping. Skipping
                // returns RESULT_OK with the original intent, and merging starts a
                // DataMergeControl whose reply goes to getDataMergeData.
                View view = View.inflate(this, R.layout.data_merge_dialog, null);
                TextView no_data_merge = (TextView) view.findViewById(R.id.no_data_merge);
                no_data_merge.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        dialog1.dismiss();
                    }
                });
                TextView data_merge = (TextView) view.findViewById(R.id.data_merge);
                data_merge.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DataMergeControl(Login_Activity.this);
                        dialog1.dismiss();
                    }
                });
                // Not cancelable, so the dialog can only be closed through one of its two buttons,
                // and each button decides what happens next.
                dialog1 = new AlertDialog.Builder(this, R.style.AlertDialog).setView(view).setCancelable(false).create();
                dialog1.show();
            } else if (tourise_login) {
                // The guest-login version of the same dialog, except that skipping navigates
                // through loginOrTouiseSkip instead of returning a result.
                View view = View.inflate(this, R.layout.data_merge_dialog, null);
                TextView no_data_merge = (TextView) view.findViewById(R.id.no_data_merge);
                no_data_merge.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loginOrTouiseSkip();
                        dialog1.dismiss();
                    }
                });
                TextView data_merge = (TextView) view.findViewById(R.id.data_merge);
                data_merge.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DataMergeControl(Login_Activity.this);
                        dialog1.dismiss();
                    }
                });
                dialog1 = new AlertDialog.Builder(this, R.style.AlertDialog).setView(view).setCancelable(false).create();
                dialog1.show();
            } else {
                // An ordinary login gets no merge offer and navigates at once.
                loginOrTouiseSkip();
            }
        }
    }

    /**
     * Does nothing, so with no network the user stays on the login screen even though the account
     * data was already saved in prepare.
     */
    @Override
    public void getSerialNoNet() {

    }

    @Override
    public void getSerialNoData() {

    }

    @Override
    public void getDataMergeData(DataMergeBean dataMergeBean) {
        // When opened from the course page, any merge reply, whatever its flag, returns RESULT_OK
        // and closes the screen. On other paths only flag "1" navigates.
        if (course_fragemnt) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
        } else if ("1".equals(dataMergeBean.getFlag())) {
            loginOrTouiseSkip();
        }
    }

    @Override
    public void getDataMergeNoNet() {

    }

    @Override
    public void getDataMergeNoData() {

    }

    public void loginOrTouiseSkip() {
        // Same routing as the end of touiseSkipPage, but keyed by the phone from UserDataUtil.
        // With no row for that phone nothing starts and the activity stays open.
        String phone = UserDataUtil.getPhone(this);
        TableOfUserinfoBean userData = GreenDaoUtil.getUserData(phone);
        if (userData != null) {
            String exam_id = userData.getExamId();
            if (TextUtils.isEmpty(exam_id)) {
                // 未选专业时跳转至专业选择界面，否则跳转至主页面
                Intent intent = new Intent(this, SelectExamTypeActivity.class);
                intent.putExtra("startType", "1");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the only one sent, by mListener after a "000" reply that carries a
                // uniqueid.
                case 1:
                    GetSid getSid = GetSid.getInstance(Login_Activity.this);
                    GetLoginData getLoginData = new GetLoginData();
                    FormBody.Builder builder = new FormBody.Builder();
                    // The same four pairs go into the form and into a TreeMap, whose natural key
                    // order is accessToken, register_client, register_site, uniqueId. The reply is
                    // handled by onEvent or onSidEvent, just as for a password login.
                    builder.add("accessToken", mAccessToken);
                    builder.add("uniqueId", mUniqueId);
                    builder.add("register_client", "3");
                    builder.add("register_site", "5");
                    Map<String, String> vallist = new TreeMap<>();
                    vallist.put("accessToken", mAccessToken);
                    vallist.put("uniqueId", mUniqueId);
                    vallist.put("register_client", "3");
                    vallist.put("register_site", "5");
                    getSid.getSid(getLoginData, builder, "https://login.exam-portal.example/app_user/china_mobile_login/", vallist, Login_Activity.this);
                    break;
            }
        }
    };
}
