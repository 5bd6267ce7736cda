/*
 * Keeps every activity passed to addActivity in one static stack so they can all be finished
 * together. It also stores the login details in two private SharedPreferences files: "user" for
 * the profile fields and "sid" for the session id. Writes use commit, so they finish before the
 * call returns, and every getter returns "" when its key is absent.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Stack;

/**
 * 界面栈管理；旧界面的用户信息存在 "user"、"sid" 两个 SharedPreferences 里
 */
public class AppManager {
    /**
     * Shared by the whole process; this class only removes entries all at once, in
     * finishAllActivity.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // Cleared after finishing, so the stack keeps no references to finished activities.
        activityStack.clear();
    }

    public void AppExit(Context context) {
        finishAllActivity();
    }

    /**
     * Resolved through the application instance, so it needs no activity context.
     */
    private static SharedPreferences sp(String name) {
        return OnlineSchoolApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveUserInfos(String email, String name, String phone, String is_img, boolean isLogin, String sid) {
        sp("user").edit().putString("email", email).putString("username", name).putString("phone", phone)
                .putString("is_img", is_img).putBoolean("isLogin", isLogin).commit();
        sp("sid").edit().putString("sid", sid).commit();
    }

    public void cleanUserInfos() {
        // Both files are cleared, so getSid and every profile getter return "" afterwards.
        sp("user").edit().clear().commit();
        sp("sid").edit().clear().commit();
    }

    public String getSid() {
        return sp("sid").getString("sid", "");
    }

    public String getName() {
        return sp("user").getString("username", "");
    }

    public String getPhone() {
        return sp("user").getString("phone", "");
    }

    public String getEmail() {
        return sp("user").getString("email", "");
    }

    public String getIs_img() {
        return sp("user").getString("is_img", "");
    }
}
