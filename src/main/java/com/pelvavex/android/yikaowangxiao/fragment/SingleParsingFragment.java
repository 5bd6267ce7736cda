/*
 * Renders the explanation of one answered question from a DataWrongBean: material, a colored type
 * tag with the title, the option list, both answers and the explanation text. loadData fills the
 * fixed parts and then calls showAnswers, which subclasses override to draw answers their own way.
 * answerOf and letters are shared helpers that turn possibly null, comma-separated option numbers
 * into display letters.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperImgBean;
import com.pelvavex.android.yikaowangxiao.bean.WrongtopicContentBean;
import com.pelvavex.android.yikaowangxiao.view.MTextView;

import java.util.Arrays;
import java.util.List;

/**
 * 单选题解析页：题干、材料、选项（正确答案与答错的选项标色）、正确答案、用户答案和解析
 */
@SuppressLint("ValidFragment")
public class SingleParsingFragment extends BaseFragment {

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
    @BindView(R.id.tv_right_answer)
    TextView tvRightAnswer;
    @BindView(R.id.tv_current_answer)
    TextView tvCurrentAnswer;
    @BindView(R.id.tv_parsing)
    MTextView tvParsing;
    /**
     * Protected so that subclasses can read both answers in their own showAnswers.
     */
    protected DataWrongBean dataBean;
    /**
     * Passed to every MTextView.setContent call along with the text and image fields.
     */
    protected List<ExampaperImgBean> exampaper_img;
    private boolean isOpenMaterial;

    public SingleParsingFragment(DataWrongBean dataBean, List<ExampaperImgBean> exampaper_img) {
        this.dataBean = dataBean;
        this.exampaper_img = exampaper_img;
    }

    @Override
    protected View initView() {
        return View.inflate(mActivity, R.layout.fragment_single_parsing, null);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Material starts collapsed until onClick opens it.
        llMaterialContent.setVisibility(View.GONE);
        // The material bar is hidden only when both its text and its image are empty.
        if (TextUtils.isEmpty(dataBean.getWrongtopic_material()) && TextUtils.isEmpty(dataBean.getWrongtopic_material_img())) {
            rlMaterial.setVisibility(View.GONE);
            viewMaterialLine.setVisibility(View.GONE);
        } else {
            tvMaterial.setContent("", dataBean.getWrongtopic_material(), dataBean.getWrongtopic_material_img(), exampaper_img);
        }
        // For type 多选题 the head reads "[多选题]  ", and only the bracketed 5 characters get the
        // accent color.
        String typename = "[" + dataBean.getWrongtopic_typename() + "]";
        SpannableString head = new SpannableString(typename + "  ");
        head.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_26bdf8)), 0, typename.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvQuestionTitle.setContent(head, dataBean.getWrongtopic_title(), dataBean.getWrongtopic_titleimg(), exampaper_img);
        tvParsing.setContent("", dataBean.getWrongtopic_parsing(), dataBean.getWrongtopic_parsing_img(), exampaper_img);
        // Runs last, so an override can rely on every view filled above.
        showAnswers();
    }

    /**
     * 选项行与答案文字
     */
    protected void showAnswers() {
        // Null answers become empty strings first, so split yields a single empty entry instead of
        // throwing.
        List<String> right = Arrays.asList(answerOf(dataBean.getWrongtopic_correctanswer()).split(","));
        List<String> mine = Arrays.asList(answerOf(dataBean.getUser_correctanswer()).split(","));
        // Removing the old rows keeps a repeated call from stacking duplicates.
        llChoice.removeAllViews();
        if (dataBean.getWrongtopic_content() != null) {
            for (WrongtopicContentBean content : dataBean.getWrongtopic_content()) {
                View view = View.inflate(mActivity, R.layout.item_multiple_answer, null);
                TextView tvChoice = (TextView) view.findViewById(R.id.tv_choice);
                String name = content.getWrongtopic_selectname();
                tvChoice.setText(letters(name));
                // A correct option takes priority over the user's pick. With correct "1,3" and
                // user "1,2", A and C get the selected style, B gets the error style, and the rest
                // stay plain.
                if (right.contains(name)) {
                    tvChoice.setTextColor(Color.WHITE);
                    tvChoice.setBackgroundResource(R.drawable.tihao_danxuan_xuanzhong);
                } else if (mine.contains(name)) {
                    tvChoice.setTextColor(Color.WHITE);
                    tvChoice.setBackgroundResource(R.drawable.tihao_cuowu);
                } else {
                    tvChoice.setTextColor(getResources().getColor(R.color.color_6));
                    tvChoice.setBackgroundResource(R.drawable.tihao_danxuan);
                }
                ((MTextView) view.findViewById(R.id.tv_answer_content)).setContent("", content.getWrongtopic_selecttitle(),
                        content.getWrongtopic_selecttitleimg(), exampaper_img);
                llChoice.addView(view);
            }
        }
        // A correct answer of "2,4" displays as "正确答案：B,D".
        tvRightAnswer.setText("正确答案：" + letters(dataBean.getWrongtopic_correctanswer()));
        // A null or empty user answer shows 未作答 instead of a blank.
        tvCurrentAnswer.setText("您的答案：" + (TextUtils.isEmpty(dataBean.getUser_correctanswer()) ? "未作答" : letters(dataBean.getUser_correctanswer())));
    }

    /**
     * Null-to-empty guard used before every split.
     */
    protected static String answerOf(String answer) {
        return answer == null ? "" : answer;
    }

    /**
     * 选项名 "1"~"6" 显示为 A~F，如 "1,3" 显示为 "A,C"；其他文字原样显示
     */
    protected static String letters(String answer) {
        StringBuilder builder = new StringBuilder();
        // Each piece is matched as a whole against one digit from 1 to 6. "7" or "10" pass through
        // unchanged, and a null answer yields an empty string.
        for (String name : answerOf(answer).split(",")) {
            // A comma goes before every piece except the first.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(name.matches("[1-6]") ? String.valueOf((char) ('A' + Integer.parseInt(name) - 1)) : name);
        }
        return builder.toString();
    }

    @OnClick(R.id.ll_open_close_material)
    public void onClick() {
        // Toggles the open state, its label text and its arrow icon together.
        isOpenMaterial = !isOpenMaterial;
        tvOpenCloseMaterial.setText(isOpenMaterial ? "收起材料" : "打开材料");
        ivMaterial.setImageResource(isOpenMaterial ? R.drawable.shouqicailiao : R.drawable.dakaicailiao);
        llMaterialContent.setVisibility(isOpenMaterial ? View.VISIBLE : View.GONE);
    }
}
