/*
 * Shows the about screen. It sets the header title, turns the status bar white on Lollipop and
 * later, underlines the site text and shows the installed version name. Tapping the back header
 * closes the screen, and tapping the site text opens WebViewActivity with a full address. Views
 * are filled in initView through the fields injected by the @BindView annotations.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 关于医考题
 */
public class AboutYTActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.tv_net_describe)
    TextView tvNetDescribe;
    @BindView(R.id.tv_net_url)
    TextView tvNetUrl;
    @BindView(R.id.versionName)
    TextView versionName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_yt;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headTitle.setText("关于医考题");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        SpannableString content = new SpannableString("www.medquiz.example");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span runs from 0 to the full length, so the whole string is underlined.
        // INCLUSIVE_EXCLUSIVE means text inserted at the start would pick up the underline, while
        // text added at the end would not.
        content.setSpan(underlineSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNetUrl.setText(content);
        // The package's version name gets a "V" prefix, so version 1.2 displays as "V1.2".
        versionName.setText("V" + getVersionName());
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick({R.id.headBack, R.id.tv_net_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                finish();
                break;
            case R.id.tv_net_url:
                Intent intent = new Intent(AboutYTActivity.this, WebViewActivity.class);
                // The visible text has no scheme, so the intent passes the address with its http
                // prefix under the "web_view_url" extra.
                intent.putExtra("web_view_url","http://www.medquiz.example/");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前应用的版本名
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }
}
