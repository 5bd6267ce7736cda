/*
 * Gives a course category screen two CourseSample lists, first the general list and then the
 * recommended one, plus message and dialog hooks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.downloadvideo.bean.CourseSample;

import java.util.List;

public interface CourseCategoryFragmentIF {
    void setCourseCategoryData(List<CourseSample> mCourseSamples,List<CourseSample> mRecommendCourseSamples);

    void message(String message);

    void showDialog();
    void hideDialog();
}
