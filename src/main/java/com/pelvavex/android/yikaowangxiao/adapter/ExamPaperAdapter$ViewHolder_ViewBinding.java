/*
 * Connects the six row views of ExamPaperAdapter.ViewHolder to their ids in the row layout, and
 * releases them again. The constructor resolves each id through Utils.findRequiredViewAsType,
 * which throws if a view is missing or has another type, and names the field in the message.
 * unbind may run only once: it takes the target, clears the stored reference so a second call
 * throws IllegalStateException, then sets every view field to null.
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

public class ExamPaperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamPaperAdapter.ViewHolder target;

  @UiThread
  public ExamPaperAdapter$ViewHolder_ViewBinding(ExamPaperAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.ivAnswer, "field 'ivAnswer'", ImageView.class);
    target.paperTitle = Utils.findRequiredViewAsType(source, R.id.paperTitle, "field 'paperTitle'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tvQuestionNum, "field 'tvQuestionNum'", TextView.class);
    target.tvDifficulty = Utils.findRequiredViewAsType(source, R.id.tvDifficulty, "field 'tvDifficulty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPaperAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlData = null;
    target.ivAnswer = null;
    target.paperTitle = null;
    target.tvAnswerNum = null;
    target.tvQuestionNum = null;
    target.tvDifficulty = null;
  }
}
