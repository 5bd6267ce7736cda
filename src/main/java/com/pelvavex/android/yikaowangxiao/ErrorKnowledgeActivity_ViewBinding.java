/*
 * Butter Knife binding for ErrorKnowledgeActivity. The constructor finds the title, submit-icon
 * and list views and hands them to the activity's fields. It also wires the back button to
 * onClick. unbind reverses both steps.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ErrorKnowledgeActivity_ViewBinding implements Unbinder {
  private ErrorKnowledgeActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131624313;

  @UiThread
  public ErrorKnowledgeActivity_ViewBinding(ErrorKnowledgeActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorKnowledgeActivity_ViewBinding(final ErrorKnowledgeActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.ivHeadSubmitError = Utils.findRequiredViewAsType(source, R.id.iv_head_submit_error, "field 'ivHeadSubmitError'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'onClick'");
    view2131624313 = view;
    // DebouncingOnClickListener drops clicks that arrive again before the current one has been
    // handled, so a quick double tap calls onClick once.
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
    ErrorKnowledgeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.ivHeadSubmitError = null;
    target.recycleView = null;

    view2131624313.setOnClickListener(null);
    view2131624313 = null;
  }
}
