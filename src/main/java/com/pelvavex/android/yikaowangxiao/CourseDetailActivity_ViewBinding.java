/*
 * Binds CourseDetailActivity's view fields to views found under a root view and routes clicks on
 * exitDown and downloadImg to its clickView method. The constructor looks up each view by id and
 * assigns it to the matching field. It keeps the two clickable views so that unbind can detach
 * their listeners. unbind nulls every field and listener and may run only once.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  private View view2131624118;

  private View view2131624121;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // With no explicit root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exitDown, "field 'exitDown' and method 'clickView'");
    target.exitDown = Utils.castView(view, R.id.exitDown, "field 'exitDown'", TextView.class);
    view2131624118 = view;
    // Debounced, so a rapid second tap is ignored before it reaches clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadImg, "field 'downloadImg' and method 'clickView'");
    target.downloadImg = Utils.castView(view, R.id.downloadImg, "field 'downloadImg'", ImageView.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The remaining views get fields only, with no listeners.
    target.downBottom = Utils.findRequiredViewAsType(source, R.id.downBottom, "field 'downBottom'", RelativeLayout.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.downloadTv, "field 'downloadTv'", TextView.class);
    target.memoryTv = Utils.findRequiredViewAsType(source, R.id.memoryTv, "field 'memoryTv'", TextView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", RelativeLayout.class);
    target.rlDetial = Utils.findRequiredViewAsType(source, R.id.rl_detial, "field 'rlDetial'", RelativeLayout.class);
    target.mIvThumbImage = Utils.findRequiredViewAsType(source, R.id.iv_thumb_image, "field 'mIvThumbImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitDown = null;
    target.downloadImg = null;
    target.downBottom = null;
    target.downloadTv = null;
    target.memoryTv = null;
    target.gif = null;
    target.rlDetial = null;
    target.mIvThumbImage = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
  }
}
