/*
 * Binds the same material and question views as the multiple-choice binding into a
 * MultipleChoiceParsingFragment, plus the right-answer, current-answer and parsing text views.
 * Clicks on the open/close-material row go to the fragment's no-argument onClick. unbind clears
 * every field, removes that listener and may be called only once.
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

public class MultipleChoiceParsingFragment_ViewBinding implements Unbinder {
  private MultipleChoiceParsingFragment target;

  /**
   * Saved so unbind can remove its click listener; the row has no fragment field.
   */
  private View openCloseMaterialView;

  /**
   * A lookup that fails, or finds a view of another class, throws an IllegalStateException from
   * ButterKnife naming the field. Views bound before the failure stay assigned.
   */
  @UiThread
  public MultipleChoiceParsingFragment_ViewBinding(final MultipleChoiceParsingFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivMaterial = Utils.findRequiredViewAsType(source, R.id.iv_material, "field 'ivMaterial'", ImageView.class);
    target.rlMaterial = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'rlMaterial'", RelativeLayout.class);
    target.viewMaterialLine = Utils.findRequiredView(source, R.id.view_material_line, "field 'viewMaterialLine'");
    target.tvMaterial = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tvMaterial'", MTextView.class);
    target.llMaterialContent = Utils.findRequiredViewAsType(source, R.id.ll_material_content, "field 'llMaterialContent'", LinearLayout.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.ll_choice, "field 'llChoice'", LinearLayout.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", MTextView.class);
    target.tvOpenCloseMaterial = Utils.findRequiredViewAsType(source, R.id.tv_open_close_material, "field 'tvOpenCloseMaterial'", TextView.class);
    // These three fields are added on top of the multiple-choice set. The layout must define all
    // three ids, or construction fails.
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswer'", TextView.class);
    target.tvCurrentAnswer = Utils.findRequiredViewAsType(source, R.id.tv_current_answer, "field 'tvCurrentAnswer'", TextView.class);
    target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", MTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_close_material, "method 'onClick'");
    openCloseMaterialView = view;
    // The listener ignores the clicked view and calls onClick with no arguments.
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
    MultipleChoiceParsingFragment target = this.target;
    // A second unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMaterial = null;
    target.rlMaterial = null;
    target.viewMaterialLine = null;
    target.tvMaterial = null;
    target.llMaterialContent = null;
    target.llChoice = null;
    target.tvQuestionTitle = null;
    target.tvOpenCloseMaterial = null;
    target.tvRightAnswer = null;
    target.tvCurrentAnswer = null;
    target.tvParsing = null;

    // The listener is removed after the fields are cleared, through the saved row reference.
    openCloseMaterialView.setOnClickListener(null);
    openCloseMaterialView = null;
  }
}
