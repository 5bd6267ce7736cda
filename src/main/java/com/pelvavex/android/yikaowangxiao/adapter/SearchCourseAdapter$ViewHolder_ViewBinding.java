/*
 * Connects the seven view fields of a SearchCourseAdapter.ViewHolder to the views with matching
 * ids inside a course row, and clears them again on unbind. Each field is looked up with
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has a different type.
 * An instance can be unbound only once.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.R;

public class SearchCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null so that a second call can be detected.
   */
  private SearchCourseAdapter.ViewHolder target;

  @UiThread
  public SearchCourseAdapter$ViewHolder_ViewBinding(SearchCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.searchCourseImg = Utils.findRequiredViewAsType(source, R.id.search_course_img, "field 'searchCourseImg'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.stuNums = Utils.findRequiredViewAsType(source, R.id.stu_nums, "field 'stuNums'", TextView.class);
    target.tvCourseIsfree = Utils.findRequiredViewAsType(source, R.id.tv_course_isfree, "field 'tvCourseIsfree'", TextView.class);
    target.oval = Utils.findRequiredViewAsType(source, R.id.oval, "field 'oval'", TextView.class);
    target.searchItem = Utils.findRequiredViewAsType(source, R.id.search_item, "field 'searchItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseTime = null;
    target.stuNums = null;
    target.tvCourseIsfree = null;
    target.oval = null;
    target.searchItem = null;
  }
}
