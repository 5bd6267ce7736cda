/*
 * True/false explanation page built on SingleParsingFragment. It swaps in its own layout and
 * replaces the option list with two fixed right/wrong rows, whose icons mark the correct answer.
 * It then prints both answers as words.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperImgBean;

import java.util.List;

/**
 * 判断题解析页：答案 "1" 为正确，"2" 为错误，标出正确答案
 */
@SuppressLint("ValidFragment")
public class OpinionParsingFragment extends SingleParsingFragment {

    @BindView(R.id.tv_user_answer)
    TextView tvUserAnswer;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_choice_right)
    LinearLayout llChoiceRight;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ll_choice_error)
    LinearLayout llChoiceError;

    public OpinionParsingFragment(DataWrongBean dataBean, List<ExampaperImgBean> exampaper_img) {
        super(dataBean, exampaper_img);
    }

    @Override
    protected View initView() {
        return View.inflate(mActivity, R.layout.fragment_opinion_parsing, null);
    }

    @Override
    protected void showAnswers() {
        // Any correct answer other than "1", including null, highlights the wrong row.
        boolean right = TextUtils.equals("1", dataBean.getWrongtopic_correctanswer());
        ivRight.setImageResource(right ? R.drawable.zhengquexuanxiang_xuanzhong : R.drawable.zhengquexuanxiang);
        ivError.setImageResource(right ? R.drawable.cuowuxuanxiang : R.drawable.cuowuxuanxiang_xuanzhong);
        tvRightAnswer.setText("正确答案：" + opinion(dataBean.getWrongtopic_correctanswer()));
        tvUserAnswer.setText("您的答案：" + opinion(dataBean.getUser_correctanswer()));
    }

    private static String opinion(String answer) {
        // "1" maps to 正确, "2" to 错误, and anything else, including null, to 未作答; for example, a
        // user answer of "2" shows 您的答案：错误.
        return "1".equals(answer) ? "正确" : "2".equals(answer) ? "错误" : "未作答";
    }
}
