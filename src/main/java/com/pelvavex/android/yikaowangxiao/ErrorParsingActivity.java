/*
 * Sets up a screen that only inflates its layout and, on API levels above 21, requests a light
 * status bar; loadData adds nothing beyond the base class.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class ErrorParsingActivity extends BaseActivity {
    /**
     * Assigned only inside the version check in initView.
     */
    private View decorView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_error_parsing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > 21) {
            decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }
}
