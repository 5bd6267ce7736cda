/*
 * Connects the tv_report view to DailyAnswerSheetAdapter1.MyViewHolder and releases it again. The
 * constructor resolves the id through Utils.findRequiredViewAsType, which throws if the view is
 * missing or is not a TextView. unbind clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.R;

public class DailyAnswerSheetAdapter1$MyViewHolder_ViewBinding implements Unbinder {
  private DailyAnswerSheetAdapter1.MyViewHolder target;

  @UiThread
  public DailyAnswerSheetAdapter1$MyViewHolder_ViewBinding(DailyAnswerSheetAdapter1.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyAnswerSheetAdapter1.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReport = null;
  }
}
