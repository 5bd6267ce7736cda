/*
 * Has the same shape as the course-detail callbacks, but carries a CoursePackageBean instead.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.pelvavex.android.yikaowangxiao.bean.CoursePackageBean;

public interface CoursePackageIF {
    void setCoursePackageData(CoursePackageBean mCoursePackageBean);

    void message(String message);

    void showDialog();
    void hideDialog();
}
