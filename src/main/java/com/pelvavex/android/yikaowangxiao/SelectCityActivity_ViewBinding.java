/*
 * Binds SelectCityActivity's header, label, list, letter index and bubble views, plus the
 * head-back click, and releases them in unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument form looks up each id under source.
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

import com.pelvavex.android.yikaowangxiao.view.QuickIndex;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * Keeps the head-back view so unbind can remove its listener after the activity's field has been
   * cleared.
   */
  private View view2131624071;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups raise an error naming the field if the id is missing or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.headBack, "field 'headBack' and method 'onViewClicked'");
    target.headBack = Utils.castView(view, R.id.headBack, "field 'headBack'", ImageView.class);
    view2131624071 = view;
    // The debouncing listener hands the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.currentCity = Utils.findRequiredViewAsType(source, R.id.currentCity, "field 'currentCity'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.quickIndex = Utils.findRequiredViewAsType(source, R.id.quickIndex, "field 'quickIndex'", QuickIndex.class);
    target.toastWord = Utils.findRequiredViewAsType(source, R.id.toastWord, "field 'toastWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitle = null;
    target.currentCity = null;
    target.recycleView = null;
    target.quickIndex = null;
    target.toastWord = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    view2131624071.setOnClickListener(null);
    view2131624071 = null;
  }
}
