/*
 * Connects AnswerRecordActivity's view fields to views looked up by id under a root view, and
 * sends clicks on the headBack view to the activity's onClick through a debouncing listener. The
 * one-argument constructor uses the activity window's decor view as that root. Each lookup is
 * required, so a missing id or wrong view type fails during construction. Call unbind at most once
 * after construction; it clears the fields and detaches the click listener.
 */
package com.pelvavex.android.yikaowangxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AnswerRecordActivity_ViewBinding implements Unbinder {
  private AnswerRecordActivity target;

  private View headBackView;

  @UiThread
  public AnswerRecordActivity_ViewBinding(AnswerRecordActivity target) {
    // The decor view is the top of the window's view hierarchy, so every id in the activity's
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerRecordActivity_ViewBinding(final AnswerRecordActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.answer_record_linechart, "field 'lineChart'", LineChart.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", RecyclerView.class);
    target.markview_textview = Utils.findRequiredViewAsType(source, R.id.mymarkview_textview, "field 'markview_textview'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.chartview_light_label = Utils.findRequiredViewAsType(source, R.id.chartview_light_label, "field 'chartview_light_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headBack, "method 'onClick'");
    // The view is kept so unbind can remove this listener later, because the activity holds no
    // field for the back view.
    headBackView = view;
    // The debouncing listener drops a repeated tap that arrives while an earlier click is still
    // being handled, so onClick does not run twice for one double tap.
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
    AnswerRecordActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlData = null;
    target.llNoData = null;
    target.lineChart = null;
    target.listview = null;
    target.markview_textview = null;
    target.refresh = null;
    target.chartview_light_label = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
