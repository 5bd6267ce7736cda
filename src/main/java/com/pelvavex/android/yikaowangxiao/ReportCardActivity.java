/*
 * Shows the score report for one answered exam paper. initView reads the paper id, answer id, name
 * and paper type from the launching intent and posts the two ids to the report endpoint. The
 * exception is paper type 0 with no network, where the stored report from GreenDaoUtil is used
 * instead. getHttpData parses either source the same way. For each body it adds a heading and a
 * seven-column question grid to llAdd, then fills the rate ring, the title and the totals line.
 * Clicks open all-question or wrong-question parsing, or restart the practice and close this
 * screen.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.adapter.DailyReportAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.BodysBean;
import com.pelvavex.android.yikaowangxiao.bean.InfoBean;
import com.pelvavex.android.yikaowangxiao.bean.ReportCardBean;
import com.pelvavex.android.yikaowangxiao.bean.ReportDataBean;
import com.pelvavex.android.yikaowangxiao.utils.DensityUtil;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.CircleProgress;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.List;

import okhttp3.FormBody;

public class ReportCardActivity extends BaseActivity implements BaseIF{

    @BindView(R.id.correctRate)
    TextView correctRate;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.circleprogress)
    CircleProgress circleprogress;
    @BindView(R.id.tv_report_name)
    TextView tvReportName;
    @BindView(R.id.tv_report_content)
    TextView tvReportContent;
    @BindView(R.id.ll_error_parse)
    LinearLayout llErrorParse;
    @BindView(R.id.errorParseImg)
    ImageView errorParseImg;
    @BindView(R.id.errorParseTv)
    TextView errorParseTv;
    private MyProgressDialog dialog;

    private String exampaper_id;
    private String answerid;
    private String totalQuestonNum;
    private String totalRightNum;
    /**
     * Time text from the reply's info part, shown in the totals line only while the network is
     * connected.
     */
    private String times;
    /**
     * initView overwrites this default with the "usetime" extra, which is null when the launcher
     * does not put it (actionStart does not). It is shown only when offline and is passed on to
     * the parsing and practice screens.
     */
    private String usetime = "0";
    private String examname;
    /**
     * The value 0 selects the stored-report fallbacks in initView and requestError, and the
     * DailyPracticeActivity.actionStart overload used by reset. It is -1 when the intent has no
     * "intent_papertype" extra.
     */
    private int paper_type;


    /**
     * No paper type is passed, so initView reads a paper_type of -1 and the report is always
     * requested over the network.
     */
    public static void actionStart(Context context, String exampaper_id, String answerid, String exampaper_name) {
        Intent intent = new Intent();
        intent.setClass(context, ReportCardActivity.class);
        intent.putExtra("exampaper_id", exampaper_id);
        intent.putExtra("answerid", answerid);
        intent.putExtra("examname", exampaper_name);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_card;
    }


    @Override
    protected void initView(final Bundle savedInstanceState) {
        // Created before any request so that each callback can dismiss it.
        dialog = new MyProgressDialog(this);
        Intent intent1 = getIntent();

        usetime = getIntent().getStringExtra("usetime");
        examname = getIntent().getStringExtra("examname");
        exampaper_id = intent1.getStringExtra("exampaper_id");
        answerid = intent1.getStringExtra("answerid");
        paper_type = intent1.getIntExtra("intent_papertype", -1);
        LogUtil.e("allData", "paper_type" + paper_type + "???answerid" + answerid + "???exampaper_id" + exampaper_id +
                "???examname" + examname);

        // The two ids are the only POST parameters, and the cache lookup uses the same pair.
        FormBody.Builder builders = new FormBody.Builder();
        builders.add("exampaper_id", exampaper_id);
        builders.add("answerid", answerid);
        String urlPath = "http://m.tiku.pelvavex.com/publicApp/Report";

            // Shown on every path. It is closed by the empty-cache branch below, at the end of
            // getHttpData, in requestError or in nologin.
            dialog.showDialog();

        if (paper_type == 0) {
            //判断有网还是没网
            if (NetMonitorUtil.isNetworkConnected(ReportCardActivity.this)) {
                //有网则网上下载
                OkhttpUtil.postDataHttp(builders,urlPath,this,this);
            } else {
                //没网则从数据库里面获取数据 判断数据库中是否有数据
                String reportResult = GreenDaoUtil.getReportResult(exampaper_id, answerid);

                // With nothing stored and no network, the screen gets only a toast; the report
                // views keep their layout defaults.
                if (TextUtils.isEmpty(reportResult)) {//如果是空就提示无数据
                    new ToastUtil(ReportCardActivity.this, "暂无数据");
                    dialog.dismissDialog();

                } else {
                    LogUtil.e("reportCardBean","===111");
                    LogUtil.e("reportResult", "===" + reportResult);
                    // Stored JSON goes through the same parser as a network reply.
                    getHttpData(reportResult);
                }

            }
        }else{
            // Any other type, including -1, always goes to the network. A failure then only
            // produces a toast in requestError.
            OkhttpUtil.postDataHttp(builders,urlPath,this,this);
        }


    }


    //进行解析成功后的体的业务逻辑
    @Override
    public void getHttpData(String responseResult) {
        // Only a reply whose flag is "1" fills the views; any other flag just closes the dialog at
        // the end.
        Gson gson = new Gson();
        ReportCardBean reportCardBean = gson.fromJson(responseResult, ReportCardBean.class);

        LogUtil.e("reportCardBean", "==" + reportCardBean.toString());

        String flag = reportCardBean.getFlag();

        if (TextUtils.equals(flag, "1")) {
            ReportDataBean data = reportCardBean.getData();


            List<BodysBean> bodysBeanList = data.getBodys();
            // An empty body list closes the dialog early. The info part below still runs, and
            // dismissDialog is called again at the end.
            if(bodysBeanList.size() == 0) {
                dialog.dismissDialog();
            }else{
                LogUtil.e("bodysBeanList", bodysBeanList.size() + "???");
                for (int j = 0; j < bodysBeanList.size(); j++) {
                    BodysBean bodysBean = bodysBeanList.get(j);
                    String bodyname = bodysBean.getBodyname();
                    // Each body gets its own adapter over its own q_list.
                    DailyReportAdapter myAdapter = new DailyReportAdapter(ReportCardActivity.this, bodysBeanList.get(j).getQ_list());

                    //动态添加TextView
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are 12 dp left and right and 25 dp top, converted to pixels so they
                    // scale with screen density. The bottom margin is 0.
                    lp.setMargins(DensityUtil.dip2px(ReportCardActivity.this, 12),
                            DensityUtil.dip2px(ReportCardActivity.this, 25),
                            DensityUtil.dip2px(ReportCardActivity.this, 12),
                            0);//单位是像素
                    textView.setLayoutParams(lp);

                    int textSize = 15;
                    // setTextSize(float) takes sp, so 15 means 15 sp.
                    textView.setTextSize(textSize);
                    textView.setTextColor(getResources().getColor(R.color.color_3));
                    textView.setText(bodyname);
                    llAdd.addView(textView);

                    //动态添加一个RecyclerView
                    RecyclerView recycleView = new RecyclerView(this);

                    //动态添加一个非常简单的RelativeLayout
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    // One params object is shared by the wrapper and the RecyclerView: full width,
                    // height wrapped to content.
                    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeLayout.setLayoutParams(lps);

                    //动态添加RecyclerView
                    recycleView.setLayoutParams(lps);
                    //设置Padding
                    recycleView.setPadding(0, 0, 0, 0);
                    //设置RecycleView网格
                    recycleView.setLayoutManager(new GridLayoutManager(ReportCardActivity.this, 7));
                    relativeLayout.addView(recycleView);
                    //设置适配器
                    recycleView.setAdapter(myAdapter);
                    // Each body appends two children to llAdd, the heading and then its grid, so
                    // sections appear in reply order.
                    llAdd.addView(relativeLayout);

                }
            }
            InfoBean infoBean = data.getInfo();
            // The title comes from the intent's examname, not from the reply.
            tvReportName.setText(examname);

            times = infoBean.getTimes();
            //求百分率
            int rate = 0;
            if((!TextUtils.isEmpty(infoBean.getRight())) && (!TextUtils.isEmpty(infoBean.getTotal()))){
                // The rate is right × 100 / total, rounded. For example, right "7" and total "10"
                // give 700 / 10 = 70.0, shown as 70%. "0" over "0" is NaN in float and rounds to
                // 0. A non-numeric string throws NumberFormatException.
                rate = Math.round((Float.parseFloat(infoBean.getRight())  * 100) / (Float.parseFloat(infoBean.getTotal())));
            }
            circleprogress.setValue(rate);
            correctRate.setText(rate+"%");
            totalQuestonNum = infoBean.getTotal();
            totalRightNum = infoBean.getRight();
            if((!TextUtils.isEmpty(totalQuestonNum)) && (!TextUtils.isEmpty(totalRightNum)) ){
                // Plain string equality, so "10" and "10" count as a perfect score and grey out
                // wrong-question parsing. Empty counts skip this block and leave the entry as the
                // layout set it.
                if(TextUtils.equals(totalRightNum,totalQuestonNum)){
                    //禁止点击
                    llErrorParse.setClickable(false);
                    errorParseImg.setImageResource(R.drawable.datibaogao_cuotijiexi_wu);
                    errorParseTv.setTextColor(getResources().getColor(R.color.color_a));
                }else{
                    llErrorParse.setClickable(true);
                    errorParseImg.setImageResource(R.drawable.datibaogao_cuotijiexi);
                    errorParseTv.setTextColor(getResources().getColor(R.color.color_6));
                }
            }

            // The network is checked again here, not the data's source, so a stored report read in
            // requestError while connected still shows the reply's times.
            if( NetMonitorUtil.isNetworkConnected(ReportCardActivity.this)){
                tvReportContent.setText("共" + totalQuestonNum + "题" + "  正确" + totalRightNum + "题" + "   用时" + times);

            }else{
                tvReportContent.setText("共" + totalQuestonNum + "题" + "  正确" + totalRightNum + "题" + "   用时" + usetime);
            }
        }

        dialog.dismissDialog();
    }


    @Override
    public void requestError() {
        // For paper type 0, a failed request falls back to the stored report, and getHttpData then
        // calls dismissDialog once more.
        dialog.dismissDialog();
        if(paper_type == 0){
            String reportResult = GreenDaoUtil.getReportResult(exampaper_id,answerid);
            if( TextUtils.isEmpty(reportResult)){
                new ToastUtil(ReportCardActivity.this,"网络连接失败,请检查网络");
            }else{
                getHttpData(reportResult);
            }
        }else{
            new ToastUtil(ReportCardActivity.this,"网络连接失败,请检查网络");
        }
    }

    @Override
    public void nologin(String nologin) {
        // A not-logged-in reply only closes the dialog; the report stays empty.
        dialog.dismissDialog();
    }

    @OnClick(R.id.finish)
    public void onClick() {
        finish();
    }

    @OnClick({R.id.ll_all_parsing, R.id.ll_error_parse, R.id.ll_reset})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_all_parsing://所有解析
                // Both parsing entries differ only in the mode string: "2" opens every question
                // and "1" opens only the wrong ones.
                ExamParsingActivity.actionReportParse(ReportCardActivity.this,paper_type,0,answerid,exampaper_id, "2",usetime,examname);
                break;
            case R.id.ll_error_parse:
                //错题解析
                ExamParsingActivity.actionReportParse(ReportCardActivity.this,paper_type,0,answerid,exampaper_id, "1",usetime,examname);
                break;

            case R.id.ll_reset:
                // Type 0 uses the overload given "examadapter" and the paper id. Other types pass
                // answerid and no paper id.
                if(paper_type == 0){
                    DailyPracticeActivity.actionStart(ReportCardActivity.this, paper_type,"examadapter","", exampaper_id,examname);
                    Log.e("TAGSADAS",  answerid+"66666666666666666666666666666666666666666666666666666666666666666666666666666666666666reportcar_activity_one");
                }else{
                    DailyPracticeActivity.actionStart(ReportCardActivity.this, paper_type,answerid,"", examname);
                    Log.e("TAGSADAS",  answerid+"66666666666666666666666666666666666666666666666666666666666666666666666666666666666666reportcar_activity_two");
                }
                // The report closes after starting the practice, so back from the practice does
                // not return to this report.
                finish();
                break;
            default:
                break;
        }
    }

}
