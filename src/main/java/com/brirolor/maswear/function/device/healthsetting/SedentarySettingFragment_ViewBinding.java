/*
 * Connects SedentarySettingFragment to its layout. The constructor finds the seven views the
 * fragment reads, stores them in its fields and routes clicks on the four setting rows to the
 * fragment's onClick. The two check boxes get no listener here because the fragment registers
 * their change listeners itself in init. unbind clears the fragment's view fields and removes the
 * row listeners.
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

public class SedentarySettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private SedentarySettingFragment target;

  /**
   * The four row views are held only so that unbind can remove their listeners.
   */
  private View sedentaryTimeRl;

  private View sedentaryStartTimeRl;

  private View sedentaryEndTimeRl;

  private View sedentaryCycleRl;

  public SedentarySettingFragment_ViewBinding(final SedentarySettingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes this throw with the field's name, so a layout
    // mismatch shows up at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.sedentarySwitchCb = Utils.findRequiredViewAsType(source, R.id.health_set_sedentary_switch_cb, "field 'sedentarySwitchCb'", CheckBox.class);
    target.sedentaryTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_sedentary_time_tv, "field 'sedentaryTimeTv'", TextView.class);
    target.sedentaryStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_sedentary_start_time_tv, "field 'sedentaryStartTimeTv'", TextView.class);
    target.sedentaryEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_sedentary_end_time_tv, "field 'sedentaryEndTimeTv'", TextView.class);
    target.sedentaryCycleTv = Utils.findRequiredViewAsType(source, R.id.health_set_sedentary_cycle_tv, "field 'sedentaryCycleTv'", TextView.class);
    target.dndCb = Utils.findRequiredViewAsType(source, R.id.health_set_sedentary_dnd_cb, "field 'dndCb'", CheckBox.class);
    // Rows are looked up as plain views because only their click events are needed.
    view = Utils.findRequiredView(source, R.id.health_set_sedentary_time_rl, "method 'onClick'");
    sedentaryTimeRl = view;
    // Debouncing drops a click that follows another too quickly, so one tap opens one dialog or
    // one repeat picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_sedentary_start_time_rl, "method 'onClick'");
    sedentaryStartTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_sedentary_end_time_rl, "method 'onClick'");
    sedentaryEndTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_sedentary_cycle_rl, "method 'onClick'");
    sedentaryCycleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SedentarySettingFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the old views.
    target.titleBar = null;
    target.sedentarySwitchCb = null;
    target.sedentaryTimeTv = null;
    target.sedentaryStartTimeTv = null;
    target.sedentaryEndTimeTv = null;
    target.sedentaryCycleTv = null;
    target.dndCb = null;

    // Each listener is removed before the row reference is dropped.
    sedentaryTimeRl.setOnClickListener(null);
    sedentaryTimeRl = null;
    sedentaryStartTimeRl.setOnClickListener(null);
    sedentaryStartTimeRl = null;
    sedentaryEndTimeRl.setOnClickListener(null);
    sedentaryEndTimeRl = null;
    sedentaryCycleRl.setOnClickListener(null);
    sedentaryCycleRl = null;
  }
}
