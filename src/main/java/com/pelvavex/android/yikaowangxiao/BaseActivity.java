/*
 * Base for every screen. onCreate creates the progress dialog, sets the layout and binds views
 * when getContentViewId returns a non-zero id, and registers with EventBus only if a subclass
 * declares a @Subscribe method. It then calls initView and loadData, in that order. Subclasses
 * override those three hooks; a screen that returns 0 sets its own content view.
 */
package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：新界面给出布局、initView、loadData；旧界面自己 setContentView，用 mDialog 和 getVersionName
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    protected ProgressDialog mDialog;
    protected View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new ProgressDialog(this);
        decorView = getWindow().getDecorView();
        // Zero means the subclass sets its own layout, so ButterKnife is bound only when this
        // class set one, and bound fields are ready before initView runs.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            ButterKnife.bind(this);
        }
        // EventBus throws when an object with no @Subscribe methods registers, so this check
        // protects screens that don't subscribe.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        loadData();
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up through each superclass and stops before BaseActivity;
        // getDeclaredMethods also sees non-public methods. For BaseActivity itself the loop body
        // never runs, so the result is false.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected int getContentViewId() {
        return 0;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    /**
     * Empty, so a subclass can register this activity as a click listener and override this only
     * when it needs to.
     */
    @Override
    public void onClick(View v) {
    }

    public String getVersionName() {
        return OkhttpUtil.getVersionName(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters whether or not hasSubscriber led to a registration.
        EventBus.getDefault().unregister(this);
        mDialog.cancelDialog();
        super.onDestroy();
    }
}
