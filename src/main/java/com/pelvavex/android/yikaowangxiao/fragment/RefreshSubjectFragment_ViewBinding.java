/*
 * Connects RefreshSubjectFragment to its layout. The constructor looks up each view by id, stores
 * it in the fragment's matching field and routes clicks on five views to onViewClicked; unbind
 * reverses all of this. Every lookup is required, so a layout missing any of these ids fails at
 * bind time, and the quoted description names the field or method in the error. The five clickable
 * views are kept here because unbind needs them to remove their listeners.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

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

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.view.CircleProgress;
import com.pelvavex.android.yikaowangxiao.view.MyScrollView;

public class RefreshSubjectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RefreshSubjectFragment target;

  private View examTypeView;
  private View myErrorView;
  private View historyRecordView;
  private View myCollectionView;
  private View dayExerciseView;

  /**
   * Must run on the UI thread with the inflated fragment view as source. examType both fills a
   * field and takes a click listener, so it is looked up once and then cast separately.
   */
  @UiThread
  public RefreshSubjectFragment_ViewBinding(final RefreshSubjectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.examType, "field 'examType' and method 'onViewClicked'");
    target.examType = Utils.castView(view, R.id.examType, "field 'examType'", TextView.class);
    examTypeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap does not start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.updateTime, "field 'updateTime'", TextView.class);
    target.answerNum = Utils.findRequiredViewAsType(source, R.id.answerNum, "field 'answerNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.correctRate = Utils.findRequiredViewAsType(source, R.id.correctRate, "field 'correctRate'", TextView.class);
    target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", TextView.class);
    target.cumulativeAnswer = Utils.findRequiredViewAsType(source, R.id.cumulativeAnswer, "field 'cumulativeAnswer'", TextView.class);
    target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextView.class);
    target.mCircleProgress1 = Utils.findRequiredViewAsType(source, R.id.circleprogress, "field 'mCircleProgress1'", CircleProgress.class);
    target.rl_rl = Utils.findRequiredViewAsType(source, R.id.rl_rl, "field 'rl_rl'", RelativeLayout.class);
    target.refresh_no_data_ll = Utils.findRequiredViewAsType(source, R.id.refresh_no_data_ll, "field 'refresh_no_data_ll'", LinearLayout.class);
    target.my_scrollview_smooth = Utils.findRequiredViewAsType(source, R.id.my_scrollview_smooth, "field 'my_scrollview_smooth'", MyScrollView.class);
    // These four views only take a click listener and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.myError, "method 'onViewClicked'");
    myErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyRecord, "method 'onViewClicked'");
    historyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCollection, "method 'onViewClicked'");
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dayExercise, "method 'onViewClicked'");
    dayExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if called a second time. It then clears the fragment's view fields so the fragment
    // holds no views, and removes each click listener, because every listener keeps a reference to
    // the fragment.
    RefreshSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examType = null;
    target.updateTime = null;
    target.answerNum = null;
    target.listView = null;
    target.correctRate = null;
    target.ranking = null;
    target.cumulativeAnswer = null;
    target.special = null;
    target.mCircleProgress1 = null;
    target.rl_rl = null;
    target.refresh_no_data_ll = null;
    target.my_scrollview_smooth = null;

    examTypeView.setOnClickListener(null);
    examTypeView = null;
    myErrorView.setOnClickListener(null);
    myErrorView = null;
    historyRecordView.setOnClickListener(null);
    historyRecordView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    dayExerciseView.setOnClickListener(null);
    dayExerciseView = null;
  }
}
