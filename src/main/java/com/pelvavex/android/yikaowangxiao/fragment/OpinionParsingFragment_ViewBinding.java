/*
 * Binds the views of an OpinionParsingFragment layout to the fragment's fields, and sends clicks
 * on the material open/close row to the fragment's onClick, following Butter Knife's Unbinder
 * contract. The constructor looks up each view by id under the source view. unbind reverses this
 * by nulling the same fields and detaching the click listener. A binding can be cleared only once;
 * a second unbind throws.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.view.MTextView;

public class OpinionParsingFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; it is set to null on unbind, which marks this
   * binding as cleared.
   */
  private OpinionParsingFragment target;

  /**
   * Held here because the fragment has no field for this row, yet unbind must still remove its
   * listener.
   */
  private View llOpenCloseMaterialView;

  @UiThread
  public OpinionParsingFragment_ViewBinding(final OpinionParsingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", MTextView.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswer'", TextView.class);
    target.tvUserAnswer = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'tvUserAnswer'", TextView.class);
    target.ivMaterial = Utils.findRequiredViewAsType(source, R.id.iv_material, "field 'ivMaterial'", ImageView.class);
    target.rlMaterial = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'rlMaterial'", RelativeLayout.class);
    // Looked up as a plain View, so no type check is made for this one.
    target.viewMaterialLine = Utils.findRequiredView(source, R.id.view_material_line, "field 'viewMaterialLine'");
    target.tvMaterial = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tvMaterial'", MTextView.class);
    target.llMaterialContent = Utils.findRequiredViewAsType(source, R.id.ll_material_content, "field 'llMaterialContent'", LinearLayout.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", MTextView.class);
    target.tvOpenCloseMaterial = Utils.findRequiredViewAsType(source, R.id.tv_open_close_material, "field 'tvOpenCloseMaterial'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llChoiceRight = Utils.findRequiredViewAsType(source, R.id.ll_choice_right, "field 'llChoiceRight'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.llChoiceError = Utils.findRequiredViewAsType(source, R.id.ll_choice_error, "field 'llChoiceError'", LinearLayout.class);
    // The quoted text names the click handler in the error thrown if the row is missing.
    View view = Utils.findRequiredView(source, R.id.ll_open_close_material, "method 'onClick'");
    llOpenCloseMaterialView = view;
    // The debouncing listener drops rapid repeat clicks, so onClick is not fired twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionParsingFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParsing = null;
    target.tvRightAnswer = null;
    target.tvUserAnswer = null;
    target.ivMaterial = null;
    target.rlMaterial = null;
    target.viewMaterialLine = null;
    target.tvMaterial = null;
    target.llMaterialContent = null;
    target.tvQuestionTitle = null;
    target.tvOpenCloseMaterial = null;
    target.ivRight = null;
    target.llChoiceRight = null;
    target.ivError = null;
    target.llChoiceError = null;

    // Detaching the listener matters because the anonymous listener captures target; without this
    // the view would keep the fragment reachable.
    llOpenCloseMaterialView.setOnClickListener(null);
    llOpenCloseMaterialView = null;
  }
}
