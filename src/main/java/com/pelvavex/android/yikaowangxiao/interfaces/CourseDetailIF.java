/*
 * Delivers a CourseDetailBean to a view, together with text messages and dialog show/hide hooks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.CourseDetailBean;

public interface CourseDetailIF {
    void setCourseDetailData(CourseDetailBean mCourseDetailBean);

    void message(String message);

    void showDialog();
    void hideDialog();
}
