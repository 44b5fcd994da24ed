/*
 * Resolves the title bar, both radio groups and the four radio buttons by id under a root view and
 * assigns them to the activity's fields. Every lookup is required, so a layout missing one of
 * these ids or holding a different view type fails at bind time. unbind() reverses the assignments
 * once.
 */
package com.brirolor.maswear.function.home.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SetUnitActivity_ViewBinding implements Unbinder {
  private SetUnitActivity target;

  @UiThread
  public SetUnitActivity_ViewBinding(SetUnitActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUnitActivity_ViewBinding(SetUnitActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is absent or the cast fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.unitSystemRg = Utils.findRequiredViewAsType(source, R.id.unit_system_rg, "field 'unitSystemRg'", RadioGroup.class);
    target.temperatureUnitRg = Utils.findRequiredViewAsType(source, R.id.temperature_unit_rg, "field 'temperatureUnitRg'", RadioGroup.class);
    target.metricRb = Utils.findRequiredViewAsType(source, R.id.unit_metric_rb, "field 'metricRb'", RadioButton.class);
    target.imperialRb = Utils.findRequiredViewAsType(source, R.id.unit_imperial_rb, "field 'imperialRb'", RadioButton.class);
    target.celsiusRb = Utils.findRequiredViewAsType(source, R.id.unit_celsius_rb, "field 'celsiusRb'", RadioButton.class);
    target.fahrenheitRb = Utils.findRequiredViewAsType(source, R.id.unit_fahrenheit_rb, "field 'fahrenheitRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUnitActivity target = this.target;
    // Unbinding twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleBar = null;
    target.unitSystemRg = null;
    target.temperatureUnitRg = null;
    target.metricRb = null;
    target.imperialRb = null;
    target.celsiusRb = null;
    target.fahrenheitRb = null;
  }
}
