/*
 * Connects AboutYTActivity's annotated fields and click handler to its views. The constructor
 * finds each required view under the source root and assigns it into the activity. It also
 * installs debouncing listeners on the site text and back button, which forward to onClick. unbind
 * undoes this, and only one call is allowed.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutYTActivity_ViewBinding implements Unbinder {
  private AboutYTActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131624071;

  /**
   * Kept so unbind can detach the site text's listener.
   */
  private View view2131624054;

  @UiThread
  public AboutYTActivity_ViewBinding(AboutYTActivity target) {
    // The default root is the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutYTActivity_ViewBinding(final AboutYTActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.tvNetDescribe = Utils.findRequiredViewAsType(source, R.id.tv_net_describe, "field 'tvNetDescribe'", TextView.class);
    // This view serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_net_url, "field 'tvNetUrl' and method 'onClick'");
    target.tvNetUrl = Utils.castView(view, R.id.tv_net_url, "field 'tvNetUrl'", TextView.class);
    view2131624054 = view;
    // Rapid repeated taps are collapsed into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headBack, "method 'onClick'");
    view2131624071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutYTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.headTitle = null;
    target.tvNetDescribe = null;
    target.tvNetUrl = null;
    target.versionName = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131624054.setOnClickListener(null);
    view2131624054 = null;
    view2131624071.setOnClickListener(null);
    view2131624071 = null;
  }
}
