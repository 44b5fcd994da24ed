/*
 * Binds PowerSavingActivity's title bar and check box from a root view and throws at once if
 * either id is absent or has the wrong type. unbind nulls both fields so the activity no longer
 * holds the views, and a second call throws.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class PowerSavingActivity_ViewBinding implements Unbinder {
  private PowerSavingActivity target;

  public PowerSavingActivity_ViewBinding(PowerSavingActivity target) {
    // The one-argument form searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PowerSavingActivity_ViewBinding(PowerSavingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.switchCb = Utils.findRequiredViewAsType(source, R.id.power_saving_switch_cb, "field 'switchCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PowerSavingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.switchCb = null;
  }
}
