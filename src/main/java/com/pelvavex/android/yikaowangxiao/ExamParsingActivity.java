/*
 * Shows question explanations one per page in a ViewPager, for a test report (paper_type 0 to 2),
 * the wrong-question book (3) or favourites (4). The static action methods put the mode and ids
 * into the intent, and loadData picks the request from paper_type. getHttpData fills data and
 * builds the pager, and showNum keeps the "current/total" counter in step. In modes 3 and 4, the
 * delete button removes the current question on the server, drops its page and posts EventBus
 * events with the remaining count. The answer sheet is opened for a result so a tapped question
 * can be jumped to.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.CollectBean;
import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;
import com.pelvavex.android.yikaowangxiao.bean.DeleteCollectEvent;
import com.pelvavex.android.yikaowangxiao.bean.DeleteCollectKnowledgeEvent;
import com.pelvavex.android.yikaowangxiao.bean.DeleteErrorEvent;
import com.pelvavex.android.yikaowangxiao.bean.DeleteErrorKnowledgeEvent;
import com.pelvavex.android.yikaowangxiao.bean.ExamParsingBean;
import com.pelvavex.android.yikaowangxiao.fragment.MultipleChoiceParsingFragment;
import com.pelvavex.android.yikaowangxiao.fragment.OpinionParsingFragment;
import com.pelvavex.android.yikaowangxiao.fragment.SingleParsingFragment;
import com.pelvavex.android.yikaowangxiao.utils.NetConfig;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 试题解析：答题报告的全部/错题解析（paper_type 0~2），错题本（3，可删除错题）与收藏（4，可取消收藏）的浏览
 */
public class ExamParsingActivity extends BaseActivity implements BaseIF {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_exampaper_num)
    TextView tvExampaperNum;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private MyProgressDialog dialog;
    /**
     * Read from the "intent_papertype" extra in loadData, -1 if absent; 3 and 4 turn on deletion
     * and choose the delete URL.
     */
    private int paper_type;
    private String pid_id;
    private ExamParsingBean parsingBean;
    /**
     * Backing list for the pager adapter and the counter; its indexes are the page positions.
     */
    private ArrayList<DataWrongBean> data = new ArrayList<>();

    /**
     * type "2" 全部解析，"1" 只看错题
     */
    public static void actionReportParse(Context context, int paper_type, int position, String answerid, String exampaper_id,
                                         String type, String usetime, String name) {
        // loadData later sends exampaper_id, answerid and type to the report explanation URL, and
        // position picks the starting page.
        Intent intent = new Intent(context, ExamParsingActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("position", position);
        intent.putExtra("answerid", answerid);
        intent.putExtra("exampaper_id", exampaper_id);
        intent.putExtra("type", type);
        intent.putExtra("usetime", usetime);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * paper_type 3 错题，4 收藏
     */
    public static void actionECParse(Context context, int paper_type, String pid_id, String position, String name) {
        Intent intent = new Intent(context, ExamParsingActivity.class);
        intent.putExtra("intent_papertype", paper_type);
        intent.putExtra("pid_id", pid_id);
        // Parsed here, so a non-numeric position string throws NumberFormatException before the
        // screen is started.
        intent.putExtra("position", Integer.parseInt(position));
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exam_parsing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Asks for dark status bar icons to suit the light header.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tvHeadTitle.setText(getIntent().getStringExtra("name"));
        // Keeps the counter right after swipes and after setCurrentItem calls that change the
        // page.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        paper_type = intent.getIntExtra("intent_papertype", -1);
        pid_id = intent.getStringExtra("pid_id");
        dialog = new MyProgressDialog(this);
        dialog.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        // Modes 3 and 4 both look up by pid_id and differ only in URL and button text; every other
        // mode is a report explanation.
        if (paper_type == 3 || paper_type == 4) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText(paper_type == 3 ? "删除" : "取消收藏");
            builder.add("pid_id", pid_id);
            OkhttpUtil.postDataHttp(builder, paper_type == 3 ? NetConfig.ERROR_KNOWLEDGE_LOOK_URL : NetConfig.COLLECT_KNOWLEDGE_LOOK_URL, this, this);
        } else {
            tvDelete.setVisibility(View.GONE);
            builder.add("exampaper_id", intent.getStringExtra("exampaper_id"));
            builder.add("answerid", intent.getStringExtra("answerid"));
            builder.add("type", intent.getStringExtra("type"));
            OkhttpUtil.postDataHttp(builder, NetConfig.EXAM_PARSING_URL, this, this);
        }
    }

    @Override
    public void getHttpData(String responseResult) {
        dialog.dismissDialog();
        // Kept in a field because the pager adapter reads the paper images from it.
        parsingBean = new Gson().fromJson(responseResult, ExamParsingBean.class);
        // A flag other than "1", or null or empty data, shows "no data" and closes the screen, so
        // the pager never exists with zero pages.
        if ("1".equals(parsingBean.getFlag()) && parsingBean.getData() != null && parsingBean.getData().size() > 0) {
            data.addAll(parsingBean.getData());
            viewpager.setAdapter(new ParsingPagerAdapter(getSupportFragmentManager()));
            // The starting page is clamped to the last item, e.g. position 7 with 5 questions
            // opens index 4.
            viewpager.setCurrentItem(Math.min(getIntent().getIntExtra("position", 0), data.size() - 1));
            showNum();
        } else {
            new ToastUtil(this, "暂无数据");
            finish();
        }
    }

    @Override
    public void requestError() {
        dialog.dismissDialog();
        new ToastUtil(this, "网络连接失败,请检查网络");
        finish();
    }

    /**
     * A not-logged-in reply closes the screen without a message.
     */
    @Override
    public void nologin(String msg) {
        dialog.dismissDialog();
        finish();
    }

    private void showNum() {
        // Shows the 1-based position, e.g. index 2 of 10 gives "3/10", and stays blank when data
        // is empty.
        tvExampaperNum.setText(data.isEmpty() ? "" : (viewpager.getCurrentItem() + 1) + "/" + data.size());
    }

    @OnClick({R.id.iv_head_back, R.id.tv_answer_sheet, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_answer_sheet:
                if (data.isEmpty()) {
                    break;
                }
                // One entry per question: the key joins paper id, model, question id and current
                // number with underscores (e.g. "12_2_345_3"), and the value is the user's answer.
                HashMap<String, String> answers = new HashMap<>();
                for (DataWrongBean bean : data) {
                    answers.put(bean.getWrongtopic_paperid() + "_" + bean.getWrongtopic_model() + "_" + bean.getWrongtopic_questionid()
                            + "_" + bean.getWrongtopic_currentnum(), bean.getUser_correctanswer());
                }
                // Started for a result with request code 1000, which onActivityResult checks
                // before reading the tapped position.
                Intent intent = new Intent(this, DailyAnswerSheetActivity.class);
                intent.putExtra("intent_papertype", -2);
                intent.putExtra("hash_select_answers", answers);
                intent.putExtra("data", data);
                intent.putExtra("title_name", tvHeadTitle.getText().toString());
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_delete:
                if (data.isEmpty()) {
                    break;
                }
                deleteCurrent();
                break;
        }
    }

    /**
     * 删除当前错题或取消收藏当前题，成功后去掉这一页并通知列表更新题数
     */
    private void deleteCurrent() {
        // Captured now because the page can change before the reply arrives; the reply removes
        // this index.
        final int position = viewpager.getCurrentItem();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("question_id", data.get(position).getWrongtopic_questionid());
        String url = NetConfig.ERROR_DELETE_URL;
        // Favourites use the collect URL with is_type "2" added; the wrong-question mode uses the
        // delete URL with only question_id.
        if (paper_type == 4) {
            builder.add("is_type", "2");
            url = NetConfig.COLLECT_URL;
        }
        dialog.showDialog();
        OkhttpUtil.postDataHttp(builder, url, this, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                dialog.dismissDialog();
                CollectBean bean = new Gson().fromJson(responseResult, CollectBean.class);
                // The server message is shown whether or not the delete succeeded.
                new ToastUtil(ExamParsingActivity.this, bean.getMsg());
                if (!"1".equals(bean.getFlag())) {
                    return;
                }
                // Only a flag of "1" gets here; the posted count is the number left after removal,
                // e.g. 5 questions become "4".
                data.remove(position);
                String num = data.size() + "";
                // Two events are posted for each mode, each with the remaining count and pid_id,
                // so subscribers of either event type can update their counts.
                if (paper_type == 3) {
                    EventBus.getDefault().post(new DeleteErrorKnowledgeEvent(num, pid_id));
                    EventBus.getDefault().post(new DeleteErrorEvent(num, pid_id));
                } else {
                    EventBus.getDefault().post(new DeleteCollectKnowledgeEvent(num, pid_id));
                    EventBus.getDefault().post(new DeleteCollectEvent(num, pid_id));
                }
                // Removing the last question closes the screen; otherwise notifyDataSetChanged,
                // together with POSITION_NONE, rebuilds the pages so the next question moves into
                // the removed one's place.
                if (data.isEmpty()) {
                    finish();
                } else {
                    viewpager.getAdapter().notifyDataSetChanged();
                    showNum();
                }
            }

            @Override
            public void requestError() {
                dialog.dismissDialog();
                new ToastUtil(ExamParsingActivity.this, "网络连接失败,请检查网络");
            }

            @Override
            public void nologin(String msg) {
                dialog.dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null && requestCode == 1000) {
            int clickPosition = intent.getIntExtra("clickPosition", -1);
            // A missing or out-of-range clickPosition (default -1) leaves the pager where it is.
            if (clickPosition >= 0 && clickPosition < data.size()) {
                viewpager.setCurrentItem(clickPosition);
            }
        }
    }

    /**
     * Builds pages from data on demand; FragmentStatePagerAdapter destroys pages far from the
     * current one and keeps only their saved state.
     */
    class ParsingPagerAdapter extends FragmentStatePagerAdapter {

        ParsingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DataWrongBean bean = data.get(position);
            // Model "2" gets the multiple-choice page, "4" the opinion page, and any other value,
            // including null, the single-choice page.
            if ("2".equals(bean.getWrongtopic_model())) {
                return new MultipleChoiceParsingFragment(bean, parsingBean.getExampaper_img());
            } else if ("4".equals(bean.getWrongtopic_model())) {
                return new OpinionParsingFragment(bean, parsingBean.getExampaper_img());
            }
            return new SingleParsingFragment(bean, parsingBean.getExampaper_img());
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so after a deletion pages are recreated from the shorter list
            // instead of showing stale fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Read live from data, so a removal changes the page count once notifyDataSetChanged
            // runs.
            return data.size();
        }
    }
}
