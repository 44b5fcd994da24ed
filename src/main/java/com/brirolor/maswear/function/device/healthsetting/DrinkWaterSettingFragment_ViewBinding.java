/*
 * Connects DrinkWaterSettingFragment to its inflated layout. The constructor looks up each
 * required view, assigns the fragment's bound fields and routes clicks on the four setting rows
 * through debounced listeners to target.onClick. unbind reverses this by nulling the fragment
 * fields, detaching those listeners and dropping the row references, and it may run only once.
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

public class DrinkWaterSettingFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is set to null by unbind, which is how a second unbind is detected.
     */
    private DrinkWaterSettingFragment target;

    public DrinkWaterSettingFragment_ViewBinding(DrinkWaterSettingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.drinkSwitchCb = Utils.findRequiredViewAsType(source, R.id.health_set_cb_switch, "field 'drinkSwitchCb'", CheckBox.class);
        target.drinkNoDisturCb = Utils.findRequiredViewAsType(source, R.id.health_set_cb_no_disturbing, "field 'drinkNoDisturCb'", CheckBox.class);
        target.drinkTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_item_drinkwater_time_tv, "field 'drinkTimeTv'", TextView.class);
        target.drinkStartTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_drinkwater_start_time, "field 'drinkStartTimeTv'", TextView.class);
        target.drinkEndTimeTv = Utils.findRequiredViewAsType(source, R.id.health_set_drinkwater_end_time, "field 'drinkEndTimeTv'", TextView.class);
        target.drinkReportTv = Utils.findRequiredViewAsType(source, R.id.health_set_drinkwater_report_tv, "field 'drinkReportTv'", TextView.class);
        // Row views are kept in fields so unbind can remove the listeners set here.
        drinkTimeView = Utils.findRequiredView(source, R.id.health_set_rl_drink_time, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so one tap opens one picker.
        drinkTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        drinkStartView = Utils.findRequiredView(source, R.id.health_set_rl_drink_start_time, "method 'onClick'");
        drinkStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        drinkEndView = Utils.findRequiredView(source, R.id.health_set_rl_drink_end_time, "method 'onClick'");
        drinkEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        drinkRepeatView = Utils.findRequiredView(source, R.id.health_set_rl_drink_repeat_time, "method 'onClick'");
        drinkRepeatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DrinkWaterSettingFragment target = this.target;
        // A second unbind throws instead of failing later on null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.drinkSwitchCb = null;
        target.drinkNoDisturCb = null;
        target.drinkTimeTv = null;
        target.drinkStartTimeTv = null;
        target.drinkEndTimeTv = null;
        target.drinkReportTv = null;

        // Listeners are cleared before the references are dropped, so the rows stop calling into
        // the fragment.
        drinkTimeView.setOnClickListener(null);
        drinkTimeView = null;
        drinkStartView.setOnClickListener(null);
        drinkStartView = null;
        drinkEndView.setOnClickListener(null);
        drinkEndView = null;
        drinkRepeatView.setOnClickListener(null);
        drinkRepeatView = null;
    }

    private View drinkTimeView;
    private View drinkStartView;
    private View drinkEndView;
    private View drinkRepeatView;
}
