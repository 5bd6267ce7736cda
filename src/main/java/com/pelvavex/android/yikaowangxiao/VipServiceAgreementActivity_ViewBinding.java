/*
 * Connects VipServiceAgreementActivity's headTitle and tvShow fields to their views and sends
 * headBack clicks to onViewClicked. unbind reverses this by clearing the fields and the click
 * listener. Both views and headBack are looked up as required views in the given source view.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VipServiceAgreementActivity_ViewBinding implements Unbinder {
  private VipServiceAgreementActivity target;

  /**
   * Keeps the headBack view so unbind can detach its click listener.
   */
  private View view2131624071;

  @UiThread
  public VipServiceAgreementActivity_ViewBinding(VipServiceAgreementActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipServiceAgreementActivity_ViewBinding(final VipServiceAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headBack, "method 'onViewClicked'");
    view2131624071 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too soon after one
    // already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipServiceAgreementActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvShow = null;

    view2131624071.setOnClickListener(null);
    view2131624071 = null;
  }
}
