/*
 * Shows the launch screen for three seconds, then sends the user to the next screen and closes
 * itself. initView fades in the logo, reads the saved login flag and schedules the routing step on
 * the handler. loadData fetches a session id from the server when none is stored yet. The route
 * depends on the login flag, the tourise_this flag and whether the local user record holds a
 * non-empty exam name.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.GetsidBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.AppManager;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;

import okhttp3.FormBody;

public class SplashActivity extends BaseActivity{

    private ImageView splash_iv;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run there
     * and may touch views and start activities.
     */
    private Handler handler = new Handler();

    /**
     * Read once in initView before the delayed task is posted. The task uses this snapshot, not a
     * fresh read of the stored preference.
     */
    private boolean isLogin = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatService.start(this);
        AppManager.getAppManager().addActivity(this);
        splash_iv = findViewById(R.id.splash_iv);
        // Fades the logo from 30% to full opacity over 500 ms, well within the 3000 ms wait before
        // routing.
        AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
        anima.setDuration(500);
        splash_iv.startAnimation(anima);
        isLogin = (boolean) SpUtil.get(this, "isLogin", false);
        //延迟3秒后跳转
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Logged-in path: the user record is looked up by the stored phone. A record with
                // a non-empty exam name goes straight to MainActivity. A missing record or an
                // empty exam name goes to SelectExamTypeActivity with startType "1".
                if (isLogin){
                    String phone = UserDataUtil.getPhone(SplashActivity.this);
                    TableOfUserinfoBean userData = GreenDaoUtil.getUserData(phone);

                    if (userData != null){
                        String examName = userData.getExamName();
                        if (!TextUtils.isEmpty(examName)){
                            intent.setClass(SplashActivity.this, MainActivity.class);
                        }else {
                            intent.putExtra("startType","1");
                            intent.setClass(SplashActivity.this, SelectExamTypeActivity.class);
                            }
                        }else{
                            intent.putExtra("startType","1");
                            intent.setClass(SplashActivity.this, SelectExamTypeActivity.class);
                            }
                        }else{
                            // Not logged in: if tourise_this is set, the same exam-name check runs
                            // against the record stored under the fixed key "111111". Otherwise
                            // the user goes to Login_Activity.
                            boolean tourise_this = (boolean) SpUtil.get(SplashActivity.this, "tourise_this", false);
                            if (tourise_this){
                                TableOfUserinfoBean userData = GreenDaoUtil.getUserData("111111");
                                if (userData != null){
                                    String examName = userData.getExamName();
                                    if (!TextUtils.isEmpty(examName)){
                                        intent.setClass(SplashActivity.this, MainActivity.class);
                                    }else {
                                        intent.putExtra("startType","1");
                                        intent.setClass(SplashActivity.this, SelectExamTypeActivity.class);
                                    }
                                }else{
                                    intent.putExtra("startType","1");
                                    intent.setClass(SplashActivity.this, SelectExamTypeActivity.class);
                                }
                            }else {
                                intent.setClass(SplashActivity.this, Login_Activity.class);
                            }
                        }
                startActivity(intent);
                // Finishing after starting the next screen removes the splash from the back stack,
                // so Back on the next screen does not return here.
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void loadData() {
        // A session id is requested only when the stored one is null or empty. An existing sid is
        // kept as it is.
        String sid = UserInfoUtil.getSid(this);
        if (sid == null || sid.isEmpty()){
            FormBody.Builder sidBuild = new FormBody.Builder();
            OkhttpUtil.postAsynHttp1(sidBuild, "http://login.example/app_user/get_session_id/", this, new ResponseIF() {
                @Override
                public void getHttpData(String result) {
                    Gson gson = new Gson();
                    // The reply is parsed as GetsidBean and its data.sid is saved through
                    // UserInfoUtil. The error and nologin callbacks take no action, so the stored
                    // sid stays unchanged.
                    GetsidBean getsidBean = gson.fromJson(result, GetsidBean.class);
                    String sid = getsidBean.getData().getSid();
                    UserInfoUtil.setSid(SplashActivity.this, sid);
                }
                @Override
                public void requestError() {
                }
                @Override
                public void requestErrorNet() {

                }
                @Override
                public void nologin(String message) {

                }
            });


        }
    }
}
