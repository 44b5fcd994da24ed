/*
 * Connects DNDRaiseActivity to its layout. The constructor looks up each annotated view by id,
 * assigns it to the activity's field, and attaches debouncing click listeners that forward the
 * switch and both time rows to onClick. The three clickable views are also kept here so that
 * unbind can detach their listeners and null out every field.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class DNDRaiseActivity_ViewBinding implements Unbinder {
    private DNDRaiseActivity target;

    private View viewSwitchCb;

    private View viewStartTimeRl;

    private View viewEndTimeRl;

    /**
     * Binds against the activity's decor view, so the content view must already be set when this
     * runs.
     */
    public DNDRaiseActivity_ViewBinding(DNDRaiseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DNDRaiseActivity_ViewBinding(final DNDRaiseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing from the layout; the description string
        // names the field or method in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        // The switch is both a field and a click source, so it is looked up once, cast, and kept
        // as viewSwitchCb.
        view = Utils.findRequiredView(source, R.id.dnd_raise_switch_cb, "field 'switchCb' and method 'onClick'");
        target.switchCb = Utils.castView(view, R.id.dnd_raise_switch_cb, "field 'switchCb'", CheckBox.class);
        viewSwitchCb = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.dnd_raise_start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.dnd_raise_end_time_tv, "field 'endTimeTv'", TextView.class);
        target.switchImg = Utils.findRequiredViewAsType(source, R.id.dnd_raise_switch_img, "field 'switchImg'", ImageView.class);
        target.startTimeImg = Utils.findRequiredViewAsType(source, R.id.dnd_raise_start_time_img, "field 'startTimeImg'", ImageView.class);
        target.timeLl = Utils.findRequiredViewAsType(source, R.id.dnd_raise_time_ll, "field 'timeLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dnd_raise_start_time_rl, "method 'onClick'");
        viewStartTimeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dnd_raise_end_time_rl, "method 'onClick'");
        viewEndTimeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DNDRaiseActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.switchCb = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.switchImg = null;
        target.startTimeImg = null;
        target.timeLl = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        viewSwitchCb.setOnClickListener(null);
        viewSwitchCb = null;
        viewStartTimeRl.setOnClickListener(null);
        viewStartTimeRl = null;
        viewEndTimeRl.setOnClickListener(null);
        viewEndTimeRl = null;
    }
}
