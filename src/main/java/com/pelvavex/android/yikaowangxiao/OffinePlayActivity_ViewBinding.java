/*
 * Binds OffinePlayActivity's playerContainer to the R.id.player_container FrameLayout and clears
 * it on unbind.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OffinePlayActivity_ViewBinding implements Unbinder {
  private OffinePlayActivity target;

  @UiThread
  public OffinePlayActivity_ViewBinding(OffinePlayActivity target) {
    // Looks the view up in the window's decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffinePlayActivity_ViewBinding(OffinePlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a FrameLayout, and names the
    // field in its message.
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffinePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerContainer = null;
  }
}
