/*
 * Collects a feedback text and an optional contact and sends them to a feedback endpoint. The
 * feedback length is counted as the user types. A submit tap URL-encodes both fields and falls
 * back to the stored phone number when no contact is given. The request is sent only if a network
 * is connected. submitFeedback builds a signed GET URL and sends it with OkHttp. Its background
 * callbacks hand the outcome to a Handler, which shows the result toast and closes the screen on
 * success.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.utils.SignFeedBackUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.feedContent)
    EditText feedContent;
    @BindView(R.id.textNum)
    TextView textNum;
    @BindView(R.id.contactContent)
    EditText contactContent;
    @BindView(R.id.headTitle)
    TextView headTitle;
    /**
     * Created on each submit tap that has text, and dismissed from the OkHttp callbacks.
     */
    private MyProgressDialog mDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headTitle.setText("意见反馈");
        // Status bar color can only be set from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            //设置白色状态栏
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    protected void loadData() {

        feedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The toast fires only when the length is exactly 200, so it shows when that count
                // is reached, not for longer text.
                int number = editable.length();
                textNum.setText("" + number);
                if (number == 200) {
                    new ToastUtil(FeedBackActivity.this, "文字输入已达上限");
                }
            }
        });

    }


    @OnClick({R.id.headBack, R.id.sbumitContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                // The soft keyboard is hidden through the decor view's window token before
                // finishing; peekDecorView gives null if no decor view has been made yet.
                View d = this.getWindow().peekDecorView();
                if (d != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(d.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.sbumitContent:

                String feedStr = feedContent.getText().toString().trim();
                String contactStr = contactContent.getText().toString().trim();
                String encodeFeedStr = "";
                String encodeContactStr = "";
                // Feedback that is empty after trimming is rejected before any dialog or request
                // is created.
                if (TextUtils.isEmpty(feedStr)) {
                    new ToastUtil(this, "请输入反馈内容");
                } else {
                    mDialog = new MyProgressDialog(this, "正在提交中...");
                    try {
                        // URLEncoder turns spaces into '+', and the replace rewrites them as %20.
                        // Example: "a b" becomes "a+b" and then "a%20b".
                        encodeFeedStr = URLEncoder.encode(feedStr, "utf-8").replaceAll("\\+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        new ToastUtil(this, "提交失败");
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(contactStr)) {
                        // 未填写联系方式时使用用户手机号
                        String phone = UserInfoUtil.getPhone(this);
                        try {
                            encodeContactStr = URLEncoder.encode(phone, "utf-8").replaceAll("\\+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            new ToastUtil(this, "提交失败");
                            e.printStackTrace();
                        }

                        // Without a connected network the dialog is created but never shown, and
                        // no request is sent.
                        if (GetNetworkState(this)) {
                            mDialog.showDialog();
                            submitFeedback(encodeContactStr, encodeFeedStr, this);
                        } else {
                            new ToastUtil(this, "网络连接失败,请检查网络");
                        }
                    } else {

                        try {
                            encodeContactStr = URLEncoder.encode(contactStr, "utf-8").replaceAll("\\+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            new ToastUtil(this, "提交失败");
                            e.printStackTrace();
                        }

                        if (GetNetworkState(this)) {
                            mDialog.showDialog();
                            submitFeedback(encodeContactStr, encodeFeedStr, this);
                        } else {
                            new ToastUtil(this, "网络连接失败,请检查网络");
                        }
                    }

                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        View d = this.getWindow().peekDecorView();
        if (d != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(d.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    /**
     * Created during construction on the main thread, so messages posted from OkHttp's threads are
     * handled there. what 1 carries the response body and what 2 signals a failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        // Only the string "true" under "result" counts as success. A non-JSON body
                        // or a missing key hits the catch and shows the failure toast.
                        if (jsonObject.getString("result").equals("true")) {
                            new ToastUtil(FeedBackActivity.this, "提交成功");
                            // Only a successful submission closes the screen; failures keep the
                            // text so the user can retry.
                            finish();
                        } else {
                            new ToastUtil(FeedBackActivity.this, "提交失败");
                        }
                    } catch (JSONException e) {
                        new ToastUtil(FeedBackActivity.this, "提交失败");
                        e.printStackTrace();
                    }


                    break;
                case 2:
                    new ToastUtil(FeedBackActivity.this, "提交失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * vallist holds the same values, in the same order, as the query parameters below; the sign is
     * computed from this list. mobile and feedback arrive already URL-encoded from onClick.
     */
    private void submitFeedback(String mobile, String feedback, final Activity activity) {
        ArrayList<String> vallist = new ArrayList<>();

        vallist.add("31");
        vallist.add(mobile);
        String type = "pelvavex_app_feedback";
        vallist.add(type);
        String s = "android";
        vallist.add(s);
        vallist.add(feedback);
        String v = getVersionName();
        vallist.add(v);
        SignFeedBackUtil signTool = new SignFeedBackUtil();
        String sign = signTool.getSign(vallist);
        // The encoded mobile and feedback go into the URL as they are. Example: feedback "a b"
        // appears as textinfo=a%20b.
        String url = "http://app.example/phone_api/return_url3.php?app=31&contact=" + mobile + "&request_type=" + type
                + "&s=" + s + "&textinfo=" + feedback + "&v=" + v + "&sign=" + sign;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the request off the main thread, so both callbacks post a Message instead
        // of showing toasts directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.dismissDialog();
                Message message = Message.obtain();
                message.what = 2;
                message.obj = "提交失败";

                handler.sendMessage(message);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    // A failure while reading the body is routed to onFailure, so it ends as a
                    // what 2 message, the same as a network error.
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mDialog.dismissDialog();

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Reads this app's own versionName. It is sent as v and is also included in the signed list.
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    /**
     * 判断网络状态
     *
     * @param context
     * @return
     */
    public static boolean GetNetworkState(Context context) {
        // Returns true only when an active network exists, reports isConnected and has the state
        // CONNECTED. A missing service, no active network or any exception gives false.
        try {
            ConnectivityManager conn_manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn_manager != null) {
                NetworkInfo mNetworkInfo = conn_manager.getActiveNetworkInfo();
                if (mNetworkInfo == null) {
                    return false;
                }

                if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                    NetworkInfo.State state = mNetworkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
