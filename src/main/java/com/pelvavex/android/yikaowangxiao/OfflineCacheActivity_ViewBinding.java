/*
 * Connects OfflineCacheActivity's annotated fields to views found under a root view and routes
 * clicks on four of them to edit, allselect and delete. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor looks up each view by id and casts
 * it to the field's type. The four clickable views are kept in fields so that unbind can clear
 * their listeners after nulling the activity's view fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.view.SwipeMenuListView;

public class OfflineCacheActivity_ViewBinding implements Unbinder {
  private OfflineCacheActivity target;

  private View view2131624125;

  private View view2131624408;

  private View view2131624662;

  private View view2131624663;

  @UiThread
  public OfflineCacheActivity_ViewBinding(OfflineCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineCacheActivity_ViewBinding(final OfflineCacheActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field in the quoted description, if the id is
    // absent or the view has a different type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
    // The back arrow and the edit button share the edit method, which switches on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'edit'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131624125 = view;
    // Butter Knife's debouncing listener drops clicks that arrive too close together before
    // forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'headcommit' and method 'edit'");
    target.headcommit = Utils.castView(view, R.id.register, "field 'headcommit'", TextView.class);
    view2131624408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit(p0);
      }
    });
    target.selectBottom = Utils.findRequiredViewAsType(source, R.id.select_bottom_ly, "field 'selectBottom'", LinearLayout.class);
    target.bottom_div = Utils.findRequiredView(source, R.id.bottom_div, "field 'bottom_div'");
    view = Utils.findRequiredView(source, R.id.allselect, "field 'allselect' and method 'allselect'");
    target.allselect = Utils.castView(view, R.id.allselect, "field 'allselect'", TextView.class);
    view2131624662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allselect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", RelativeLayout.class);
    view2131624663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    target.delete_num = Utils.findRequiredViewAsType(source, R.id.delete_num, "field 'delete_num'", TextView.class);
    target.nocache = Utils.findRequiredView(source, R.id.nocache, "field 'nocache'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_totalSize = Utils.findRequiredViewAsType(source, R.id.tv_totalSize, "field 'tv_totalSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCacheActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.back = null;
    target.title = null;
    target.headcommit = null;
    target.selectBottom = null;
    target.bottom_div = null;
    target.allselect = null;
    target.delete = null;
    target.delete_num = null;
    target.nocache = null;
    target.progressBar = null;
    target.tv_totalSize = null;

    // The listeners hold the activity, so they are removed from the stored views before those
    // references are dropped.
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624408.setOnClickListener(null);
    view2131624408 = null;
    view2131624662.setOnClickListener(null);
    view2131624662 = null;
    view2131624663.setOnClickListener(null);
    view2131624663 = null;
  }
}
