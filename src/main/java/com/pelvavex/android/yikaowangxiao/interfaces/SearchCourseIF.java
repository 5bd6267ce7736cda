/*
 * Returns a CourseItemBeanGen list together with a TwinklingRefreshLayout, which hideDialog also
 * receives, plus message and showDialog hooks.
 */
package com.pelvavex.android.yikaowangxiao.interfaces;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import java.util.List;

public interface SearchCourseIF {
    void getcourseData(List<CourseItemBeanGen> courseItemBeanGen,TwinklingRefreshLayout refreshLayout);

    void message(String message);

    void showDialog();
    void hideDialog(TwinklingRefreshLayout refreshLayout);
}
