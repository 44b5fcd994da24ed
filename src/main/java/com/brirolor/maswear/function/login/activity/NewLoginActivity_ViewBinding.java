/*
 * Binds NewLoginActivity's views and click handling. The constructor looks each view up under the
 * source view, assigns the activity's fields, and attaches debouncing listeners that forward the
 * four login rows to target.onClick. unbind reverses this and can only run once.
 */
package com.brirolor.maswear.function.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  private View skipLlView;

  private View wechatLoginRlView;

  private View qqLoginRlView;

  private View emailLoginRlView;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.user_privacy_tv, "field 'userPrivacyTv'", TextView.class);
    target.privacy_user_cb = Utils.findRequiredViewAsType(source, R.id.privacy_user_cb, "field 'privacy_user_cb'", CheckBox.class);
    // The skip row is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.login_skip_ll, "field 'skipLl' and method 'onClick'");
    target.skipLl = Utils.castView(view, R.id.login_skip_ll, "field 'skipLl'", LinearLayout.class);
    skipLlView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_rl, "method 'onClick'");
    wechatLoginRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_rl, "method 'onClick'");
    qqLoginRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_login_rl, "method 'onClick'");
    emailLoginRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPrivacyTv = null;
    target.privacy_user_cb = null;
    target.skipLl = null;

    // Clearing the listeners removes the references from the views back to the activity.
    skipLlView.setOnClickListener(null);
    skipLlView = null;
    wechatLoginRlView.setOnClickListener(null);
    wechatLoginRlView = null;
    qqLoginRlView.setOnClickListener(null);
    qqLoginRlView = null;
    emailLoginRlView.setOnClickListener(null);
    emailLoginRlView = null;
  }
}
