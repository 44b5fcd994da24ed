/*
 * Connects SleepSettingFragment's annotated fields and its onClick handler to views found under a
 * given root view, and undoes this in unbind. Each lookup is required, so a missing id or a view
 * of the wrong type fails at bind time. Both time rows send clicks to the same onClick, which
 * tells them apart by id. DebouncingOnClickListener drops rapid repeat clicks.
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

public class SleepSettingFragment_ViewBinding implements Unbinder {
    private SleepSettingFragment target;

    /**
     * The two clickable rows are kept here only so unbind can remove their listeners.
     */
    private View healthSetSleepStartTimeRlView;
    private View healthSetSleepEndTimeRlView;

    public SleepSettingFragment_ViewBinding(SleepSettingFragment target, View source) {
        this.target = target;

        View view;
        // The string arguments only name the field or method in the error raised when the lookup
        // fails.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.sleepSwitchCb = Utils.findRequiredViewAsType(source, R.id.health_set_sleep_switch_cb, "field 'sleepSwitchCb'", CheckBox.class);
        target.sleepStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_sleep_start_time_tv, "field 'sleepStartTimeTv'", TextView.class);
        target.sleepEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_sleep_end_time_tv, "field 'sleepEndTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.health_set_sleep_start_time_rl, "method 'onClick'");
        healthSetSleepStartTimeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_set_sleep_end_time_rl, "method 'onClick'");
        healthSetSleepEndTimeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SleepSettingFragment target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.sleepSwitchCb = null;
        target.sleepStartTimeTv = null;
        target.sleepEndTimeTv = null;

        // Clearing the listeners drops their references to the fragment after unbinding.
        healthSetSleepStartTimeRlView.setOnClickListener(null);
        healthSetSleepStartTimeRlView = null;
        healthSetSleepEndTimeRlView.setOnClickListener(null);
        healthSetSleepEndTimeRlView = null;
    }
}
