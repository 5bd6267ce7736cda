/*
 * Shows the VIP member service agreement. The text is read from a bundled asset file during
 * initView and placed in a TextView. A toast is shown instead when no text is obtained, and the
 * back button closes the screen.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/****************VIP会员服务协议****************/
public class VipServiceAgreementActivity extends BaseActivity {
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.tvShow)
    TextView tvShow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vipservice_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headTitle.setText("会员服务协议");
        String vipAgreement = getFromAssets("vipserviceagreement.txt");
        // An empty result covers both a failed read (getFromAssets returns "") and a file that is
        // empty or only whitespace, because the text is trimmed.
        if (TextUtils.isEmpty(vipAgreement)) {
            new ToastUtil(VipServiceAgreementActivity.this, "会员服务协议获取失败");
        } else {
            tvShow.setText(vipAgreement);
        }
    }


    @OnClick(R.id.headBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Reads the asset line by line, using the default charset, and joins the lines with "\r\n".
     * Try-with-resources closes both readers. Any exception is printed and "" is returned.
     */
    private String getFromAssets(String fileName) {

        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {

            String line = "";

            String Result = "";

            // readLine drops line terminators, so each one is re-added as "\r\n". For example, a
            // file "a\nb" becomes "a\r\nb\r\n", and trimming that gives "a\r\nb".
            while ((line = bufReader.readLine()) != null)

                Result += line + "\r\n";

            return Result.trim();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return "";

    }

}
