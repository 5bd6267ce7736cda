/*
 * Opens the course purchase page, whose address is the buycourse_url string resource, in the
 * shared web view layout; the header back button closes the screen.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 购买课程：在网页里打开首页“去购买”所示的网校地址
 */
public class BuyCourseActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.headTitle)).setText("购买课程");
        findViewById(R.id.headBack).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.buycourse_url));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
