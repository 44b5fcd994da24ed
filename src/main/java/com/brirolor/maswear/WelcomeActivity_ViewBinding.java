/*
 * Binds and clears WelcomeActivity's bgImg. The constructor finds welcome_bg_img in the given root
 * view. unbind nulls the field and its own target reference, and throws if it is called a second
 * time.
 */
package com.brirolor.maswear;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.bgImg = Utils.findRequiredViewAsType(source, R.id.welcome_bg_img, "field 'bgImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImg = null;
  }
}
