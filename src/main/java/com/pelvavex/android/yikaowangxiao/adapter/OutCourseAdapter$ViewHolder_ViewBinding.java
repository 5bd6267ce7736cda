/*
 * Looks up the course row's cover image, title, lesson count, validity period, free-or-paid label,
 * bottom bar and unselect button by id and stores them in an OutCourseAdapter.ViewHolder, and
 * unbind nulls all of them again. Each lookup is required, so a layout that lacks any of these
 * ids, or holds a view of another type, fails when the holder is built.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.R;

public class OutCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutCourseAdapter.ViewHolder target;

  @UiThread
  public OutCourseAdapter$ViewHolder_ViewBinding(OutCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_course_img = Utils.findRequiredViewAsType(source, R.id.iv_course_img, "field 'iv_course_img'", ImageView.class);
    // The field named text is filled from the tv_course_title id, so the field name and the id
    // name differ here.
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'text'", TextView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tv_course_time'", TextView.class);
    target.tv_course_period = Utils.findRequiredViewAsType(source, R.id.tv_course_period, "field 'tv_course_period'", TextView.class);
    target.tv_course_isfree = Utils.findRequiredViewAsType(source, R.id.tv_course_isfree, "field 'tv_course_isfree'", TextView.class);
    target.course_bottom = Utils.findRequiredViewAsType(source, R.id.course_bottom, "field 'course_bottom'", LinearLayout.class);
    target.unselect = Utils.findRequiredViewAsType(source, R.id.unselect, "field 'unselect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the IllegalStateException above.
    this.target = null;

    target.iv_course_img = null;
    target.text = null;
    target.tv_course_time = null;
    target.tv_course_period = null;
    target.tv_course_isfree = null;
    target.course_bottom = null;
    target.unselect = null;
  }
}
