/*
 * Shows an exam paper's introduction page from intent extras: the title, the question count, the
 * parts description and the info text. startType decides which of three layouts is made visible.
 * An ExamPaperInfoControl is created with the paper and answer ids, but the two callbacks it can
 * reach do nothing here. Taps lead to an online-help page, a practice round, or a dial panel that
 * places a phone call once the CALL_PHONE permission is held.
 */
package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.control.ExamPaperInfoControl;
import com.pelvavex.android.yikaowangxiao.interfaces.ExamPaperInfoIF;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

public class ExamPaperInfoActivity extends BaseActivity implements ExamPaperInfoIF {

    @BindView(R.id.paperInfo)
    TextView paperInfo;
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.paperTitle)
    TextView paperTitle;
    @BindView(R.id.quetionNum)
    TextView quetionNum;
    @BindView(R.id.paperDesc)
    TextView paperDesc;
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.paperBtn)
    Button paperBtn;
    @BindView(R.id.vipPaper)
    TextView vipPaper;
    private String examPaperId;
    private String exampaperProtname;
    private String exampaperProtnum;
    private String paperInfoContent;
    private String answerId;
    private String exampaperNum;
    private String exampaperName;
    @BindView(R.id.rlDialPhone)
    RelativeLayout rlDialPhone;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    private String endtime;
    private String examfrom;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exampaper_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read here and checked only when the user taps startAnswer, where it must equal
        // "examadapter" for a practice round to start.
        examfrom = getIntent().getStringExtra("examfrom");
    }

    private String special;

    @Override
    protected void loadData() {
        String startType = getIntent().getStringExtra("startType");
        // TextUtils.equals also works on a null extra. Values "0", "1" and "2" reveal
        // linearLayout3, linearLayout1 and linearLayout2 respectively; any other value reveals
        // none of them.
        if (TextUtils.equals("0", startType)) {
            linearLayout3.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("1", startType)) {
            linearLayout1.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", startType)) {
            linearLayout2.setVisibility(View.VISIBLE);
        }

        examPaperId = getIntent().getStringExtra("exampaper_id");
        answerId = getIntent().getStringExtra("answerid");
        exampaperName = getIntent().getStringExtra("answername");
        endtime = getIntent().getStringExtra("endtime");

        headTitle.setText(exampaperName);
        paperTitle.setText(exampaperName);

        exampaperNum = getIntent().getStringExtra("exampaperNum");
        // Example: an exampaperNum of "50" shows "本套试题共50题".
        quetionNum.setText("本套试题共" + exampaperNum + "题");

        paperInfoContent = getIntent().getStringExtra("paperInfo");
        paperInfo.setText(paperInfoContent);

        exampaperProtnum = getIntent().getStringExtra("exampaperProtnum");
        exampaperProtname = getIntent().getStringExtra("exampaperProtname");

        // Example: "3" parts named "A,B,C" shows "分为3个部分:A,B,C".
        paperDesc.setText("分为" + exampaperProtnum + "个部分:" + exampaperProtname);

        special = getIntent().getStringExtra("special");

        // This activity is passed twice, as context and as the ExamPaperInfoIF listener, along
        // with the paper and answer ids.
        ExamPaperInfoControl examPaperInfoControl = new ExamPaperInfoControl(this, this, examPaperId, answerId);

    }

    @OnClick({R.id.headBack, R.id.onlineAsk, R.id.paperBtn, R.id.phoneSign, R.id.startAnswer, R.id.callCancel, R.id.callPhone})
    public void onViewClicked(View view) {
        // A placeholder; only the onlineAsk branch replaces it and uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.headBack:
                finish();
                break;
            case R.id.onlineAsk:
                // Opens the help page in whatever app handles ACTION_VIEW for this URL.
                String url = "http://q.url.cn/s/uwLaKjm?_type=wpa";
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;

            case R.id.startAnswer:
                // A special of "603" chooses actionStart1, which also passes special and endtime.
                // Every other value, including null or empty, uses actionStart.
                if (special != null && !special.isEmpty() && special.equals("603")) {
                    if (TextUtils.equals(examfrom, "examadapter")) {
                        DailyPracticeActivity.actionStart1(ExamPaperInfoActivity.this, 0, "examadapter", answerId, examPaperId, exampaperName, special, endtime);
                    }
                } else {
                    if (TextUtils.equals(examfrom, "examadapter")) {
                        DailyPracticeActivity.actionStart(ExamPaperInfoActivity.this, 0, "examadapter", answerId, examPaperId, exampaperName);
                    }
                }
                // The page closes after the tap even when examfrom did not match and nothing was
                // started.
                finish();
                break;
            case R.id.phoneSign:
                rlDialPhone.setVisibility(View.VISIBLE);
                break;
            case R.id.callCancel:
                rlDialPhone.setVisibility(View.GONE);
                break;
            case R.id.callPhone:
                // The dial panel is hidden before the permission check, so it also closes when the
                // call is refused.
                rlDialPhone.setVisibility(View.GONE);
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-55501234"));
                // Without CALL_PHONE granted, ACTION_CALL is never sent; a toast asks for the
                // permission and the method returns.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    new ToastUtil(this, "请先允许拨打电话权限");
                    return;
                }
                startActivity(call);
                break;
            default:
                break;
        }
    }

    @Override
    public void setAnswerRecordData(RefreshSubjectBean refreshSubjectBean) {

    }

    @Override
    public void requestError() {

    }
}
