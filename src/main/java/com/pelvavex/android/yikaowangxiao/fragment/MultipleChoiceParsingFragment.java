/*
 * Multiple-choice explanation page that reuses SingleParsingFragment unchanged. The parent already
 * splits both the correct and the user answers on commas, so several correct options get
 * highlighted at once.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;

import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperImgBean;

import java.util.List;

/**
 * 多选题解析页：与单选题解析相同，答案为以 "," 分隔的多个选项
 */
@SuppressLint("ValidFragment")
public class MultipleChoiceParsingFragment extends SingleParsingFragment {

    public MultipleChoiceParsingFragment(DataWrongBean dataBean, List<ExampaperImgBean> exampaper_img) {
        super(dataBean, exampaper_img);
    }
}
