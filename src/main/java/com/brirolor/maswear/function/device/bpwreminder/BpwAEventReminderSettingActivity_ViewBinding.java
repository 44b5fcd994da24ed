/*
 * Connects BpwAEventReminderSettingActivity's annotated fields and its onClick handler to views
 * under the given root. The constructor looks up each view by id, assigns the typed ones to the
 * activity and attaches a debouncing listener to every clickable row. unbind reverses this and may
 * be called only once.
 */
package com.brirolor.maswear.function.device.bpwreminder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.ys.module.view.MarqueeTextView;

public class BpwAEventReminderSettingActivity_ViewBinding implements Unbinder {
  private BpwAEventReminderSettingActivity target;

  /**
   * Kept only so unbind can detach the listeners attached here.
   */
  private View tvDeleteView;
  private View rlEventReminderTimeView;
  private View rlEventReminderContentView;
  private View rlEventReminderRingView;
  private View rlEventReminderTypeView;

  public BpwAEventReminderSettingActivity_ViewBinding(
      BpwAEventReminderSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BpwAEventReminderSettingActivity_ViewBinding(
      final BpwAEventReminderSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given class, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'",
            TitleBar.class);
    target.tvEventReminderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_time_content, "field 'tvEventReminderTimeContent'", MarqueeTextView.class);
    target.tvEventReminderContentContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_content_content, "field 'tvEventReminderContentContent'", MarqueeTextView.class);
    target.tvEventReminderRingContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_ring_content, "field 'tvEventReminderRingContent'", MarqueeTextView.class);
    target.tvEventReminderTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_type_content, "field 'tvEventReminderTypeContent'", MarqueeTextView.class);
    // tv_delete is both a bound field and a click source, so it is found once, cast, and then
    // given a listener.
    View tvDelete = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(tvDelete, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = tvDelete;
    // ButterKnife's DebouncingOnClickListener ignores any click that arrives before a re-enable
    // task, posted on the first click, has run on the main thread. A quick double tap therefore
    // calls onClick once.
    tvDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same onClick, which picks the action by view id.
        target.onClick(v);
      }
    });
    View rlEventReminderTime = Utils.findRequiredView(source, R.id.rl_event_reminder_time, "field 'rlEventReminderTime' and method 'onClick'");
    target.rlEventReminderTime = Utils.castView(rlEventReminderTime, R.id.rl_event_reminder_time, "field 'rlEventReminderTime'", RelativeLayout.class);
    rlEventReminderTimeView = rlEventReminderTime;
    rlEventReminderTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three rows are only click sources and get no field on the activity.
    rlEventReminderContentView = Utils.findRequiredView(source, R.id.rl_event_reminder_content, "method 'onClick'");
    rlEventReminderContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rlEventReminderRingView = Utils.findRequiredView(source, R.id.rl_event_reminder_ring, "method 'onClick'");
    rlEventReminderRingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rlEventReminderTypeView = Utils.findRequiredView(source, R.id.rl_event_reminder_type, "method 'onClick'");
    rlEventReminderTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws IllegalStateException.
    BpwAEventReminderSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears the activity's view fields first, then removes each listener so the views no longer
    // reach the activity through target.
    target.titleBar = null;
    target.tvEventReminderTimeContent = null;
    target.tvEventReminderContentContent = null;
    target.tvEventReminderRingContent = null;
    target.tvEventReminderTypeContent = null;
    target.tvDelete = null;
    target.rlEventReminderTime = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    rlEventReminderTimeView.setOnClickListener(null);
    rlEventReminderTimeView = null;
    rlEventReminderContentView.setOnClickListener(null);
    rlEventReminderContentView = null;
    rlEventReminderRingView.setOnClickListener(null);
    rlEventReminderRingView = null;
    rlEventReminderTypeView.setOnClickListener(null);
    rlEventReminderTypeView = null;
  }
}
