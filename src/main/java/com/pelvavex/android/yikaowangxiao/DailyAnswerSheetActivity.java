/*
 * Shows an answer sheet that groups the questions of a paper by section, with a heading and a
 * seven-column grid for each section, and lets the user jump back to a question or hand the paper
 * in. The mode comes from the "intent_papertype" extra. -2 reviews wrong questions passed in the
 * intent. 65 without "special" rebuilds a daily paper from the GreenDao records. Every other case
 * goes through doExecice, which reads the question list from SharedPreferences. Submission builds
 * one answer string from data and hash_select_answers, stores it locally, then posts it when the
 * network is up.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvavex.android.yikaowangxiao.adapter.BehindDailyAnswerAdapter;
import com.pelvavex.android.yikaowangxiao.adapter.BehindDailyAnswerWrongAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.DailyPracticeBean;
import com.pelvavex.android.yikaowangxiao.bean.DataBean;
import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;
import com.pelvavex.android.yikaowangxiao.bean.SubmitDataBean;
import com.pelvavex.android.yikaowangxiao.bean.SubmitExamBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperData;
import com.pelvavex.android.yikaowangxiao.bean.TableOfMyAnswerBean;
import com.pelvavex.android.yikaowangxiao.event.PaperRefreshEvent;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.DateUtils;
import com.pelvavex.android.yikaowangxiao.utils.DensityUtil;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.android.yikaowangxiao.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class DailyAnswerSheetActivity extends BaseActivity {
    /**
     * Opens the submit confirmation panel. It is hidden in the wrong-question mode and in the
     * local daily mode, so submitting is only offered on the doExecice path.
     */
    @BindView(R.id.headRight)
    TextView headRight;
    @BindView(R.id.myscrollview)
    MyScrollView myscrollview;
    @BindView(R.id.recycleView_ll)
    LinearLayout recycleView_ll;
    /**
     * Scratch list, replaced by a new list for each section while grouping. Only the map entries
     * keep the groups.
     */
    private ArrayList<DataBean> arrayList;
    /**
     * Scratch list for wrong-question grouping, used the same way as arrayList.
     */
    private ArrayList<DataWrongBean> arrayList1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * A non-empty value with paper type 65 sends loading down the doExecice path instead of the
     * local-database path.
     */
    private String special;
    /**
     * Seconds timestamp kept as a string. "000" is appended to turn it into milliseconds before it
     * is passed to DateUtils.stampToDate.
     */
    private String endtime;
    /**
     * True when this screen is reopened after a successful type 65 submit, which switches the
     * title to the success text.
     */
    private boolean isball;
    /**
     * -1 when the extra is missing. -2 and 65 select special modes; 65 is also sent to the server
     * as "0".
     */
    private int paper_type;
    /**
     * When non-empty, a successful submit posts a PaperRefreshEvent.
     */
    private String examFrom;
    private String exampaper_id;
    /**
     * May be replaced by a local "answerid" plus milliseconds value in setAnswerRecordToSqlite,
     * and by the server id after a successful submit.
     */
    private String answerid;
    private String examname;
    //选中的值
    private HashMap<String, String> hash_select_answers;
    /**
     * Used as an ordered set of section names, with key and value the same. Insertion order keeps
     * sections in the order they first appear.
     */
    private LinkedHashMap<String, String> hashMap;
    /**
     * Section name to the questions of that section, in their original order.
     */
    private LinkedHashMap<String, ArrayList<DataBean>> hashMap1;
    /**
     * Section name to wrong questions, built like hashMap1 but from data1.
     */
    private LinkedHashMap<String, ArrayList<DataWrongBean>> hashMap2;
    private List<DataWrongBean> data1;
    //普通全部数据
    private List<DataBean> data;
    /**
     * Parsed from the stored paper JSON. Its answer map receives the local answers so that the
     * copy saved on a grid tap carries them.
     */
    private DailyPracticeBean dailyPracticeBean;
    //答卷的时间
    private String usetime = "0";
    /**
     * Created in loadData and used by setSubmitData and its callbacks, so a submit needs loadData
     * to have run first.
     */
    private MyProgressDialog dialog;
    @BindView(R.id.rlSubmit)
    RelativeLayout rlSubmit;
    @BindView(R.id.tv_submit_content)
    TextView tvSubmitContent;
    /**
     * Sent as "starttime" and stored with the local answer record.
     */
    private String startTimeStr;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_daily_answer_sheet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The check is strictly greater than 21, so API 21 itself keeps the default status bar
        // icons.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        hashMap = new LinkedHashMap<>();
        hashMap1 = new LinkedHashMap<>();
        hashMap2 = new LinkedHashMap<>();
    }

    @Override
    protected void loadData() {
        super.loadData();
        dialog = new MyProgressDialog(this);
        Intent intent = getIntent();
        special = intent.getStringExtra("special");
        endtime = intent.getStringExtra("endtime");
        exampaper_id = intent.getStringExtra("exampaper_id");
        answerid = intent.getStringExtra("answerid");
        isball = getIntent().getBooleanExtra("isball", false);
        paper_type = intent.getIntExtra("intent_papertype", -1);
        // Wrong-question review: the questions and selected answers arrive as serializable extras.
        if (paper_type == -2) {
            recycleView_ll.setVisibility(View.VISIBLE);
            myscrollview.setVisibility(View.VISIBLE);
            myscrollview.smoothScrollTo(0, 20);
            hash_select_answers = (HashMap<String, String>) intent.getSerializableExtra("hash_select_answers");
            data1 = (List<DataWrongBean>) intent.getSerializableExtra("data");
            examname = intent.getStringExtra("examname");
            intent.getIntExtra("size", 0);
            String title_name = intent.getStringExtra("title_name");
            tvTitle.setText(title_name);
            // Collects the distinct section names. For names A, B, A, the keys are A then B.
            for (int i = 0; i < data1.size(); i++) {
                String wrongtopic_papername = data1.get(i).getWrongtopic_papername();
                hashMap.put(wrongtopic_papername, wrongtopic_papername);
            }
            // Scans every question once for each section. With A, B, A, section A gets items 0 and
            // 2 and section B gets item 1.
            Iterator<Map.Entry<String, String>> iterator2 = hashMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                String key = iterator2.next().getKey();
                arrayList1 = new ArrayList<>();
                for (int k = 0; k < data1.size(); k++) {
                    if (data1.get(k).getWrongtopic_papername().equals(key)) {
                        arrayList1.add(data1.get(k));
                    }
                }
                hashMap2.put(key, arrayList1);
            }
            // For each section, adds a heading TextView, then a grid wrapped in a RelativeLayout,
            // directly under it in recycleView_ll.
            Iterator<String> iterator3 = hashMap2.keySet().iterator();
            while (iterator3.hasNext()) {
                String next = iterator3.next();
                ArrayList<DataWrongBean> dataWrongBeen = hashMap2.get(next);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 12dp left and right and 25dp top, converted to pixels for the
                // current density.
                params.setMargins(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 12), 0);
                textView.setLayoutParams(params);
                textView.setTextSize(15);
                textView.setTextColor(getResources().getColor(R.color.color_3));
                textView.setText(next);
                recycleView_ll.addView(textView);
                // Receives the selected answers so each cell can reflect the user's choice.
                BehindDailyAnswerWrongAdapter behindDailyAnswerAdapterl = new BehindDailyAnswerWrongAdapter(this, dataWrongBeen, hash_select_answers);
                behindDailyAnswerAdapterl.setOnBehindItemClickListenerl(new BehindDailyAnswerWrongAdapter.OnBehindItemClickListenerl() {
                    @Override
                    public void setOnBehindItemClickListenerl(int position) {
                        // The position reported by the adapter goes back unchanged as
                        // "clickPosition", with result code 2000, on the launching intent.
                        intent.putExtra("clickPosition", position);
                        setResult(2000, intent);
                        finish();
                    }
                });
                RecyclerView recycleView = new RecyclerView(this);
                RelativeLayout relativeLayout = new RelativeLayout(this);
                // The container and the grid share one params object: full width and wrap-content
                // height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(layoutParams);
                recycleView.setLayoutParams(layoutParams);
                recycleView.setPadding(0, 0, 0, 0);
                // Seven spans per row, so 15 questions in a section take three rows.
                recycleView.setLayoutManager(new GridLayoutManager(this, 7));
                relativeLayout.addView(recycleView);
                recycleView.setAdapter(behindDailyAnswerAdapterl);
                recycleView_ll.addView(relativeLayout);
            }
            // Review only: hides the submit entry.
            headRight.setVisibility(View.GONE);
        } else {
            if (paper_type == 65) {
                if (special != null && !special.isEmpty()) {
                    doExecice();
                } else {
                    examname = getIntent().getStringExtra("examname");
                    tvTitle.setText(examname);
                    hash_select_answers = new HashMap<>();
                    // Answers come from the last element of the returned record list.
                    List<TableOfMyAnswerBean> myAnswerData = GreenDaoUtil.getMyAnswerData(exampaper_id);
                    if (myAnswerData.size() > 0) {
                        TableOfMyAnswerBean tableOfMyAnswerBean = myAnswerData.get(myAnswerData.size() - 1);
                        if (tableOfMyAnswerBean != null) {
                            String parameters = tableOfMyAnswerBean.getParameters();
                            if (parameters != null && !parameters.isEmpty()) {
                                // Parses the string that setSubmitData writes. Braces are
                                // stripped, entries split on commas, and each entry split on the
                                // colon. For {"12_1_345_3":"A","12_1_346_4":""}, the result is
                                // 12_1_345_3 → A and 12_1_346_4 → "" once quotes are removed.
                                String datalist = parameters.replace("{", "").replace("}", "");
                                String[] dataarray = datalist.split(",");
                                for (int m = 0; m < dataarray.length; m++) {
                                    if (dataarray[m].contains(":")) {
                                        String[] split = dataarray[m].split(":");
                                        String[] firstpart = split[0].replace("\"", "").split("_");
                                        String myanswer;
                                        if (TextUtils.isEmpty(split[1])) {
                                            myanswer = "";
                                        } else {
                                            myanswer = split[1].replace("\"", "");
                                        }
                                        // The key is rebuilt from its first four underscore parts,
                                        // so it needs at least four.
                                        String execisse = firstpart[0] + "_" + firstpart[1] + "_" + firstpart[2] + "_" + firstpart[3];
                                        hash_select_answers.put(execisse, myanswer);
                                    }
                                }
                            }
                        }
                    }
                    TableOfExampaperData exampaperdata = GreenDaoUtil.getExampaperdata(exampaper_id);
                    if (exampaperdata != null) {
                        String jsenoftheexampaperbean = exampaperdata.getJsenoftheexampaperbean();
                        if (jsenoftheexampaperbean != null && !jsenoftheexampaperbean.isEmpty()) {
                            Gson gson = new Gson();
                            dailyPracticeBean = gson.fromJson(jsenoftheexampaperbean, DailyPracticeBean.class);
                            // Local answers overwrite same-key entries in the bean's answer map.
                            // Keys that exist only in the bean are kept.
                            Map<String, String> answer = dailyPracticeBean.getData().getAnswer();
                            if (hash_select_answers != null && hash_select_answers.size() > 0) {
                                Set<String> keyset10 = hash_select_answers.keySet();
                                Iterator<String> iterator10 = keyset10.iterator();
                                while (iterator10.hasNext()) {//遍历key
                                    String next10 = iterator10.next();
                                    String values10 = hash_select_answers.get(next10);
                                    answer.put(next10, values10);
                                }
                            }
                            data = dailyPracticeBean.getData().getData();
                        }
                    }
                    // Without the stored paper, its question list or an answer record, the sheet
                    // cannot be built. A toast then tells the user when to check back, and the
                    // screen closes.
                    if (myAnswerData == null || exampaperdata == null || data == null || hash_select_answers == null) {
                        String dateToString3 = DateUtils.stampToDate(endtime + "000");
                        if (dateToString3 != null && !dateToString3.isEmpty()) {
                            // The date one day after endtime is formatted, so a day of 20 is shown
                            // as 21 and the last day of a month rolls into the next month.
                            String[] split = DateUtils.stampToDate((Long.parseLong(endtime) + 24 * 60 * 60) + "000").split("月");
                            String s = split[1];
                            String[] split1 = s.split("日");
                            // Reparsing the day as an int drops a leading zero, so "05日" is shown
                            // as "5日". The text before 月 is kept as it is.
                            int i = Integer.parseInt(split1[0]);
                            int datanum_num_num = i;
                            String yse_data = split[0] + "月" + datanum_num_num + "日";
                            new ToastUtil(this, "请于" + yse_data + "查看");
                            finish();
                        }
                    } else {
                        // Builds the grid the same way as setExeciceData. The only difference is
                        // the tap handler.
                        recycleView_ll.setVisibility(View.VISIBLE);
                        myscrollview.setVisibility(View.VISIBLE);
                        myscrollview.smoothScrollTo(0, 20);
                        for (int i = 0; i < data.size(); i++) {
                            String exampaper_papername = data.get(i).getExampaper_papername();
                            Log.e("sadasdasdghwr", exampaper_papername);
                            hashMap.put(exampaper_papername, exampaper_papername);
                        }
                        Iterator<String> iterator4 = hashMap.keySet().iterator();
                        while (iterator4.hasNext()) {
                            String next10 = iterator4.next();
                            arrayList = new ArrayList<>();
                            for (int k = 0; k < data.size(); k++) {
                                if (data.get(k).getExampaper_papername().equals(next10)) {
                                    arrayList.add(data.get(k));
                                }
                            }
                            hashMap1.put(next10, arrayList);
                        }
                        Iterator<String> iterator5 = hashMap1.keySet().iterator();
                        while (iterator5.hasNext()) {
                            String next = iterator5.next();
                            ArrayList<DataBean> dataBeen = hashMap1.get(next);
                            TextView textView = new TextView(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 12), 0);
                            textView.setLayoutParams(params);
                            textView.setTextSize(15);
                            textView.setTextColor(getResources().getColor(R.color.color_3));
                            textView.setText(next);
                            recycleView_ll.addView(textView);
                            BehindDailyAnswerAdapter behindDailyAnswerAdapter = new BehindDailyAnswerAdapter(this, dataBeen, hash_select_answers);
                            behindDailyAnswerAdapter.setOnBehindItemClickListener(new BehindDailyAnswerAdapter.OnBehindItemClickListener() {
                                @Override
                                public void setOnBehindItemClickListener(int position) {
                                    Gson gson = new Gson();
                                    // Saves the bean with its merged answers under "answerjson",
                                    // then reopens the practice screen at the tapped position and
                                    // closes this one.
                                    String answerjson = gson.toJson(dailyPracticeBean);
                                    SpUtil.put(DailyAnswerSheetActivity.this, "answerjson", answerjson);
                                    DailyPracticeActivity.getDailyAnswerData(DailyAnswerSheetActivity.this, 0, true, "603", examname, position, endtime);
                                    finish();
                                }
                            });
                            RecyclerView recycleView = new RecyclerView(this);
                            RelativeLayout relativeLayout = new RelativeLayout(this);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            relativeLayout.setLayoutParams(layoutParams);
                            recycleView.setLayoutParams(layoutParams);
                            recycleView.setPadding(0, 0, 0, 0);
                            recycleView.setLayoutManager(new GridLayoutManager(this, 7));
                            relativeLayout.addView(recycleView);
                            recycleView.setAdapter(behindDailyAnswerAdapter);
                            recycleView_ll.addView(relativeLayout);
                        }
                        // The title changes only when endtime formats to a non-empty date.
                        if (isball) {
                            String dateToString3 = DateUtils.stampToDate(endtime + "000");
                            if (dateToString3 != null && !dateToString3.isEmpty()) {
                                int i = Integer.parseInt(dateToString3.split("年")[1].split("月")[1].split("日")[0]) + 1;
                                tvTitle.setText("答题成功提交！");
                            }
                        }
                    }
                    headRight.setVisibility(View.GONE);
                }
            } else {
                // Every paper type other than -2 and 65 loads its questions from preferences.
                doExecice();
            }
        }
    }

    /**
     * Reads exam details from the intent and the question list from the "dailt_data" preference.
     * setExeciceData iterates data, so this path needs a non-empty stored list. An empty string
     * leaves data as it was.
     */
    public void doExecice() {
        recycleView_ll.setVisibility(View.VISIBLE);
        myscrollview.setVisibility(View.VISIBLE);
        myscrollview.smoothScrollTo(0, 20);
        examname = getIntent().getStringExtra("examname");
        answerid = getIntent().getStringExtra("answerid");
        hash_select_answers = (HashMap<String, String>) getIntent().getSerializableExtra("hash_select_answers");
        String dailtdata = (String) SpUtil.get(this, "dailt_data", "");
        if (!dailtdata.isEmpty()) {
            Gson gson = new Gson();
            data = gson.fromJson(dailtdata, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        exampaper_id = getIntent().getStringExtra("exampaper_id");
        examFrom = getIntent().getStringExtra("examFrom");
        usetime = getIntent().getStringExtra("usetime");
        getIntent().getIntExtra("size", 0);
        startTimeStr = getIntent().getStringExtra("startTimeStr");
        tvTitle.setText(examname);
        setExeciceData();
    }

    /**
     * Groups data by section name and renders one heading and one seven-column grid per section,
     * like the local daily branch.
     */
    public void setExeciceData() {
        for (int i = 0; i < data.size(); i++) {
            String exampaper_papername = data.get(i).getExampaper_papername();
            Log.e("sadasdasdghwr", exampaper_papername);
            hashMap.put(exampaper_papername, exampaper_papername);
        }
        Iterator<String> iterator4 = hashMap.keySet().iterator();
        while (iterator4.hasNext()) {
            String next10 = iterator4.next();
            arrayList = new ArrayList<>();
            for (int k = 0; k < data.size(); k++) {
                if (data.get(k).getExampaper_papername().equals(next10)) {
                    arrayList.add(data.get(k));
                }
            }
            hashMap1.put(next10, arrayList);
        }
        Iterator<String> iterator5 = hashMap1.keySet().iterator();
        while (iterator5.hasNext()) {
            String next = iterator5.next();
            ArrayList<DataBean> dataBeen = hashMap1.get(next);
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 12), 0);
            textView.setLayoutParams(params);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.color_3));
            textView.setText(next);
            recycleView_ll.addView(textView);
            BehindDailyAnswerAdapter behindDailyAnswerAdapter = new BehindDailyAnswerAdapter(this, dataBeen, hash_select_answers);
            behindDailyAnswerAdapter.setOnBehindItemClickListener(new BehindDailyAnswerAdapter.OnBehindItemClickListener() {
                @Override
                public void setOnBehindItemClickListener(int position) {
                    Intent intent1 = getIntent();
                    intent1.putExtra("clickPosition", position);
                    setResult(2000, intent1);
                    // Clears the stored list, so the next opening of this screen does not read
                    // this paper's questions.
                    SpUtil.put(DailyAnswerSheetActivity.this, "dailt_data", "");
                    finish();
                }
            });
            RecyclerView recycleView = new RecyclerView(this);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(layoutParams);
            recycleView.setLayoutParams(layoutParams);
            recycleView.setPadding(0, 0, 0, 0);
            recycleView.setLayoutManager(new GridLayoutManager(this, 7));
            relativeLayout.addView(recycleView);
            recycleView.setAdapter(behindDailyAnswerAdapter);
            recycleView_ll.addView(relativeLayout);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.headBack, R.id.headRight, R.id.tv_cancle_submit, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                finish();
                break;
            case R.id.headRight:
                showSubmitDialog();
                break;
            case R.id.tv_cancle_submit:
                //取消交卷
                rlSubmit.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
                break;
            case R.id.tv_submit:
                //确定交卷
                rlSubmit.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
                // The panel is already hidden when the upload starts. Progress then shows only
                // through the dialog.
                setSubmitData();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showSubmitDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_700));
        }
        rlSubmit.setVisibility(View.VISIBLE);
        if (hash_select_answers.size() == data.size() && !hash_select_answers.containsValue("")) {
            tvSubmitContent.setText("立即交卷？");
        } else {
            tvSubmitContent.setText("还有试题未做，是否交卷？");
        }
    }

    /**
     * Builds a JSON-shaped string with one "key":"answer" entry per question, in data order, for
     * example {"12_1_345_3":"A","12_1_346_4":""}. With an empty data list the string stays a lone
     * "{".
     */
    private void setSubmitData() {
        LogUtil.e("setSubmitData", "===22");
        StringBuilder stringBuilder = new StringBuilder();
        dialog.showDialog();
        FormBody.Builder builder_submit = new FormBody.Builder();
        builder_submit.add("exampaper_id", exampaper_id);
        builder_submit.add("times", usetime);
        stringBuilder.append("{");
        for (int i = 0; i < data.size(); i++) {
            String partId = data.get(i).getExampaper_paperid();
            String model = data.get(i).getExampaper_model();
            String questionid = data.get(i).getExampaper_questionid();
            String currentnum = data.get(i).getExampaper_currentnum();
            // A missing or empty answer is written as an empty string, so every question appears
            // in the string.
            String answer = hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum);
            if (TextUtils.isEmpty(answer)) {
                answer = "";
            }
            stringBuilder.append("\"" + partId + "_" + model + "_" + questionid + "_" + currentnum + "\":\"" + answer + "\"");
            if (i != (data.size() - 1)) {
                stringBuilder.append(",");
            } else {
                stringBuilder.append("}");
            }
        }
        // Stores the answers locally with commit flag "0" before any network call, so they survive
        // a failed or offline submit.
        setAnswerRecordToSqlite(stringBuilder.toString(), "0");
        // Offline, the paper is not uploaded. submitExampaperSuccess then shows a network toast
        // for type 65 and opens the report card for other types.
        if (!NetMonitorUtil.isNetworkConnected(DailyAnswerSheetActivity.this)) {
            submitExampaperSuccess(exampaper_id, answerid);
        } else {
            builder_submit.add("source", "13");
            builder_submit.add("parameters", stringBuilder.toString());
            builder_submit.add("status", "0");
            // answerid has already passed through setAnswerRecordToSqlite at this point. A missing
            // or "0" id has therefore become the local "answerid" plus milliseconds value.
            if (TextUtils.isEmpty(answerid)) {
                builder_submit.add("answerid", "");
            } else {
                builder_submit.add("answerid", answerid);
            }
            // Type 65 is reported as "0", and other types as their own number.
            if (paper_type == 65) {
                builder_submit.add("paper_type", "0");
            } else {
                builder_submit.add("paper_type", paper_type + "");
            }
            builder_submit.add("starttime", startTimeStr);
            OkhttpUtil.postDataHttp(builder_submit, "http://m.api.example/publicApp/SubmitAnswer", this, new BaseIF() {
                @Override
                public void getHttpData(String responseResult) {
                    LogUtil.e("DailySubmitrResponseResult", responseResult);
                    Gson gson = new Gson();
                    SubmitExamBean submitExamBean = gson.fromJson(responseResult, SubmitExamBean.class);
                    // Only the flag "1" counts as success. Any other flag shows the failure toast,
                    // and the dialog is dismissed in both cases.
                    if (submitExamBean.getFlag().equals("1")) {
                        if (!TextUtils.isEmpty(examFrom)) {
                            EventBus.getDefault().post(new PaperRefreshEvent(true));
                        }
                        SubmitDataBean data = submitExamBean.getData();
                        // The server's answer id replaces the local one before the record is
                        // stored again, this time with commit flag "1".
                        answerid = data.getAnswerid() + "";
                        setAnswerRecordToSqlite(stringBuilder.toString(), "1");
                        // Type 65 marks "one_paper_sign" and reopens this screen in review mode
                        // with isball set. It then finishes itself and every tracked daily
                        // activity that is not already finishing.
                        if (paper_type == 65) {
                            SpUtil.put(DailyAnswerSheetActivity.this, "one_paper_sign", true);
                            Intent intent = new Intent(DailyAnswerSheetActivity.this, DailyAnswerSheetActivity.class);
                            intent.putExtra("intent_papertype", 65);
                            intent.putExtra("exampaper_id", exampaper_id);
                            intent.putExtra("examname", examname);
                            intent.putExtra("endtime", endtime);
                            intent.putExtra("isball", true);
                            startActivity(intent);
                            finish();
                            Iterator<Activity> activityIterator = ActivityCollector.dailyActivities.iterator();
                            while (activityIterator.hasNext()) {
                                Activity next = activityIterator.next();
                                if (!next.isFinishing()) {
                                    next.finish();
                                }
                            }
                        } else {
                            submitExampaperSuccess(data.getExampaper_id() + "", data.getAnswerid() + "");
                        }
                    } else {
                        new ToastUtil(DailyAnswerSheetActivity.this, "交卷失败");
                    }
                    dialog.dismissDialog();
                }

                @Override
                public void requestError() {
                    dialog.dismissDialog();
                    new ToastUtil(DailyAnswerSheetActivity.this, "交卷失败,清先连接网络");
                }

                @Override
                public void nologin(String nologin) {
                    dialog.dismissDialog();
                    new ToastUtil(DailyAnswerSheetActivity.this, "请先登录");
                }
            });
        }
    }

    /**
     * Writes one answer record with status "0" and the given commit flag. When answerid is null,
     * empty or "0", a local "answerid" plus current milliseconds id is generated and kept in the
     * field, so later calls reuse it.
     */
    private void setAnswerRecordToSqlite(String parameters, String commit_complete) {
        TableOfMyAnswerBean myAnswerBean = new TableOfMyAnswerBean();
        myAnswerBean.setParameters(parameters);
        myAnswerBean.setExampaper_id(exampaper_id);
        myAnswerBean.setStatus("0");
        if (answerid != null && !answerid.equals("")) {
            if (answerid.equals("0")) {
                answerid = "answerid" + System.currentTimeMillis();
            }
        } else {
            answerid = "answerid" + System.currentTimeMillis();
        }
        myAnswerBean.setAnswer_id(answerid);
        myAnswerBean.setPaper_type("" + paper_type);
        myAnswerBean.setStarttime(startTimeStr);
        myAnswerBean.setCommit_complete(commit_complete);
        GreenDaoUtil.insertOrUpdataMyAnswerdata(myAnswerBean);
    }

    /**
     * Reached offline for every type, and after a server success for types other than 65. For type
     * 65 it is therefore only the offline case, and it shows a toast instead of a report.
     */
    private void submitExampaperSuccess(String exampaper_id, String answer_id) {
        if (paper_type == 65) {
            dialog.dismissDialog();
            new ToastUtil(DailyAnswerSheetActivity.this, "请连接网络");
        } else {
            new ToastUtil(DailyAnswerSheetActivity.this, "交卷成功");
            dialog.dismissDialog();
            // Passes the paper, answer id, name, time used and type to the report card.
            Intent intent = new Intent(DailyAnswerSheetActivity.this, ReportCardActivity.class);
            intent.putExtra("exampaper_id", exampaper_id);
            intent.putExtra("answerid", answer_id);
            intent.putExtra("examname", examname);
            intent.putExtra("usetime", usetime);
            intent.putExtra("intent_papertype", paper_type);
            startActivity(intent);
            finish();
            // Closes the remaining tracked daily activities, skipping any that are already
            // finishing.
            Iterator<Activity> activityIterator = ActivityCollector.dailyActivities.iterator();
            while (activityIterator.hasNext()) {
                Activity next = activityIterator.next();
                if (!next.isFinishing()) {
                    next.finish();
                }
            }
        }
    }
}
