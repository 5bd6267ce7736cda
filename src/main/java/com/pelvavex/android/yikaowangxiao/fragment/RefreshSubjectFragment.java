/*
 * Shows the question-practice home screen. On every resume it reads the chosen exam type from the
 * stored user record, shows a progress dialog and starts a RefreshSubjectControl with this
 * fragment as its RefreshSubjectIF callback. A good reply goes to setRefreshSubjectData, which
 * fills the accuracy ring, rank, answer count, daily-practice line and special list. requestError
 * instead rebuilds the same screen from the reply cached in the local database, or shows zeros.
 * Both callbacks dismiss the dialog that onResume created, so onResume must run before either one.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.AnswerRecordActivity;
import com.pelvavex.android.yikaowangxiao.DailyPracticeActivity;
import com.pelvavex.android.yikaowangxiao.MyApplication;
import com.pelvavex.android.yikaowangxiao.MyCollectionSubjectActivity;
import com.pelvavex.android.yikaowangxiao.MyWrongSubjectActivity;
import com.pelvavex.android.yikaowangxiao.NoviceGuideActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.SelectExamTypeActivity;
import com.pelvavex.android.yikaowangxiao.adapter.RefreshSubjectAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectCommonBean;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectDataBean;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectSpecialBean;
import com.pelvavex.android.yikaowangxiao.bean.RefreshsubjectDailypaperBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfRefreshBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.control.RefreshSubjectControl;
import com.pelvavex.android.yikaowangxiao.interfaces.RefreshSubjectIF;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.view.CircleProgress;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.android.yikaowangxiao.view.MyScrollView;

import java.util.Calendar;
import java.util.List;

/**
 * 刷题精选页面
 *
 */
public class RefreshSubjectFragment extends BaseFragment implements RefreshSubjectIF {
    @BindView(R.id.examType)
    TextView examType;//考试类型
    @BindView(R.id.updateTime)
    TextView updateTime;//每日一练更新时间
    @BindView(R.id.answerNum)
    TextView answerNum;//已有人答题
    @BindView(R.id.listView)
    RecyclerView listView;//listview
    @BindView(R.id.correctRate)
    TextView correctRate;//正确率

    /**
     * Filled from the stored user record in onResume, and keeps its earlier value when no record
     * is found.
     */
    String examId = "";//考试种类id
    String examName = "";//考试种类
    private MyProgressDialog mDialog;

    /**
     * The cached reply row read in requestError; its data text is parsed as a RefreshSubjectBean.
     */
    private TableOfRefreshBean refreshData;
    @BindView(R.id.special)
    TextView special;
    @BindView(R.id.circleprogress)
    CircleProgress mCircleProgress1;
    @BindView(R.id.rl_rl)
    RelativeLayout rl_rl;
    @BindView(R.id.refresh_no_data_ll)
    LinearLayout refresh_no_data_ll;
    @BindView(R.id.my_scrollview_smooth)
    MyScrollView my_scrollview_smooth;
    @BindView(R.id.ranking)
    TextView ranking;
    @BindView(R.id.cumulativeAnswer)
    TextView cumulativeAnswer;

    private String spExamTypeId;
    private String spExamTypeName;
    /**
     * Read from preferences on each resume. When true, both onResume and requestError look records
     * up under the fixed key "111111" instead of the user's phone number.
     */
    private boolean tourise_this;

    @Override
    protected View initView() {
        getAndroidSDKVersion();
        View view = View.inflate(mActivity, R.layout.fragment_refresh_subject, null);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // These two preference values are overwritten below whenever a user record exists, which
        // keeps preferences in step with the database.
        spExamTypeName = (String) SpUtil.get(mActivity, "exam_type_name", "");//考试类别名称
        spExamTypeId = (String) SpUtil.get(mActivity, "exam_type_id", "");//考试类别ID
        tourise_this = (boolean) SpUtil.get(mActivity, "tourise_this", false);
        // The visitor and signed-in paths differ only in the lookup key. If no record exists,
        // examId, examName and the exam-type label keep their earlier values.
        if (tourise_this) {//游客，查本地
            TableOfUserinfoBean userData = GreenDaoUtil.getUserData("111111");
            if (null != userData){
                examId = userData.getExamId();
                examName = userData.getExamName();
                SpUtil.put(mActivity, "exam_type_name", examName);
                SpUtil.put(mActivity, "exam_type_id", examId);
                examType.setText(examName);
            }
        }else {
            TableOfUserinfoBean userData = GreenDaoUtil.getUserData(UserDataUtil.getPhone(mActivity));
            if (null != userData){
                examId = userData.getExamId();
                examName = userData.getExamName();
                SpUtil.put(mActivity, "exam_type_name", examName);
                SpUtil.put(mActivity, "exam_type_id", examId);
                examType.setText(examName);
            }
        }
        // Dismisses any dialog from an earlier resume before the field is replaced, so that dialog
        // is not left on screen with no reference to it.
        if (mDialog != null) {
            mDialog.dismissDialog();
        }
        // Both branches show a new dialog and start a new request on every resume; only the first
        // one also sets the shared refreshFragmentFirst flag to 1.
        if (MyApplication.refreshFragmentFirst == 0) {
            mDialog = new MyProgressDialog(mActivity);
            mDialog.showDialog();
            // Passes this fragment as the RefreshSubjectIF. setRefreshSubjectData and requestError
            // each call mDialog.dismissDialog, so mDialog must be set before this call.
            new RefreshSubjectControl(mActivity, this, "");
            MyApplication.refreshFragmentFirst = 1;
        }else {
            mDialog = new MyProgressDialog(mActivity);
            mDialog.showDialog();
            new RefreshSubjectControl(mActivity, this, "");
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Exam-type selection opens with no checks. The other four entries need a network connection
     * first, and without one they only show a toast.
     */
    @OnClick({R.id.examType, R.id.myError, R.id.historyRecord, R.id.myCollection, R.id.dayExercise})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.examType://选择考类
                intent.setClass(mActivity, SelectExamTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.myError://我的错题
                if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                    intent.setClass(mActivity, MyWrongSubjectActivity.class);
                    startActivity(intent);
                } else {
                    new ToastUtil(mActivity, "请检查网络设置");
                }
                break;
            case R.id.historyRecord://历史记录
                if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                    intent.setClass(mActivity, AnswerRecordActivity.class);
                    startActivity(intent);
                } else {
                    new ToastUtil(mActivity, "请检查网络设置");
                }
                break;
            case R.id.myCollection://我的收藏
                if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                    intent.setClass(mActivity, MyCollectionSubjectActivity.class);
                    startActivity(intent);
                } else {
                    new ToastUtil(mActivity, "请检查网络设置");
                }
                break;
            case R.id.dayExercise://每日一练
                if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                    // The stored value defaults to "-1". While is_first_daily holds "-1" or is
                    // unset, the tap opens the novice guide with isDaily set to "true" instead of
                    // the daily practice.
                    Object isFirstDaily = SpUtil.get(mActivity, "is_first_daily", "-1");
                    if (isFirstDaily.equals("-1")){
                        Intent intent1 = new Intent(mActivity, NoviceGuideActivity.class);
                        intent1.putExtra("isDaily", "true");
                        startActivity(intent1);
                    }else {
                        // Starts daily practice through the activity's actionStart helper, passing
                        // 2, two empty strings and the title 每日一练.
                        DailyPracticeActivity.actionStart(mActivity, 2, "", "", "每日一练");
                    }
                } else {
                    new ToastUtil(mActivity, "请检查网络设置");
                }
                break;
        }
    }

    //获得设备的版本号
    public int getAndroidSDKVersion() {

        int version = Integer.valueOf(Build.VERSION.SDK_INT);

        switch (version) {
            case 16:
                version = 16;
                break;
            case 17:
                version = 17;
                break;
            case 18:
                version = 18;
                break;
            case 19:
                version = 19;
                break;
        }
        return version;
    }

    /**
     * Handles a failed request by falling back to the last reply saved in the local database,
     * using the same user key as onResume.
     */
    @Override
    public void requestError() {
        mDialog.dismissDialog();
        // Calendar.MONTH counts from 0, hence the +1: a March reading of 2 becomes 3. The date
        // text is not zero-padded, so that month shows as 3 rather than 03.
        Calendar calendar = Calendar.getInstance();
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (tourise_this) {
            refreshData = GreenDaoUtil.getRefreshData("111111");
        } else {
            refreshData = GreenDaoUtil.getRefreshData(UserDataUtil.getPhone(mActivity));
        }

        if (refreshData != null){
            Gson gson = new Gson();
            // Gson returns null for null or empty cached data, so that case, like cached data that
            // can't be read, falls to the all-zero display below instead of reaching
            // setRefreshSubjectData.
            RefreshSubjectBean mRefreshSubjectBean = null;
            try {
                mRefreshSubjectBean = gson.fromJson(refreshData.getData(), RefreshSubjectBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (mRefreshSubjectBean != null){
                // A cached reply goes through the same rendering as a live one, including its flag
                // check. A cached flag other than "1" therefore still shows the 数据请求失败 toast.
                setRefreshSubjectData(mRefreshSubjectBean);
            }else {
                rl_rl.setVisibility(View.GONE);
                refresh_no_data_ll.setVisibility(View.VISIBLE);
                answerNum.setText("已有0个小伙伴作答");
                updateTime.setText(year+"年"+month+"月"+day+"日"+"更新");
                correctRate.setText(Html.fromHtml("<b>"+"0"+"</b>"+"%"));
                mCircleProgress1.setValue(0);
                ranking.setText("总排名:"+"0");
                cumulativeAnswer.setText("累计答题"+"0"+"道");
            }
        }else {
            // With no cached row the screen shows the same zero display as for an unreadable one.
            answerNum.setText("已有0个小伙伴作答");
            updateTime.setText(year+"年"+month+"月"+day+"日"+"更新");
            rl_rl.setVisibility(View.GONE);
            refresh_no_data_ll.setVisibility(View.VISIBLE);
            correctRate.setText(Html.fromHtml("<b>"+"0"+"</b>"+"%"));
            mCircleProgress1.setValue(0);
            ranking.setText("总排名:"+"0");
            cumulativeAnswer.setText("累计答题"+"0"+"道");
        }
    }

    /**
     * Renders a reply. A flag of "1" means usable data; any other flag shows zeros, hides the list
     * and toasts a request failure. Within a flag-1 reply, each missing or empty part falls back
     * to its own zero or to today's date, independently of the other parts.
     */
    @Override
    public void setRefreshSubjectData(RefreshSubjectBean refreshSubjectBean) {
        mDialog.dismissDialog();
        // Stores today's date in fields so every fallback branch below uses the same date text.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        if (TextUtils.equals("1",refreshSubjectBean.getFlag())) {
            RefreshSubjectCommonBean refreshSubjectCommonBean = refreshSubjectBean.getData();
            // With no data object at all, every figure shows zero and the special list is hidden.
            if (refreshSubjectCommonBean == null){//所有数据为空

                correctRate.setText(Html.fromHtml("<b>"+"0"+"</b>"+"%"));
                mCircleProgress1.setValue(0);
                ranking.setText("总排名:"+"0");
                cumulativeAnswer.setText("累计答题"+"0"+"道");

                updateTime.setText(year+"年"+month+"月"+day+"日"+"更新");
                answerNum.setText("已有0个小伙伴作答");
                rl_rl.setVisibility(View.GONE);
                refresh_no_data_ll.setVisibility(View.VISIBLE);
            }else {
                RefreshSubjectDataBean refreshSubjectDataBean = refreshSubjectCommonBean.getData();
                if (refreshSubjectDataBean != null) {//获取成绩数据
                    String accuracy = refreshSubjectDataBean.getAccuracy();//正确率
                    // The accuracy must be a numeric string, because Float.parseFloat throws
                    // NumberFormatException otherwise. The label shows the rounded value while the
                    // ring gets the exact one: "87.6" shows as a bold 88% and sets the ring to
                    // 87.6.
                    if (accuracy != null && !accuracy.isEmpty()) { //解析出accuracy正确率，让圆弧进度条显示正确率
                        int value = Math.round(Float.parseFloat(refreshSubjectDataBean.getAccuracy()));
                        correctRate.setText(Html.fromHtml("<b>" + value + "</b>" + "%"));
                        mCircleProgress1.setValue(Float.parseFloat(refreshSubjectDataBean.getAccuracy()));
                    }else {
                        correctRate.setText(Html.fromHtml("<b>"+"0"+"</b>"+"%"));
                        mCircleProgress1.setValue(0);
                    }
                    String rank = refreshSubjectDataBean.getRank();//排名
                    // Rank and total are shown as the received text without parsing, so any
                    // non-empty string appears exactly as sent.
                    if (rank != null && !rank.isEmpty()){
                        ranking.setText("总排名:"+refreshSubjectDataBean.getRank());
                    }else {
                        ranking.setText("总排名:"+"0");
                    }

                    String total = refreshSubjectDataBean.getTotal();//总答题数
                    if (total != null && !total.isEmpty()){
                        cumulativeAnswer.setText("累计答题"+refreshSubjectDataBean.getTotal()+"道");
                    }else {
                        cumulativeAnswer.setText("累计答题"+"0"+"道");
                    }
                }else {//成绩数据为空
                    correctRate.setText(Html.fromHtml("<b>"+"0"+"</b>"+"%"));
                    mCircleProgress1.setValue(0);
                    ranking.setText("总排名:"+"0");
                    cumulativeAnswer.setText("累计答题"+"0"+"道");
                }
                RefreshsubjectDailypaperBean refreshsubjectDailypaperBean = refreshSubjectCommonBean.getDailypaper();
                if (refreshsubjectDailypaperBean != null) {//今日一练
                    String rname = refreshsubjectDailypaperBean.getRname();//题更新时间
                    // A non-empty rname replaces the whole update line. The server text is shown
                    // without the 更新 suffix that the date fallback adds.
                    if (rname != null && !rname.isEmpty()){
                        updateTime.setText(refreshsubjectDailypaperBean.getRname());
                    }else {
                        updateTime.setText(year+"年"+month+"月"+day+"日"+"更新");
                    }

                    String total = refreshsubjectDailypaperBean.getTotal();//作答人数
                    if (total != null && !total.isEmpty()){
                        answerNum.setText("已有" + refreshsubjectDailypaperBean.getTotal() + "个小伙伴作答");
                    }else {
                        answerNum.setText("已有0个小伙伴作答");
                    }
                }else {
                    updateTime.setText(year+"年"+month+"月"+day+"日"+"更新");
                    answerNum.setText("已有0个小伙伴作答");
                }
                List<RefreshSubjectSpecialBean> specialBeans = refreshSubjectCommonBean.getSpecial();
                // A non-empty list swaps the empty-state view for the list and builds a new
                // adapter on each call. A null or empty list shows the empty-state view instead.
                if (specialBeans != null && specialBeans.size() != 0) {
                    rl_rl.setVisibility(View.VISIBLE);
                    refresh_no_data_ll.setVisibility(View.GONE);
                    refreshSubjectAdapter = new RefreshSubjectAdapter(mActivity, specialBeans);
                    listView.setAdapter(refreshSubjectAdapter);
                    listView.setLayoutManager(new LinearLayoutManager(mActivity));
                }else {
                    rl_rl.setVisibility(View.GONE);
                    refresh_no_data_ll.setVisibility(View.VISIBLE);
                }
            }
        }else {
            updateTime.setText(year+"年"+month+"月"+day+"日"+"更新");
            rl_rl.setVisibility(View.GONE);
            refresh_no_data_ll.setVisibility(View.VISIBLE);
            answerNum.setText("已有0个小伙伴作答");

            correctRate.setText(Html.fromHtml("<b>"+"0"+"</b>"+"%"));
            mCircleProgress1.setValue(0);
            ranking.setText("总排名:"+"0");
            cumulativeAnswer.setText("累计答题"+"0"+"道");

            new ToastUtil(mActivity, "数据请求失败");
        }
    }

    /**
     * Set only when the special list is non-empty, and replaced on each such render.
     */
    private RefreshSubjectAdapter refreshSubjectAdapter;
    /**
     * Refreshed at the start of each setRefreshSubjectData call; requestError uses its own local
     * date values instead.
     */
    private Calendar calendar;
    private int day;
    private int year;
    private int month;

}
