/*
 * ButterKnife binding that fills the presenter's detailPlayer from the layout's detail_player view
 * and fails when that view is missing or of another type. unbind clears the field, and a second
 * unbind throws IllegalStateException.
 */
package com.pelvavex.android.yikaowangxiao.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvavex.android.yikaowangxiao.R;

public class VideoPresenter_ViewBinding implements Unbinder {
  private VideoPresenter target;

  @UiThread
  public VideoPresenter_ViewBinding(VideoPresenter target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
