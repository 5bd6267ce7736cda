/*
 * Shows the guide layout; initView does no setup, so the screen comes entirely from that layout.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;

public class GuideActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
