/*
 * Connects HrSettingFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and routes clicks on the three setting rows to the fragment's
 * onClick. unbind reverses this, clearing the fragment's view fields and removing the row
 * listeners.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class HrSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private HrSettingFragment target;

  /**
   * Row views are kept only so that unbind can remove their click listeners.
   */
  private View hrStartTimeRl;

  private View hrEndTimeRl;

  private View hrCycleRl;

  public HrSettingFragment_ViewBinding(final HrSettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout, so a layout
    // change fails here rather than as a later null pointer.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.hrSwitchCb = Utils.findRequiredViewAsType(source, R.id.health_set_hr_switch_cb, "field 'hrSwitchCb'", CheckBox.class);
    target.hrStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_hr_start_time_tv, "field 'hrStartTimeTv'", TextView.class);
    target.hrEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_hr_end_time_tv, "field 'hrEndTimeTv'", TextView.class);
    target.hrCycleTv = Utils.findRequiredViewAsType(source, R.id.health_set_hr_cycle_tv, "field 'hrCycleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.health_set_hr_start_time_rl, "method 'onClick'");
    hrStartTimeRl = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_hr_end_time_rl, "method 'onClick'");
    hrEndTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_hr_cycle_rl, "method 'onClick'");
    hrCycleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HrSettingFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.hrSwitchCb = null;
    target.hrStartTimeTv = null;
    target.hrEndTimeTv = null;
    target.hrCycleTv = null;

    hrStartTimeRl.setOnClickListener(null);
    hrStartTimeRl = null;
    hrEndTimeRl.setOnClickListener(null);
    hrEndTimeRl = null;
    hrCycleRl.setOnClickListener(null);
    hrCycleRl = null;
  }
}
