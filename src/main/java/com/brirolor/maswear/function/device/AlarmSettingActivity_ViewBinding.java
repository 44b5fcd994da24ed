/*
 * Connects AlarmSettingActivity's @BindView fields and its @OnClick handler to views under a root
 * view. The one-argument constructor uses the activity window's decor view as that root. The
 * two-argument constructor looks up each required view by id and casts it to the field's type. For
 * the four clickable views it installs a DebouncingOnClickListener that forwards to target.onClick
 * and keeps the view so unbind can later remove that listener. unbind nulls the activity's fields
 * and listeners and may run only once.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.weigan.loopview.LoopView;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private AlarmSettingActivity target;

  /**
   * Clickable views kept for unbind.
   */
  private View alarmSettingDeleteTvView;

  private View alarmSettingTextAlarmRingRlView;

  private View alarmSettingPromptTypeRlView;

  private View alarmSettingRepetitionRlView;

  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view has the wrong type, using the quoted
    // description in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.hourLoop = Utils.findRequiredViewAsType(source, R.id.alarm_setting_hour_loop, "field 'hourLoop'", LoopView.class);
    target.minuteLoop = Utils.findRequiredViewAsType(source, R.id.alarm_setting_minute_loop, "field 'minuteLoop'", LoopView.class);
    target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.alarm_setting_delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = Utils.castView(view, R.id.alarm_setting_delete_tv, "field 'deleteTv'", TextView.class);
    alarmSettingDeleteTvView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, then forwards
    // the click to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.alarm_setting_repetition_tv, "field 'repeatTv'", TextView.class);
    target.ringTv = Utils.findRequiredViewAsType(source, R.id.alarm_setting_text_alarm_ring_tv, "field 'ringTv'", TextView.class);
    target.promptTypeTv = Utils.findRequiredViewAsType(source, R.id.alarm_setting_prompt_type_tv, "field 'promptTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarm_setting_text_alarm_ring_rl, "field 'alarm_setting_text_alarm_ring_rl' and method 'onClick'");
    target.alarm_setting_text_alarm_ring_rl = Utils.castView(view, R.id.alarm_setting_text_alarm_ring_rl, "field 'alarm_setting_text_alarm_ring_rl'", RelativeLayout.class);
    alarmSettingTextAlarmRingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_setting_prompt_type_rl, "field 'alarm_setting_prompt_type_rl' and method 'onClick'");
    target.alarm_setting_prompt_type_rl = Utils.castView(view, R.id.alarm_setting_prompt_type_rl, "field 'alarm_setting_prompt_type_rl'", RelativeLayout.class);
    alarmSettingPromptTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The repeat row has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.alarm_setting_repetition_rl, "method 'onClick'");
    alarmSettingRepetitionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmSettingActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.hourLoop = null;
    target.minuteLoop = null;
    target.lv_type = null;
    target.deleteTv = null;
    target.repeatTv = null;
    target.ringTv = null;
    target.promptTypeTv = null;
    target.alarm_setting_text_alarm_ring_rl = null;
    target.alarm_setting_prompt_type_rl = null;

    // Listeners are removed through the saved views because the activity's fields are already null
    // at this point.
    alarmSettingDeleteTvView.setOnClickListener(null);
    alarmSettingDeleteTvView = null;
    alarmSettingTextAlarmRingRlView.setOnClickListener(null);
    alarmSettingTextAlarmRingRlView = null;
    alarmSettingPromptTypeRlView.setOnClickListener(null);
    alarmSettingPromptTypeRlView = null;
    alarmSettingRepetitionRlView.setOnClickListener(null);
    alarmSettingRepetitionRlView = null;
  }
}
