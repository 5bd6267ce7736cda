/*
 * Loads the address from the "web_view_url" extra with JavaScript on and shows each finished
 * page's title in the header. The system back key steps back through the page history before it
 * closes the screen.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页界面：打开 extra "web_view_url" 指定的地址
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final TextView headTitle = (TextView) findViewById(R.id.headTitle);
        findViewById(R.id.headBack).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load, so the header follows the current page rather than
                // the first one.
                headTitle.setText(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the browsing history first, while the header back button
        // closes the screen at once.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
