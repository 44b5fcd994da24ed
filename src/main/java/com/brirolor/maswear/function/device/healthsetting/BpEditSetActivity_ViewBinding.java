/*
 * Connects BpEditSetActivity's annotated text and title fields, and its click handler, to views
 * found in a layout. The constructor looks up each required view, then sets a debouncing listener
 * on the three row views that forwards to target.onClick. Those row views are kept so unbind can
 * detach the listeners later. unbind clears both the fields and the listeners, and it may run only
 * once per binding.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class BpEditSetActivity_ViewBinding implements Unbinder {
    private BpEditSetActivity target;

    private View healthSetIntervalRlView;
    private View healthSetBpedtStartTimeRlView;
    private View healthSetBpedtEndTimeRlView;

    /**
     * Binds against the activity's decor view, so the layout must already be set on the window.
     */
    public BpEditSetActivity_ViewBinding(BpEditSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType fail at bind time when an id is missing or has
     * the wrong type, rather than leaving a null field.
     */
    public BpEditSetActivity_ViewBinding(final BpEditSetActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.intervalTv = Utils.findRequiredViewAsType(source, R.id.health_set_interval_tv, "field 'intervalTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_bpedt_start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_bpedt_end_time_tv, "field 'endTimeTv'", TextView.class);
        // All three rows share one target method, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.health_set_interval_rl, "method 'onClick'");
        healthSetIntervalRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_set_bpedt_start_time_rl, "method 'onClick'");
        healthSetBpedtStartTimeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_set_bpedt_end_time_rl, "method 'onClick'");
        healthSetBpedtEndTimeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BpEditSetActivity target = this.target;
        // A second unbind is an error, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.intervalTv = null;
        target.startTimeTv = null;
        target.endTimeTv = null;

        // Removing the listeners drops the references back to the activity held by the anonymous
        // handlers.
        healthSetIntervalRlView.setOnClickListener(null);
        healthSetIntervalRlView = null;
        healthSetBpedtStartTimeRlView.setOnClickListener(null);
        healthSetBpedtStartTimeRlView = null;
        healthSetBpedtEndTimeRlView.setOnClickListener(null);
        healthSetBpedtEndTimeRlView = null;
    }
}
