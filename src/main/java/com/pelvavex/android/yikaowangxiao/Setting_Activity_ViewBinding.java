/*
 * Connects Setting_Activity's layout to its fields and click handler. The two-argument constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target. For
 * nine ids it also installs a debouncing listener that forwards the tap to target.onClick. unbind
 * reverses this by nulling the target's fields and detaching every stored listener, and a second
 * call throws. The one-argument constructor binds against the activity's window decor view, so the
 * views must already be inflated.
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

import com.pelvavex.android.yikaowangxiao.view.CircleImageView;

public class Setting_Activity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private Setting_Activity target;

  /**
   * The nine views with listeners are kept so unbind can detach them. For rl_clean_sp,
   * feed_fankui, my_serial_num, about_app and tourise_login_button, these fields are the only
   * references, since the activity has no field for them.
   */
  private View headBackView;
  private View videoSwitchView;
  private View logOutView;
  private View modifyPwdView;
  private View cleanSpView;
  private View feedbackView;
  private View serialNumView;
  private View aboutAppView;
  private View tourLoginButtonView;

  @UiThread
  public Setting_Activity_ViewBinding(Setting_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_Activity_ViewBinding(final Setting_Activity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.headBack, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.headBack, "field 'back'", ImageView.class);
    headBackView = view;
    // Every clickable view routes to the same onClick, which switches on the view id. The
    // debouncing listener filters repeated taps before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_switch, "field 'videoSwitch' and method 'onClick'");
    target.videoSwitch = Utils.castView(view, R.id.video_switch, "field 'videoSwitch'", ImageView.class);
    videoSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cacha_data = Utils.findRequiredViewAsType(source, R.id.cacha_data, "field 'cacha_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_log_out, "field 'rl_log_out' and method 'onClick'");
    target.rl_log_out = Utils.castView(view, R.id.rl_log_out, "field 'rl_log_out'", RelativeLayout.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_headiv = Utils.findRequiredViewAsType(source, R.id.my_headiv, "field 'my_headiv'", CircleImageView.class);
    target.my_name_tv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'my_name_tv'", TextView.class);
    target.version_app_tv = Utils.findRequiredViewAsType(source, R.id.version_app_tv, "field 'version_app_tv'", TextView.class);
    target.my_serial_tv = Utils.findRequiredViewAsType(source, R.id.my_serial_tv, "field 'my_serial_tv'", TextView.class);
    target.tourise_login_rl = Utils.findRequiredViewAsType(source, R.id.tourise_login_rl, "field 'tourise_login_rl'", RelativeLayout.class);
    target.my_headcard = Utils.findRequiredViewAsType(source, R.id.my_headcard, "field 'my_headcard'", RelativeLayout.class);
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rl_modify_pwd' and method 'onClick'");
    target.rl_modify_pwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rl_modify_pwd'", RelativeLayout.class);
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider views are plain Views, so no cast is needed.
    target.one_view = Utils.findRequiredView(source, R.id.one_view, "field 'one_view'");
    target.two_view = Utils.findRequiredView(source, R.id.two_view, "field 'two_view'");
    // Ids bound only to the method are looked up without a cast and kept just to hold their
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_clean_sp, "method 'onClick'");
    cleanSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_fankui, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_serial_num, "method 'onClick'");
    serialNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "method 'onClick'");
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourise_login_button, "method 'onClick'");
    tourLoginButtonView = view;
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
    Setting_Activity target = this.target;
    // Reading the target into a local and clearing the field first makes any later unbind hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views.
    target.back = null;
    target.tvTitle = null;
    target.videoSwitch = null;
    target.cacha_data = null;
    target.rl_log_out = null;
    target.my_headiv = null;
    target.my_name_tv = null;
    target.version_app_tv = null;
    target.my_serial_tv = null;
    target.tourise_login_rl = null;
    target.my_headcard = null;
    target.my_name = null;
    target.rl_modify_pwd = null;
    target.one_view = null;
    target.two_view = null;

    // Each listener is an anonymous class that captures target, so it is detached before the view
    // reference is dropped.
    headBackView.setOnClickListener(null);
    headBackView = null;
    videoSwitchView.setOnClickListener(null);
    videoSwitchView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    cleanSpView.setOnClickListener(null);
    cleanSpView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    serialNumView.setOnClickListener(null);
    serialNumView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    tourLoginButtonView.setOnClickListener(null);
    tourLoginButtonView = null;
  }
}
