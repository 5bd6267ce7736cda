/*
 * Connects the six view fields of a SearchAdapter2.ViewHolderContent to the views with matching
 * ids inside a row view, and clears them again on unbind. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which throws if a view is absent or has a different type. The
 * error message names the holder field. An instance can be unbound only once.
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

public class SearchAdapter2$ViewHolderContent_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, and that null is how a repeated unbind call is
   * detected.
   */
  private SearchAdapter2.ViewHolderContent target;

  @UiThread
  public SearchAdapter2$ViewHolderContent_ViewBinding(SearchAdapter2.ViewHolderContent target,
      View source) {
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
    SearchAdapter2.ViewHolderContent target = this.target;
    // A second unbind throws instead of silently doing nothing.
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
