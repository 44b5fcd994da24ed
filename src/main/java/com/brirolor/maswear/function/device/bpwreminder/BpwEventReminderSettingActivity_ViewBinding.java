/*
 * Connects the reminder-setting activity to its layout. The constructor looks up each required
 * view under the given root and assigns the target's display fields. It also attaches debounced
 * click listeners to five views, and all of them forward to the target's single onClick. Each
 * clickable view is also kept in one of this object's fields, so unbind can clear the target's
 * fields and detach those listeners. Unbind works once; a second call throws.
 */
package com.brirolor.maswear.function.device.bpwreminder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.ys.module.view.MarqueeTextView;

public class BpwEventReminderSettingActivity_ViewBinding implements Unbinder {
  private BpwEventReminderSettingActivity target;

  private View tvDeleteView;

  private View rlEventReminderTimeView;

  private View rlEventReminderContentView;

  private View rlEventReminderRingView;

  private View rlEventReminderTypeView;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content view must
   * already be set when this runs.
   */
  public BpwEventReminderSettingActivity_ViewBinding(BpwEventReminderSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BpwEventReminderSettingActivity_ViewBinding(final BpwEventReminderSettingActivity target,
      View source) {
    this.target = target;

    // One local is reused for every clickable view, and each value is copied into its own field
    // before the next lookup overwrites it.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.tvEventReminderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_time_content, "field 'tvEventReminderTimeContent'", MarqueeTextView.class);
    target.tvEventReminderContentContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_content_content, "field 'tvEventReminderContentContent'", MarqueeTextView.class);
    target.tvEventReminderRingContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_ring_content, "field 'tvEventReminderRingContent'", MarqueeTextView.class);
    target.tvEventReminderTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder_type_content, "field 'tvEventReminderTypeContent'", MarqueeTextView.class);
    // Looked up once as a plain View and then cast, because the same instance serves both as the
    // tvDelete field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // Butterknife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four row views are bound only for clicks and get no target field, so these fields are
    // the only references that unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.rl_event_reminder_time, "method 'onClick'");
    rlEventReminderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_event_reminder_content, "method 'onClick'");
    rlEventReminderContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_event_reminder_ring, "method 'onClick'");
    rlEventReminderRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_event_reminder_type, "method 'onClick'");
    rlEventReminderTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BpwEventReminderSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail with a null field when detaching
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any later call hits the guard above.
    this.target = null;

    target.titleBar = null;
    target.tvEventReminderTimeContent = null;
    target.tvEventReminderContentContent = null;
    target.tvEventReminderRingContent = null;
    target.tvEventReminderTypeContent = null;
    target.tvDelete = null;

    // Setting each listener to null drops the anonymous listener and its captured reference to the
    // target.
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
