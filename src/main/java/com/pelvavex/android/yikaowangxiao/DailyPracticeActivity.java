/*
 * Runs one practice or exam paper as a swipeable set of question pages, then saves or submits the
 * answers. loadData picks a source by paper type and review flag: the network, a cached paper in
 * GreenDao, or JSON kept in SharedPreferences. Every source ends in getHttpData, which builds one
 * fragment per question, restores earlier answers and the elapsed time, and starts a one-second
 * timer. The fragments and this activity share hash_select_answers, which maps a question key to
 * its answer; that map feeds the answer sheet, the quit-and-save path and the final submit.
 * setSubmitData and submitViaNet send the answers and then open a report or answer-sheet screen.
 * EventBus events link this screen to the question fragments and to background database writes.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.CollectBean;
import com.pelvavex.android.yikaowangxiao.bean.DailyPracticeBean;
import com.pelvavex.android.yikaowangxiao.bean.DataBean;
import com.pelvavex.android.yikaowangxiao.bean.DataOutBean;
import com.pelvavex.android.yikaowangxiao.bean.SubmitDataBean;
import com.pelvavex.android.yikaowangxiao.bean.SubmitExamBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperData;
import com.pelvavex.android.yikaowangxiao.bean.TableOfMyAnswerBean;
import com.pelvavex.android.yikaowangxiao.event.PaperRefreshEvent;
import com.pelvavex.android.yikaowangxiao.event.ShortAnswerEvent;
import com.pelvavex.android.yikaowangxiao.event.SpecialBackEvent;
import com.pelvavex.android.yikaowangxiao.event.StoreExampapaerDataEvent;
import com.pelvavex.android.yikaowangxiao.event.SubmitEvent;
import com.pelvavex.android.yikaowangxiao.fragment.MultipleChoiceFragment;
import com.pelvavex.android.yikaowangxiao.fragment.OpinionFragment;
import com.pelvavex.android.yikaowangxiao.fragment.ShortAnswerFragment;
import com.pelvavex.android.yikaowangxiao.fragment.SingleChoiceFragment;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日一练界面
 */
public class DailyPracticeActivity extends BaseActivity implements BaseIF {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_exampaper_num)
    TextView tvExampaperNum;
    /**
     * Questions of the loaded paper, in page order. It stays null until getHttpData succeeds, and
     * the click and page handlers read it without a null check, so they rely on the paper having
     * loaded.
     */
    private List<DataBean> data;
    /**
     * One fragment per question whose model is handled in getHttpData. MyViewPagerAdapter serves
     * pages straight from this list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Posts both the elapsed-time runnable and the reminder-hiding runnable on the main thread.
     * onDestroy sets it to null after removing the timer.
     */
    private Handler handler = new Handler();
    /**
     * Elapsed answering time in seconds. It is restored from the server's "mm:ss" value when
     * resuming, reset to 0 on restart, and sent as the "times" form field.
     */
    public int second;
    /**
     * Answers shared by reference with every question fragment. The key is
     * paperid_model_questionid_currentnum, e.g. "12_1_345_3", and the value is the chosen answer.
     * An empty string marks a page that was visited but not answered.
     */
    private HashMap<String, String> hash_select_answers = new HashMap<>();
    /**
     * Collected question ids. A non-empty value (the id itself) means collected; an empty string
     * means the user removed it in this session.
     */
    private HashMap<String, String> hash_collects = new HashMap<>();
    /**
     * isLastPage, isFirstPage and isDragPage are set by the page listener. onPageScrolled reads
     * them to spot a drag past either end of the pager.
     */
    private boolean isLastPage = false;
    private boolean isFirstPage = false;
    private boolean isDragPage = false;
    private boolean canJumpPage = true;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;
    private MyProgressDialog dialog;
    @BindView(R.id.rlSubmit)
    RelativeLayout rlSubmit;
    @BindView(R.id.tv_submit_content)
    TextView tvSubmitContent;
    /**
     * Answer id sent with paper requests and submits. For paper type 0 an incoming "0" becomes "",
     * so the server treats the attempt as new.
     */
    private String answerid = "";
    private String exampaperid = "";
    /**
     * Answer id read straight from the intent in setSubmitData. It is used only for the offline
     * report lookup, without the "0" clearing.
     */
    private String answerId="";
    /**
     * Unix time in seconds at which the paper finished loading, sent as "starttime".
     */
    private String startTimeStr;
    /**
     * True when the server returned earlier answers for this paper. It picks which answer id goes
     * to the answer sheet.
     */
    private boolean isContinue;
    private DataOutBean dataOutBean;
    /**
     * Highest page index selected so far. The quit path pads answer entries for pages below it.
     */
    private int maxPosition;
    private String exampapername = "";
    private String examFrom;
    private int paper_type;
    private String endtime;
    private int selectPosition;
    private boolean isanswer_back;
    /**
     * Page to open in review mode; -1 means no page was requested.
     */
    private int positions;
    private String special;
    @BindView(R.id.rl_remind)
    RelativeLayout rlRemind;

    /**
     * Hides the resume reminder banner. getHttpData posts it 3000 ms after showing the banner, and
     * restart removes it early.
     */
    private Runnable remindRunnable = new Runnable() {
        @Override
        public void run() {
            rlRemind.setVisibility(View.GONE);
        }
    };

    /**
     * Opens the screen without an examFrom extra. A later save or submit then posts no
     * PaperRefreshEvent and skips the local answer backup for paper type 0.
     */
    public static void actionStart(Context context, int paper_type, String answer_id, String exampaper_id,
                                   String exampaper_name) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("answerid", answer_id);
        intent.putExtra("exampaperid", exampaper_id);
        intent.putExtra("exampapername", exampaper_name);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above plus examFrom. For paper type 0, a non-empty examFrom turns on
     * the local answer backup and the PaperRefreshEvent after submitting.
     */
    public static void actionStart(Context context, int paper_type, String examFrom, String answer_id,
                                   String exampaper_id,
                                   String exampaper_name) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("examFrom", examFrom);
        intent.putExtra("answerid", answer_id);
        intent.putExtra("exampaperid", exampaper_id);
        intent.putExtra("exampapername", exampaper_name);
        context.startActivity(intent);
    }

    /**
     * Adds special and endtime. With special "603", collecting is hidden, and submitting leads to
     * DailyAnswerSheetActivity instead of the report card.
     */
    public static void actionStart1(Context context, int paper_type, String examFrom, String answer_id,
                                    String exampaper_id,
                                    String exampaper_name, String special, String endtime) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("examFrom", examFrom);
        intent.putExtra("answerid", answer_id);
        intent.putExtra("exampaperid", exampaper_id);
        intent.putExtra("exampapername", exampaper_name);
        intent.putExtra("special", special);
        intent.putExtra("endtime", endtime);
        context.startActivity(intent);
    }

    /**
     * Sends no answerid extra, so for paper type 1 loadData takes the branch that builds a paper
     * from id, pid, ty and num.
     */
    public static void actionStartChouti(Context context, int paper_type, String id, String pid, String ty,
                                         String num, String exampaper_name) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("id", id);
        intent.putExtra("pid", pid);
        intent.putExtra("ty", ty);
        intent.putExtra("num", num);
        intent.putExtra("exampapername", exampaper_name);
        context.startActivity(intent);
    }

    /**
     * 从答案回顾界面请求的数据
     */
    public static void getDailyAnswerData(Context context, int paper_type, boolean isanswer_back, String special,
                                          String papername, int position, String endtime) {
        // Review mode: loadData reads the paper JSON stored under "answerjson" in
        // SharedPreferences instead of requesting it. positions selects the first page to show.
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("isanswer_back", isanswer_back);
        intent.putExtra("special", special);
        intent.putExtra("exampapername", papername);
        intent.putExtra("positions", position);
        intent.putExtra("endtime", endtime);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_daily_practice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Asks for dark status-bar icons and puts the paper name in the header before loadData
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        exampapername = getIntent().getStringExtra("exampapername");
        tvHeadTitle.setText(exampapername);
    }

    /**
     * 设置数据
     */
    @Override
    protected void loadData() {
        // Reads the launch extras, registers this instance in ActivityCollector, shows the loading
        // dialog and starts the request for the chosen paper type. getHttpData, requestError or
        // nologin dismisses the dialog later.
        LogUtil.e("DailyActivity=====", "loadData");
        super.loadData();
        Intent intent = getIntent();
        endtime = intent.getStringExtra("endtime");
        isanswer_back = intent.getBooleanExtra("isanswer_back", false);
        // -1 is the "no page requested" value tested in getHttpData.
        positions = intent.getIntExtra("positions", -1);
        special = intent.getStringExtra("special");
        paper_type = intent.getIntExtra("intent_papertype", -1);
        // Back navigation removes index 0 from this shared list, so entries are taken off in the
        // order they were added.
        ActivityCollector.dailyActivities.add(this);
        dialog = new MyProgressDialog(this, "正在加载中...");
        dialog.showDialog();
        switch (paper_type) {
            case 0:
                // Review mode feeds the cached JSON straight into getHttpData without a request.
                // If nothing is cached, no request is made at all.
                if (isanswer_back) {
                    String answerjson = (String) SpUtil.get(this, "answerjson", "");
                    if (answerjson != null && !answerjson.isEmpty()) {
                        getHttpData(answerjson);
                    }
                } else {
                    examFrom = intent.getStringExtra("examFrom");
                    // Online: ask PaperInfo for the paper, passing the answer id so the server can
                    // return earlier answers and time to resume.
                    if (OkhttpUtil.GetNetworkState(this)) {
                        answerid = intent.getStringExtra("answerid");
                        if (TextUtils.equals("0", answerid)) {
                            answerid = "";
                        }
                        paper_exampaperid = intent.getStringExtra("exampaperid");
                        FormBody.Builder paper_builder = new FormBody.Builder();
                        paper_builder.add("exampaper_id", paper_exampaperid);
                        paper_builder.add("answer_id", answerid);
                        OkhttpUtil.postDataHttp(paper_builder,
                                "http://m.quizbank.example/publicApp/PaperInfo", this, this);
                    } else {
                        // Offline: use the paper JSON saved by onEvent(StoreExampapaerDataEvent)
                        // on an earlier online load of the same paper id.
                        TableOfExampaperData tableOfExampaperData = GreenDaoUtil.getExampaperdata(getIntent()
                                .getStringExtra("exampaperid"));
                        if (GreenDaoUtil.getExampaperdata(getIntent().getStringExtra("exampaperid")) != null) {
                            getHttpData(tableOfExampaperData.getJsenoftheexampaperbean());
                        } else {
                            // No cached copy: the same request is still sent, using the raw intent
                            // values, where "0" is not cleared.
                            String answerid = intent.getStringExtra("answerid");
                            String exampaper_id = intent.getStringExtra("exampaperid");
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("answer_id", answerid);
                            builder.add("exampaper_id", exampaper_id);
                            OkhttpUtil.postDataHttp(builder, "http://m.quizbank.example/publicApp/PaperInfo", this,
                                    this);
                        }
                    }
                }
                break;
            case 1:
                // Paper type 1: an answerid extra means re-answering an existing attempt.
                // Otherwise a paper is built on the server from the id, pid, ty and num extras.
                if (intent.getExtras().containsKey("answerid")) {
                    answerid = intent.getStringExtra("answerid");
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("answerid", answerid);
                    if (intent.getExtras().containsKey("exampaperid")) {
                        String exampaperid = intent.getExtras().getString("exampaperid");
                        builder.add("exampaper_id", exampaperid);
                    }
                    OkhttpUtil.postDataHttp(builder, "http://m.quizbank.example/publicApp/reanswer", this,
                            this);
                } else {
                    String id = intent.getStringExtra("id");
                    String pid_id = intent.getStringExtra("pid");
                    String ty = intent.getStringExtra("ty");
                    String num = intent.getStringExtra("num");
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("id", id);
                    builder.add("pid_id", pid_id);
                    builder.add("ty", ty);
                    builder.add("num", num);
                    OkhttpUtil.postDataHttp(builder, "http://m.quizbank.example/publicApp/CreateSprcialPaper", this,
                            this);
                }
                break;
            case 2:
                // Paper type 2: a non-empty answer id re-opens that attempt. Otherwise an empty
                // form fetches the daily practice paper.
                answerid = intent.getStringExtra("answerid");
                if (!TextUtils.isEmpty(answerid)) {
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("answerid", answerid);
                    String exampaperid = intent.getExtras().getString("exampaperid");
                    if (!TextUtils.isEmpty(exampaperid)) {
                        builder.add("exampaper_id", exampaperid);
                    }
                    OkhttpUtil.postDataHttp(builder, "http://m.quizbank.example/publicApp/reanswer", this,
                            this);
                } else {
                    FormBody.Builder builder = new FormBody.Builder();
                    OkhttpUtil.postDataHttp(builder, "http://m.quizbank.example/publicApp/dailyPractice",
                            this, this);
                }
                break;
        }
    }


    /**
     * One handler for every clickable view in the layout, dispatched by view id. Several branches
     * expect data and dataOutBean to be loaded already.
     */
    @OnClick({R.id.iv_head_back, R.id.iv_next, R.id.iv_head_submit_error, R.id.iv_submit_exam, R.id.iv_collect,
            R.id
                    .tv_quiet, R.id.tv_cancle, R.id.tv_submit, R.id.tv_cancle_submit, R.id.tv_restart})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                // Drops the oldest entry in the shared activity list on every back press from the
                // header.
                if (ActivityCollector.dailyActivities.size() > 0) {
                    ActivityCollector.dailyActivities.remove(0);
                }
                // Back closes the submit panel first. Otherwise review mode returns to the answer
                // sheet and finishes, and normal mode opens the quit panel rlOrder with a darker
                // status bar.
                if (rlSubmit.getVisibility() == View.VISIBLE) {
                    rlSubmit.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                } else {
                    if (isanswer_back) {
                        Intent intent2 = new Intent(this, DailyAnswerSheetActivity.class);
                        intent2.putExtra("intent_papertype", 65);
                        intent2.putExtra("exampaper_id", dataOutBean.getPaperinfo().getExampaper_id());
                        intent2.putExtra("examname", tvHeadTitle.getText().toString());
                        intent2.putExtra("isball", true);
                        intent2.putExtra("endtime", endtime);
                        startActivity(intent2);
                        finish();
                    } else {
                        rlOrder.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.color_700));
                        }
                    }
                }
                EventBus.getDefault().post(new SpecialBackEvent(false));
                break;
            // Moves to the next page. On the last page it opens the submit panel instead, except
            // in review mode, where nothing happens.
            case R.id.iv_next:
                int size = data.size();
                if (selectPosition != (size - 1)) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                } else {
                    if (!isanswer_back) {
                        showSubmitDialog();
                    }
                }
                break;
            // Opens the error-report screen for the current page's question and paper ids.
            case R.id.iv_head_submit_error:
                Intent intent2 = new Intent(this, TestErrorActivity.class);
                intent2.putExtra("question_id", data.get(selectPosition).getExampaper_questionid());
                intent2.putExtra("exampaper_id", data.get(selectPosition).getExampaper_paperid());
                startActivity(intent2);
                break;
            case R.id.iv_submit_exam:
                // Tells the question fragments to act on leaving the page before the answer sheet
                // opens. Request code 1000 is matched in onActivityResult so the user can jump
                // back to a question.
                EventBus.getDefault().post(new ShortAnswerEvent(true));
                Intent intent1 = new Intent(this, DailyAnswerSheetActivity.class);
                intent1.putExtra("startTimeStr", startTimeStr);
                intent1.putExtra("examname", tvHeadTitle.getText().toString());
                intent1.putExtra("exampaper_id", dataOutBean.getPaperinfo().getExampaper_id());
                intent1.putExtra("examFrom", examFrom);
                intent1.putExtra("usetime", getTimeFromInt(second));
                // For special "603" in review mode, the sheet gets no answers or questions.
                // Otherwise the question list is serialized to SharedPreferences under
                // "dailt_data", and the answer map and count travel in the intent.
                if (special != null && !special.isEmpty() && special.equals("603")) {
                    if (isanswer_back) {
                        intent1.putExtra("intent_papertype", 65);
                        intent1.putExtra("endtime", endtime);
                        if (isContinue) {
                            intent1.putExtra("answerid", answerid);
                        } else {
                            intent1.putExtra("answerid", "");
                        }
                        startActivityForResult(intent1, 1000);
                    } else {
                        // The question list goes through SharedPreferences rather than the intent.
                        // The sheet is expected to read it from the "dailt_data" key.
                        Gson gson = new Gson();
                        String dailt_data = gson.toJson(data);
                        SpUtil.put(this, "dailt_data", dailt_data);
                        intent1.putExtra("size", data.size());
                        intent1.putExtra("special", special);
                        intent1.putExtra("intent_papertype", 65);
                        intent1.putExtra("endtime", endtime);
                        intent1.putExtra("hash_select_answers", hash_select_answers);
                        if (isContinue) {
                            intent1.putExtra("answerid", answerid);
                        } else {
                            intent1.putExtra("answerid", "");
                        }
                        startActivityForResult(intent1, 1000);
                    }
                } else {
                    // Default path: same hand-off as above, but the real paper type is passed
                    // instead of 65, and no special or endtime is sent.
                    Gson gson = new Gson();
                    String dailt_data = gson.toJson(data);
                    SpUtil.put(this, "dailt_data", dailt_data);
                    intent1.putExtra("hash_select_answers", hash_select_answers);
                    intent1.putExtra("size", data.size());
                    intent1.putExtra("intent_papertype", paper_type);
                    if (isContinue) {
                        intent1.putExtra("answerid", answerid);
                    } else {
                        intent1.putExtra("answerid", "");
                    }
                    startActivityForResult(intent1, 1000);
                }
                // In review mode with special "603", this screen closes right after opening the
                // answer sheet.
                if (special != null && !special.isEmpty() && special.equals("603")) {
                    if (isanswer_back) {
                        finish();
                    }
                }
                break;
            case R.id.iv_collect:
                // Toggles the collect state of the current question. is_type "2" is sent when it
                // is collected now and "1" when it is not, and hash_collects is flipped before the
                // response arrives.
                FormBody.Builder builder_collect = new FormBody.Builder();
                final String exampaper_questionid = data.get(selectPosition).getExampaper_questionid();
                builder_collect.add("question_id", exampaper_questionid);
                // The current answer is attached only when the map has entries. A missing key is
                // sent as "".
                if (hash_select_answers != null && hash_select_answers.size() != 0) {
                    String partId = data.get(selectPosition).getExampaper_paperid();
                    String model = data.get(selectPosition).getExampaper_model();
                    String questionid = data.get(selectPosition).getExampaper_questionid();
                    String currentnum = data.get(selectPosition).getExampaper_currentnum();
                    String answer = hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum);
                    builder_collect.add("answer", answer == null ? "" : answer);
                }
                if (!TextUtils.isEmpty(hash_collects.get(exampaper_questionid))) {
                    builder_collect.add("is_type", "2");
                    hash_collects.put(exampaper_questionid, "");
                } else {
                    builder_collect.add("is_type", "1");
                    hash_collects.put(exampaper_questionid, exampaper_questionid);
                }
                this.dialog.setMsg("请稍候...");
                this.dialog.showDialog();
                OkhttpUtil.postDataHttp(builder_collect, "http://m.quizbank.example/publicApp/Collect",
                        this, new BaseIF() {
                            @Override
                            public void getHttpData(String responseResult) {
                                DailyPracticeActivity.this.dialog.dismissDialog();
                                Gson gson = new Gson();
                                CollectBean collectBean = gson.fromJson(responseResult, CollectBean.class);
                                if (collectBean.getFlag().equals("1")) {
                                    new ToastUtil(DailyPracticeActivity.this, collectBean.getMsg());

                                    // The icon follows the already-flipped map. Example: a
                                    // question collected before the click now has "" in the map,
                                    // so the plain icon is shown.
                                    if (TextUtils.isEmpty(hash_collects.get(exampaper_questionid))) {
                                        ivCollect.setImageResource(
                                                R.drawable.shoucangshiti);
                                    } else {
                                        ivCollect.setImageResource(
                                                R.drawable.shoucangshiti_xuanzhong);
                                    }
                                }
                            }

                            @Override
                            public void requestError() {
                                // On error or logout the dialog closes, but hash_collects keeps
                                // the flipped value.
                                DailyPracticeActivity.this.dialog.dismissDialog();
                            }

                            @Override
                            public void nologin(String s) {
                                DailyPracticeActivity.this.dialog.dismissDialog();
                            }
                        });
                break;
            // Quit and save: review mode just closes. Otherwise the partial answers are posted
            // with status "1" and the screen closes when the response arrives.
            case R.id.tv_quiet:
                if (isanswer_back) {
                    finish();
                } else {
                    final MyProgressDialog dialog = new MyProgressDialog(this, "正在退出中," +
                            "请稍候...");
                    dialog.showDialog();
                    rlOrder.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                    LogUtil.e("hash_select_answers", "====" + hash_select_answers.size());
                    StringBuilder stringBuilder = new StringBuilder();
                    FormBody.Builder builder_submit = new FormBody.Builder();
                    builder_submit.add("exampaper_id", dataOutBean.getPaperinfo().getExampaper_id());

                    // Every page below maxPosition gets at least an empty entry, so visited pages
                    // are part of the saved set.
                    for (int i = 0; i < maxPosition; i++) {
                        String partId = data.get(i).getExampaper_paperid();
                        String model = data.get(i).getExampaper_model();
                        String questionid = data.get(i).getExampaper_questionid();
                        String currentnum = data.get(i).getExampaper_currentnum();
                        String answer = hash_select_answers.get(partId + "_" + model + "_" +
                                questionid + "_" +
                                currentnum);
                        if (TextUtils.isEmpty(answer)) {
                            hash_select_answers.put(partId + "_" + model + "_" +
                                    questionid + "_" +
                                    currentnum, "");
                        }
                    }

                    // Drops trailing unanswered entries unless every question has an entry.
                    // Example: 10 questions with entries for the first 4, where the 3rd and 4th
                    // are "", removes those two and stops at the 2nd, leaving 2 entries.
                    int size1 = hash_select_answers.size();
                    if (size1 != data.size() && size1 > 0) {
                        for (int i = size1 - 1; i >= 0; i--) {
                            String partId = data.get(i).getExampaper_paperid();
                            String model = data.get(i).getExampaper_model();
                            String questionid = data.get(i).getExampaper_questionid();
                            String currentnum = data.get(i).getExampaper_currentnum();
                            if (!TextUtils.isEmpty(hash_select_answers.get(partId + "_" +
                                    model + "_" + questionid + "_" + currentnum))) {
                                break;
                            } else {
                                hash_select_answers.remove(partId + "_" + model + "_" +
                                        questionid + "_" + currentnum);
                            }
                        }
                    }

                    // Builds the parameters JSON by hand for the first N questions, where N is the
                    // map size after trimming. Example: {"12_1_345_1":"A","12_1_346_2":""}. An
                    // empty map sends an empty string.
                    if (hash_select_answers.size() != 0) {
                        stringBuilder.append("{");
                    }
                    for (int i = 0; i < hash_select_answers.size(); i++) {
                        String partId = data.get(i).getExampaper_paperid();
                        String model = data.get(i).getExampaper_model();
                        String questionid = data.get(i).getExampaper_questionid();
                        String currentnum = data.get(i).getExampaper_currentnum();
                        String answer = hash_select_answers.get(partId + "_" + model + "_" +
                                questionid + "_" +
                                currentnum);
                        if (TextUtils.isEmpty(answer)) {
                            answer = "";
                        }
                        stringBuilder.append("\"" + partId + "_" + model + "_" +
                                questionid + "_" +
                                currentnum + "\":\"" + answer + "\"");
                        if (i != hash_select_answers.size() - 1) {
                            stringBuilder.append(",");
                        } else {
                            stringBuilder.append("}");
                        }
                    }

                    LogUtil.e("parameters", stringBuilder.toString());
                    builder_submit.add("parameters", stringBuilder.toString());
                    builder_submit.add("source", "13");
                    builder_submit.add("paper_type", paper_type + "");
                    builder_submit.add("starttime", startTimeStr);
                    builder_submit.add("times", second + "");
                    builder_submit.add("status", "1");
                    // Both branches send the same answer id.
                    if (isContinue) {
                        builder_submit.add("answerid", answerid);
                    } else {
                        builder_submit.add("answerid", answerid);
                    }
                    if (hash_select_answers.size() != 0) {
                        // For paper type 0 opened with examFrom, the partial answers are also
                        // written to GreenDao with commit_complete "0". A missing or "0" answer id
                        // is replaced by "answerid" plus the current milliseconds.
                        if (paper_type == 0 && !TextUtils.isEmpty(examFrom)) {
                            // 将未提交的答案存入本地数据库
                            TableOfMyAnswerBean myAnswerBean = new TableOfMyAnswerBean();
                            myAnswerBean.setParameters(stringBuilder.toString());
                            myAnswerBean.setExampaper_id(dataOutBean.getPaperinfo().getExampaper_id());
                            myAnswerBean.setStatus("1");
                            if (getIntent().hasExtra("answerid")) {
                                String answerid = getIntent().getStringExtra("answerid");
                                if (answerid.equals("0")) {
                                    myAnswerBean.setAnswer_id("answerid" + System.currentTimeMillis());
                                } else {
                                    myAnswerBean.setAnswer_id(answerid);
                                }
                            } else {
                                myAnswerBean.setAnswer_id("answerid" + System.currentTimeMillis());
                            }
                            myAnswerBean.setPaper_type(paper_type + "");
                            myAnswerBean.setStarttime(startTimeStr);
                            myAnswerBean.setCommit_complete("0");
                            // Usetime is stored as "mm:ss" from getTimeFromInt, e.g. 125 seconds
                            // becomes "02:05".
                            myAnswerBean.setUsetime(getTimeFromInt(second));
                            GreenDaoUtil.insertOrUpdataMyAnswerdata(myAnswerBean);
                        }
                    }

                    OkhttpUtil.postDataHttp(builder_submit, "http://m.quizbank.example/publicApp/SubmitAnswer",
                            this, new BaseIF() {
                                @Override
                                public void getHttpData(String responseResult) {
                                    Gson gson = new Gson();
                                    SubmitExamBean submitExamBean = gson.fromJson(responseResult, SubmitExamBean.class);
                                    if (submitExamBean.getFlag().equals("1")) {
                                        new ToastUtil(DailyPracticeActivity.this, "保存成功");
                                        if (!TextUtils.isEmpty(examFrom)) {
                                            EventBus.getDefault().post(new PaperRefreshEvent(true));
                                        }
                                    } else {
                                        new ToastUtil(DailyPracticeActivity.this, "保存失败");
                                    }
                                    dialog.dismissDialog();
                                    DailyPracticeActivity.this.finish();
                                }

                                @Override
                                public void requestError() {
                                    dialog.dismissDialog();
                                    DailyPracticeActivity.this.finish();
                                }

                                @Override
                                public void nologin(String s) {
                                    dialog.dismissDialog();
                                    Intent intent = new Intent(DailyPracticeActivity.this, Login_Activity.class);
                                    startActivity(intent);
                                }
                            });
                }
                break;
            // Closes the quit panel and goes back to the white status bar without saving.
            case R.id.tv_cancle:
                rlOrder.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
                break;
            case R.id.tv_submit:
                // Before submitting, paper type 0 with examFrom keeps a full local copy of the
                // answers. Every question is included, unanswered ones as "".
                if (paper_type == 0 && !TextUtils.isEmpty(examFrom)) {
                    StringBuilder sBuilder = new StringBuilder();
                    sBuilder.append("{");
                    // Unlike the quit path, this JSON covers all questions in data order, so its
                    // entry count always equals data.size().
                    for (int i = 0; i < data.size(); i++) {
                        String partId = data.get(i).getExampaper_paperid();
                        String model = data.get(i).getExampaper_model();
                        String questionid = data.get(i).getExampaper_questionid();
                        String currentnum = data.get(i).getExampaper_currentnum();
                        String answer = hash_select_answers.get(partId + "_" + model + "_" +
                                questionid + "_" +
                                currentnum);
                        if (TextUtils.isEmpty(answer)) {
                            answer = "";
                        }
                        sBuilder.append("\"" + partId + "_" + model + "_" +
                                questionid + "_" +
                                currentnum + "\":\"" + answer + "\"");
                        if (i != data.size() - 1) {
                            sBuilder.append(",");
                        } else {
                            sBuilder.append("}");
                        }
                    }
                    TableOfMyAnswerBean myAnswerBean = new TableOfMyAnswerBean();
                    myAnswerBean.setParameters(sBuilder.toString());
                    myAnswerBean.setExampaper_id(dataOutBean.getPaperinfo().getExampaper_id());
                    myAnswerBean.setStatus("1");
                    if (getIntent().hasExtra("answerid")) {
                        String answerid = getIntent().getStringExtra("answerid");
                        if (answerid.equals("0")) {
                            myAnswerBean.setAnswer_id("answerid" + System.currentTimeMillis());
                        } else {
                            myAnswerBean.setAnswer_id(answerid);
                        }
                    } else {
                        myAnswerBean.setAnswer_id("answerid" + System.currentTimeMillis());
                    }
                    myAnswerBean.setPaper_type(paper_type + "");
                    myAnswerBean.setStarttime(startTimeStr);
                    myAnswerBean.setCommit_complete("0");
                    GreenDaoUtil.insertOrUpdataMyAnswerdata(myAnswerBean);
                }
                rlSubmit.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
                // Status "0" is passed to submitViaNet as the "status" field, where the quit path
                // sends "1".
                setSubmitData("0");
                break;
            case R.id.tv_cancle_submit:
                rlSubmit.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
                break;
            case R.id.tv_restart:
                // Restart: cancels the pending reminder and clears all answers. Fragments are told
                // to reset, the pager returns to page 0 and the counter goes back to 0 while the
                // timer runnable keeps ticking.
                handler.removeCallbacks(remindRunnable);
                rlRemind.setVisibility(View.GONE);
                EventBus.getDefault().post(new ShortAnswerEvent(false));
                hash_select_answers.clear();
                LogUtil.e("hash_select_answers", hash_select_answers.size() + "???");
                viewpager.setCurrentItem(0);
                second = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Paper type 0 needs a network to submit. Offline, it opens a previously stored report for
     * this paper and answer id if GreenDao has one, and otherwise shows a toast. Special "603"
     * papers stop offline with a toast. Other paper types always go to submitViaNet.
     */
    private void setSubmitData(String status) {
        dialog.showDialog();
        if (paper_type == 0) {
            exampaperid = getIntent().getStringExtra("exampaperid");
            answerId = getIntent().getStringExtra("answerid");
            LogUtil.e(this.getClass().getSimpleName() + "  ", "exampaperid====" + exampaperid + "" +
                    "   answerId==" + answerId);
            if (NetMonitorUtil.isNetworkConnected(this)) {
                submitViaNet(status);
            } else {
                if (TextUtils.isEmpty(exampaperid)) {
                    dialog.dismissDialog();
                    new ToastUtil(this, "网络连败,请检查网络");
                } else {
                    if (special != null && !special.isEmpty() && special.equals("603")) {
                        dialog.dismissDialog();
                        new ToastUtil(this, "交卷失败，请连接网络");
                        return;
                    }
                    // A non-empty stored report means this attempt was already graded, so the
                    // report card can open without the network.
                    String reportResult = GreenDaoUtil.getReportResult(exampaperid, answerId);
                    if (TextUtils.isEmpty(reportResult)) {
                        dialog.dismissDialog();
                        new ToastUtil(this, "网络连接失败,请检查网络");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("exampaper_id", exampaperid);
                        intent.putExtra("answerid", answerId);
                        intent.putExtra("examname", exampapername);
                        intent.putExtra("usetime", getTimeFromInt(second));
                        intent.putExtra("intent_papertype", paper_type);
                        intent.setClass(this, ReportCardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }

        } else {
            submitViaNet(status);
        }

    }

    /**
     * 从网络提交答案
     */
    private void submitViaNet(String status) {
        // Posts every question's answer as one JSON string. Unanswered questions are sent as "",
        // so the server sees the whole paper.
        StringBuilder stringBuilder = new StringBuilder();
        FormBody.Builder builder_submit = new FormBody.Builder();
        builder_submit.add("exampaper_id", dataOutBean.getPaperinfo().getExampaper_id());
        stringBuilder.append("{");
        for (int i = 0; i < data.size(); i++) {
            String partId = data.get(i).getExampaper_paperid();
            String model = data.get(i).getExampaper_model();
            String questionid = data.get(i).getExampaper_questionid();
            String currentnum = data.get(i).getExampaper_currentnum();
            String answer = hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" +
                    currentnum);
            if (TextUtils.isEmpty(answer)) {
                answer = "";
            }
            stringBuilder.append("\"" + partId + "_" + model + "_" + questionid + "_" + currentnum +
                    "\":\"" + answer + "\"");
            if (i != data.size() - 1) {
                stringBuilder.append(",");
            } else {
                stringBuilder.append("}");
            }

        }
        builder_submit.add("parameters", stringBuilder.toString());
        builder_submit.add("source", "13");
        builder_submit.add("paper_type", paper_type + "");
        builder_submit.add("starttime", startTimeStr);
        builder_submit.add("times", second + "");
        builder_submit.add("status", status);
        // Answer id from loadData: empty for a new paper-type-0 attempt, or the re-answered
        // attempt's id.
        builder_submit.add("answerid", answerid);

        OkhttpUtil.postDataHttp(builder_submit, "http://m.quizbank.example/publicApp/SubmitAnswer",
                this, new BaseIF() {
                    @Override
                    public void getHttpData(String responseResult) {
                        Gson gson = new Gson();
                        final SubmitExamBean submitExamBean = gson.fromJson(responseResult, SubmitExamBean.class);
                        // Flag "1" with special "603" sets the "one_paper_sign" preference and
                        // opens the answer sheet. Other papers open the report card with the paper
                        // and answer ids the server returned.
                        if (submitExamBean.getFlag().equals("1")) {
                            if (special != null && !special.isEmpty() && special.equals("603")) {
                                if (!TextUtils.isEmpty(examFrom)) {
                                    EventBus.getDefault().post(new PaperRefreshEvent(true));
                                }
                                SpUtil.put(DailyPracticeActivity.this, "one_paper_sign", true);
                                Intent intent10 = new Intent(DailyPracticeActivity.this, DailyAnswerSheetActivity.class);
                                intent10.putExtra("intent_papertype", 65);
                                intent10.putExtra("exampaper_id", dataOutBean.getPaperinfo().getExampaper_id());
                                intent10.putExtra("examname", exampapername);
                                intent10.putExtra("endtime", endtime);
                                intent10.putExtra("isball", true);
                                startActivity(intent10);
                                finish();
                            } else {
                                new ToastUtil(DailyPracticeActivity.this, "交卷成功");
                                if (!TextUtils.isEmpty(examFrom)) {
                                    EventBus.getDefault().post(new PaperRefreshEvent(true));
                                }
                                SubmitDataBean data = submitExamBean.getData();
                                Intent intent = new Intent(DailyPracticeActivity.this, ReportCardActivity.class);
                                intent.putExtra("exampaper_id", "" + data.getExampaper_id());
                                intent.putExtra("answerid", "" + data.getAnswerid());
                                intent.putExtra("examname", tvHeadTitle.getText().toString());
                                intent.putExtra("intent_papertype", paper_type);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            // A failed submit keeps the screen open so the user can try again,
                            // while network errors and logout below close it.
                            new ToastUtil(DailyPracticeActivity.this, "交卷失败");
                        }
                        dialog.dismissDialog();
                    }

                    @Override
                    public void requestError() {
                        dialog.dismissDialog();
                        new ToastUtil(DailyPracticeActivity.this, "请连接网络");
                        finish();
                    }

                    @Override
                    public void nologin(String s) {
                        dialog.dismissDialog();
                        new ToastUtil(DailyPracticeActivity.this, "请先登录");
                        finish();
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showSubmitDialog() {
        // Shows the submit panel over the pager and tells the fragments to act on leaving the
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_700));
        }
        rlSubmit.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ShortAnswerEvent(true));
        // The "submit now" text needs one entry per question with no empty value. Example: 10
        // questions and 10 entries, one of them "", gives the unanswered-questions prompt.
        if (hash_select_answers.size() == data.size() && !hash_select_answers.containsValue("")) {
            tvSubmitContent.setText("立即交卷？");
        } else {
            tvSubmitContent.setText("还有试题未做，是否交卷？");
        }

    }

    /**
     * 将int型秒转为字符串形式
     */
    private String getTimeFromInt(int time) {
        // Formats seconds as zero-padded "mm:ss" with no hour field. 125 gives "02:05", 3725 gives
        // "62:05", and 0 or a negative value gives "00:00".
        String makeTimeString = "00:00";
        if (time > 0) {
            int minute = time / 60;
            int second = time % 60;
            String minuteString = minute >= 10 ? String.valueOf(minute) : "0" + String.valueOf(minute);
            String secondString = second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second);
            makeTimeString = minuteString + ":" + secondString;
        }
        return makeTimeString;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adds one second, redraws the clock and reposts itself every 1000 ms until onDestroy
            // removes it.
            second++;
            tvTime.setText(getTimeFromInt(second));
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Paper id used for the online PaperInfo request of paper type 0.
     */
    private String paper_exampaperid;

    @Override
    public void getHttpData(String responseResult) {
        // Shared result handler for every paper source; the loading dialog is closed first.
        dialog.dismissDialog();

        // Special "603" papers hide the collect button; all others show it.
        if (special != null && !special.isEmpty() && special.equals("603")) {
            ivCollect.setVisibility(View.GONE);
        } else {
            ivCollect.setVisibility(View.VISIBLE);
        }

        Gson gson = new Gson();
        DailyPracticeBean dailyPracticeBean = gson.fromJson(responseResult, DailyPracticeBean.class);
        if (dailyPracticeBean.getFlag().equals("1")) {
            // Only paper type 0 is stored. onEvent saves the raw JSON on a background thread,
            // which makes the offline path in loadData possible.
            if (paper_type == 0) {
                //保存到数据库
                EventBus.getDefault().post(new StoreExampapaerDataEvent(responseResult));
            }
            data = dailyPracticeBean.getData().getData();
            dataOutBean = dailyPracticeBean.getData();
            Map<String, String> answers = dailyPracticeBean.getData().getAnswer();
            // Resuming: the server time "mm:ss" becomes seconds, e.g. "03:20" gives 3*60+20 = 200.
            // The earlier answers are copied into the shared map before the fragments are built.
            if (answers != null && answers.size() > 0) {
                isContinue = true;
                String times = dailyPracticeBean.getData().getTimes();
                String[] split = times.split(":");
                int minute = Integer.parseInt(split[0]);
                int second1 = Integer.parseInt(split[1]);
                second = minute * 60 + second1;
                Iterator<Map.Entry<String, String>> iter = answers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> next = iter.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    LogUtil.e("key", key);
                    hash_select_answers.put(key, value);
                }
            }
            // Model "1" gets a single-choice page, "2" multiple-choice, "4" opinion and "6" short
            // answer. A question with any other model gets no page, which makes fragments shorter
            // than data.
            for (int i = 0; i < data.size(); i++) {
                String exampaper_model = data.get(i).getExampaper_model();
                if (exampaper_model.equals("1")) {
                    // The single-choice and opinion fragments also get the pager and their index,
                    // so they can move the pager themselves.
                    fragments.add(new SingleChoiceFragment(data.get(i), dataOutBean, viewpager,
                            hash_select_answers, i, isanswer_back));
                } else if (exampaper_model.equals("2")) {
                    fragments.add(new MultipleChoiceFragment(data.get(i), dataOutBean,
                            hash_select_answers, isanswer_back));
                } else if (exampaper_model.equals("4")) {
                    fragments.add(new OpinionFragment(data.get(i), dataOutBean, viewpager,
                            hash_select_answers, i, isanswer_back));
                } else if (exampaper_model.equals("6")) {
                    fragments.add(new ShortAnswerFragment(data.get(i), dataOutBean,
                            hash_select_answers, isanswer_back));
                }
            }
            MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(viewPagerAdapter);

            // Sets the first page and counter text. Review mode uses positions. A resumed attempt
            // opens the page after its answers, e.g. 3 answers of 10 opens index 3 and shows
            // "4/10". A fresh paper shows "1/10" when the first question's currentnum is "0", and
            // that currentnum otherwise.
            int size = data.size();
            String exampaper_currentnum = data.get(0).getExampaper_currentnum();
            String examper = "";
            if (isanswer_back) {
                if (positions != -1) {
                    viewpager.setCurrentItem(positions);
                    examper = (positions + 1) + "/" + size;
                    selectPosition = positions;
                }
            } else {
                if (answers != null && answers.size() > 0) {
                    // When every question is answered, the index equals data.size(). ViewPager
                    // limits it to the last page, and the counter shows "10/10" for 10 questions.
                    viewpager.setCurrentItem(answers.size());
                    rlRemind.setVisibility(View.VISIBLE);
                    handler.postDelayed(remindRunnable, 3000);
                }
                if (answers != null && answers.size() > 0) {
                    if (answers.size() < data.size()) {
                        examper = (answers.size() + 1) + "/" + size;
                    } else {
                        examper = (data.size()) + "/" + size;
                    }
                    selectPosition = viewpager.getCurrentItem();
                } else {
                    if (exampaper_currentnum.equals("0")) {
                        examper = (selectPosition + 1) + "/" + size;
                    } else {
                        examper = exampaper_currentnum + "/" + size;
                    }
                }
            }
            // Colors the text before "/" (the current number) with R.color.color_f94f4f.
            int i = examper.indexOf("/");
            SpannableStringBuilder builder = new SpannableStringBuilder(examper);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f94f4f));
            builder.setSpan(redSpan, 0, i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvExampaperNum.setText(builder);

            // Seeds hash_collects from the server's collected ids, then sets the collect icon for
            // the page shown first.
            for (final String collect : dataOutBean.getCollected()) {
                hash_collects.put(collect, collect);
            }
            String exampaper_questionid = data.get(selectPosition).getExampaper_questionid();
            if (!TextUtils.isEmpty(hash_collects.get(exampaper_questionid))) {
                ivCollect.setImageResource(R.drawable.shoucangshiti_xuanzhong);
            } else {
                ivCollect.setImageResource(R.drawable.shoucangshiti);
            }

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The offset reaches 0 while the user is still dragging on the last page only
                    // when the drag goes past the end. That gesture opens the submit panel, or on
                    // the first page shows a toast.
                    if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                        if (canJumpPage) {
                            if (!isanswer_back) {
                                showSubmitDialog();
                            }
                        }
                    } else if (isFirstPage && isDragPage && positionOffsetPixels == 0) {
                        new ToastUtil(DailyPracticeActivity.this, "这已经是第一题了");
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Tells the fragments a page change happened. The largest index seen goes to
                    // maxPosition, and the new page gets an empty answer entry if it has none.
                    EventBus.getDefault().post(new ShortAnswerEvent(true));
                    if (position > maxPosition) {
                        maxPosition = position;
                    }
                    selectPosition = position;
                    int size = fragments.size();
                    String exampaper_currentnum = data.get(0).getExampaper_currentnum();
                    String examper = "";
                    String exampaper_questionid = data.get(position).getExampaper_questionid();
                    //获取每道题的ID
                    String partId = data.get(position).getExampaper_paperid();
                    String model = data.get(position).getExampaper_model();
                    String questionid = data.get(position).getExampaper_questionid();
                    String currentnum = data.get(position).getExampaper_currentnum();

                    if (TextUtils.isEmpty(hash_select_answers.get(partId + "_" + model + "_" +
                            questionid + "_" +
                            currentnum))) {
                        hash_select_answers.put(partId + "_" + model + "_" +
                                questionid + "_" +
                                currentnum, "");
                    }
                    // The total here is fragments.size(), while getHttpData uses data.size(). They
                    // differ only when some question model gets no fragment.
                    if (exampaper_currentnum.equals("0")) {
                        examper = (selectPosition + 1) + "/" + size;
                    } else {
                        examper = data.get(position).getExampaper_currentnum() + "/" + size;
                    }
                    int i = examper.indexOf("/");
                    SpannableStringBuilder builder = new SpannableStringBuilder(examper);

                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f94f4f));
                    builder.setSpan(redSpan, 0, i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvExampaperNum.setText(builder);

                    // The icon is refreshed only when at least one question is marked in
                    // hash_collects.
                    if (hash_collects.size() > 0) {
                        if (!TextUtils.isEmpty(hash_collects.get(exampaper_questionid))) {
                            ivCollect.setImageResource(R
                                    .drawable.shoucangshiti_xuanzhong);
                        } else {
                            ivCollect.setImageResource(R.drawable.shoucangshiti);
                        }
                    }
                    // These flags feed the over-drag check in onPageScrolled.
                    isLastPage = position == data.size() - 1;
                    isFirstPage = position == 0;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only the dragging state counts, so settling or idle clears the flag.
                    isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                }
            });
            // 开始时间（秒）
            startTimeStr = String.valueOf(System.currentTimeMillis() / 1000);
            // The clock starts one second after the paper loads; elapsed time restored from the
            // server keeps counting up from its value.
            handler.postDelayed(runnable, 1000);
        } else {
            // A flag other than "1" means no questions: a toast is shown and the screen closes.
            new ToastUtil(this, "暂无试题");
            finish();
        }
    }


    /**
     * Network failure on the initial load: a toast is shown and the screen closes.
     */
    @Override
    public void requestError() {
        dialog.dismissDialog();
        new ToastUtil(this, "请先连接网络");
        finish();
    }

    /**
     * The server asked for login during the initial load: a toast is shown and the screen closes.
     */
    @Override
    public void nologin(String s) {
        dialog.dismissDialog();
        new ToastUtil(this, "请先登录");
        finish();
    }

    /**
     * Serves pages from the prebuilt fragments list instead of creating them in getItem, so page N
     * is always the N-th built fragment.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the answer sheet. A clickPosition other than -1 jumps to the
        // question picked there.
        if (data != null && requestCode == 1000) {
            int clickPosition = data.getIntExtra("clickPosition", -1);
            if (clickPosition != -1) {
                viewpager.setCurrentItem(clickPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the elapsed-time runnable so it cannot fire after the screen is gone.
        handler.removeCallbacks(runnable);
        handler = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // Same flow as the header back button: close the submit panel, else go to the answer sheet
        // in review mode, else show the quit panel. SpecialBackEvent(false) is posted in every
        // case.
        if (ActivityCollector.dailyActivities.size() > 0) {
            ActivityCollector.dailyActivities.remove(0);
        }
        if (rlSubmit.getVisibility() == View.VISIBLE) {
            rlSubmit.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } else {
            if (isanswer_back) {
                Intent intent2 = new Intent(this, DailyAnswerSheetActivity.class);
                intent2.putExtra("intent_papertype", 65);
                intent2.putExtra("exampaper_id", dataOutBean.getPaperinfo().getExampaper_id());
                intent2.putExtra("examname", tvHeadTitle.getText().toString());
                intent2.putExtra("isball", true);
                intent2.putExtra("endtime", endtime);
                startActivity(intent2);
                finish();
            } else {
                rlOrder.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_700));
                }
            }
        }
        EventBus.getDefault().post(new SpecialBackEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(StoreExampapaerDataEvent storeExampapaerDataEvent) {
        // Runs on an EventBus background thread, so writing the paper JSON to GreenDao does not
        // block the UI.
        String dailyPracticeBean = storeExampapaerDataEvent.getDailyPracticeBean();
        GreenDaoUtil.insertExampaperData(dailyPracticeBean);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSubmitEvent(SubmitEvent submitEvent) {
        // Lets other components open the submit panel. Only events whose isSubmit() is true have
        // an effect.
        if (submitEvent.isSubmit()) {
            showSubmitDialog();
        }
    }
}
