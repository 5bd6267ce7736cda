/*
 * Shows the feature-introduction screen from its layout, sets the header title and a white status
 * bar, and closes when the header back icon is tapped.
 */
package com.pelvavex.android.yikaowangxiao;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

public class FunctionActivity extends BaseActivity {


    @BindView(R.id.headTitle)
    TextView headTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        headTitle.setText("功能介绍");
    }

    @OnClick(R.id.headBack)
    public void onClick() {
        finish();
    }
}
