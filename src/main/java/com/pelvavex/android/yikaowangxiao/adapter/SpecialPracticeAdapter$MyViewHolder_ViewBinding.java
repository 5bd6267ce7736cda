/*
 * Connects the annotated view fields of SpecialPracticeAdapter.MyViewHolder to the widgets of one
 * row, and clears them again on unbind. The constructor looks up each id in the row view with
 * Butter Knife's Utils, which throws IllegalStateException naming the quoted field when a required
 * view is missing. The typed lookups also check the widget class. unbind drops every field and the
 * target reference, so a second call throws.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.R;

public class SpecialPracticeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SpecialPracticeAdapter.MyViewHolder target;

  @UiThread
  public SpecialPracticeAdapter$MyViewHolder_ViewBinding(SpecialPracticeAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivErrorLook = Utils.findRequiredViewAsType(source, R.id.iv_error_look, "field 'ivErrorLook'", ImageView.class);
    target.rlExpand = Utils.findRequiredViewAsType(source, R.id.rl_expand, "field 'rlExpand'", RelativeLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", ImageView.class);
    target.ivNode = Utils.findRequiredViewAsType(source, R.id.iv_node, "field 'ivNode'", ImageView.class);
    // The two divider fields are declared as plain Views, so they use the untyped lookup.
    target.viewThinDivide = Utils.findRequiredView(source, R.id.view_thin_divide, "field 'viewThinDivide'");
    target.viewRoughDivide = Utils.findRequiredView(source, R.id.view_rough_divide, "field 'viewRoughDivide'");
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottomLine, "field 'bottomLine'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialPracticeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above instead of
    // clearing the fields again.
    this.target = null;

    target.ivErrorLook = null;
    target.rlExpand = null;
    target.llAnswer = null;
    target.tvName = null;
    target.tvTotal = null;
    target.topLine = null;
    target.ivNode = null;
    target.viewThinDivide = null;
    target.viewRoughDivide = null;
    target.bottomLine = null;
    target.ivRight = null;
  }
}
