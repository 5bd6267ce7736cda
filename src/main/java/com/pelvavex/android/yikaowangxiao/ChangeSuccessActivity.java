/*
 * Password-change success screen that shows the message from the "success" extra as a toast, then
 * closes itself after 2.5 seconds or when the back icon is tapped.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.toolslibrary.utils.MyToast;

public class ChangeSuccessActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right)
    TextView register;

    private String successStr;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This is null when the launching intent has no "success" extra.
        successStr = getIntent().getStringExtra("success");
        tvTitle.setText("修改密码");
        back.setImageResource(R.drawable.zt_x);
        // INVISIBLE hides the right-hand header text but keeps its space, so the title layout does
        // not shift.
        register.setVisibility(View.INVISIBLE);
        new MyToast(1,this,successStr);
        // Close this screen automatically after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only the back id is bound to this handler, so the switch has just one case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
