/*
 * Shows one single-choice question inside an exam ViewPager: optional collapsible material, a
 * colored type tag before the title, and one tappable row per option. Answers go into a map shared
 * with the rest of the exam, under a key built from paper, model, question and number, and
 * lazyLoad repaints the option highlights from that map. Tapping an option stores it, then either
 * pages forward or, on the last position, posts SubmitEvent. Once isanswer_back is set, taps only
 * show a toast.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.bean.DataBean;
import com.pelvavex.android.yikaowangxiao.bean.DataOutBean;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperContentBean;
import com.pelvavex.android.yikaowangxiao.event.SubmitEvent;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 单选题页面：选中一项即保存并翻到下一题，最后一题时请求交卷
 */
@SuppressLint("ValidFragment")
public class SingleChoiceFragment extends BaseFragment {

    @BindView(R.id.iv_material)
    ImageView ivMaterial;
    @BindView(R.id.rl_material)
    RelativeLayout rlMaterial;
    @BindView(R.id.view_material_line)
    View viewMaterialLine;
    @BindView(R.id.tv_material)
    MTextView tvMaterial;
    @BindView(R.id.ll_material_content)
    LinearLayout llMaterialContent;
    @BindView(R.id.ll_choice)
    LinearLayout llChoice;
    @BindView(R.id.tv_question_title)
    MTextView tvQuestionTitle;
    @BindView(R.id.tv_open_close_material)
    TextView tvOpenCloseMaterial;
    private DataBean dataBean;
    private DataOutBean data;
    private ViewPager viewpager;
    /**
     * Shared with the caller; this page only writes under its own key, so entries for other
     * questions stay untouched.
     */
    private HashMap<String, String> hash_select_answers;
    /**
     * Index of this page in data.getData(); a value equal to size minus one marks the last
     * question.
     */
    private int position;
    /**
     * When true, the paper has already been submitted and option taps are refused.
     */
    private boolean isanswer_back;
    private boolean isOpenMaterial;
    /**
     * Set at the end of loadData, so setUserVisibleHint never repaints before the option views
     * exist.
     */
    private boolean isPrepare;
    private String key;
    /**
     * Option letter views, in the same order as the option rows; their tags hold the raw option
     * names.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();

    public SingleChoiceFragment(DataBean dataBean, DataOutBean data, ViewPager viewpager, HashMap<String, String> hash_select_answers, int position, boolean isanswer_back) {
        this.dataBean = dataBean;
        this.data = data;
        this.viewpager = viewpager;
        this.hash_select_answers = hash_select_answers;
        this.position = position;
        this.isanswer_back = isanswer_back;
    }

    @Override
    protected View initView() {
        return View.inflate(mActivity, R.layout.fragment_single_choice, null);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Joins paper id, model, question id and current number with underscores, e.g.
        // "12_1_345_3". lazyLoad and the click handler must use this same key.
        key = dataBean.getExampaper_paperid() + "_" + dataBean.getExampaper_model() + "_" + dataBean.getExampaper_questionid() + "_" + dataBean.getExampaper_currentnum();
        // Material starts collapsed; onClick toggles it.
        llMaterialContent.setVisibility(View.GONE);
        // Hides the whole material bar only when both the material text and the material image are
        // empty.
        if (TextUtils.isEmpty(dataBean.getExampaper_material()) && TextUtils.isEmpty(dataBean.getExampaper_material_img())) {
            rlMaterial.setVisibility(View.GONE);
            viewMaterialLine.setVisibility(View.GONE);
        } else {
            tvMaterial.setContent("", dataBean.getExampaper_material(), dataBean.getExampaper_material_img(), data.getExampaper_img());
        }
        // With typename 单选题 the head is "[单选题]  ". Only its first 5 characters are colored; the
        // two trailing spaces stay plain.
        String typename = "[" + dataBean.getExampaper_typename() + "]";
        SpannableString head = new SpannableString(typename + "  ");
        head.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_26bdf8)), 0, typename.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvQuestionTitle.setContent(head, dataBean.getExampaper_title(), dataBean.getExampaper_titleimg(), data.getExampaper_img());
        // Clearing both lists keeps a repeated loadData from duplicating the option rows.
        textViews.clear();
        llChoice.removeAllViews();
        for (final ExampaperContentBean content : dataBean.getExampaper_content()) {
            View view = View.inflate(mActivity, R.layout.item_multiple_answer, null);
            TextView tvChoice = (TextView) view.findViewById(R.id.tv_choice);
            // Option names are numbers counted from 1: "1" gives A and "3" gives C. A non-numeric
            // name makes parseInt throw.
            tvChoice.setText(String.valueOf((char) ('A' + Integer.parseInt(content.getExampaper_selectname()) - 1)));
            // The tag keeps the raw name, which is what the answer map stores and what lazyLoad
            // compares.
            tvChoice.setTag(content.getExampaper_selectname());
            ((MTextView) view.findViewById(R.id.tv_answer_content)).setContent("", content.getExampaper_selecttitle(),
                    content.getExampaper_selecttitleimg(), data.getExampaper_img());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isanswer_back) {
                        new ToastUtil(mActivity, "您已经提交该试卷，无法对试卷进行修改");
                        return;
                    }
                    // The answer is stored before lazyLoad so the tapped option lights up at once.
                    // A previous choice is overwritten because the key is the same.
                    hash_select_answers.put(key, content.getExampaper_selectname());
                    lazyLoad();
                    // With 20 questions, positions 0 to 18 page forward, and position 19 asks for
                    // submission instead.
                    if (position != data.getData().size() - 1) {
                        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    } else {
                        EventBus.getDefault().post(new SubmitEvent(true));
                    }
                }
            });
            textViews.add(tvChoice);
            llChoice.addView(view);
        }
        // Paints any answer already in the map, for example when the page is rebuilt.
        lazyLoad();
        isPrepare = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repaints when the page becomes visible, because the shared map may have changed while it
        // was off screen. isPrepare and isAdded guard against views that are not bound yet.
        if (isVisibleToUser && isPrepare && isAdded()) {
            lazyLoad();
        }
    }

    /**
     * 按已存的答案标出选中项
     */
    private void lazyLoad() {
        // A null from the map means no answer yet; it matches no tag, so every option is drawn
        // unselected.
        String preAnswer = hash_select_answers.get(key);
        for (TextView tvChoice : textViews) {
            if (TextUtils.equals(preAnswer, (String) tvChoice.getTag())) {
                tvChoice.setTextColor(Color.WHITE);
                tvChoice.setBackgroundResource(R.drawable.tihao_danxuan_xuanzhong);
            } else {
                tvChoice.setTextColor(getResources().getColor(R.color.color_6));
                tvChoice.setBackgroundResource(R.drawable.tihao_danxuan);
            }
        }
    }

    @OnClick(R.id.ll_open_close_material)
    public void onClick() {
        // Only flips visibility, label and icon; the material content itself was set once in
        // loadData.
        isOpenMaterial = !isOpenMaterial;
        tvOpenCloseMaterial.setText(isOpenMaterial ? "收起材料" : "打开材料");
        ivMaterial.setImageResource(isOpenMaterial ? R.drawable.shouqicailiao : R.drawable.dakaicailiao);
        llMaterialContent.setVisibility(isOpenMaterial ? View.VISIBLE : View.GONE);
    }
}
