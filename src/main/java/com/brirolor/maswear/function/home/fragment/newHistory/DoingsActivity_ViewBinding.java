/*
 * Binds the step-history screen's views from the layout to the fields of DoingsActivity, and wires
 * every clickable control to the activity's single onClick method. The constructor looks up each
 * required view by resource ID and stores it on the target. Eight clickable views are also kept in
 * this object's own fields. unbind() later nulls the target's fields and detaches those listeners,
 * so it must run once, after construction, typically when the activity is destroyed.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.maswear.R;
import com.brirolor.maswear.view.CircleProgressView;
import com.ys.module.view.ListViewForScrollView;
import com.ys.module.view.MarqueeTextView;

/**
 * Implements ButterKnife's Unbinder. Its only state is the bound activity plus the clickable
 * views, and that state is what unbind() tears down.
 */
public class DoingsActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until the first unbind(), which
     * sets it to null.
     */
    private DoingsActivity target;

    /**
     * These references exist only so unbind() can remove click listeners. Three of them (day,
     * week, month and the back and measure views) are never stored on the activity, so this object
     * is the only holder.
     */
    private View leftDataView;
    private View rightDataView;
    private View dayIndicatorView;
    private View monthIndicatorView;
    private View historyToggleView;
    private View weekIndicatorView;
    private View backView;
    private View measureView;

    public DoingsActivity_ViewBinding(DoingsActivity target) {
        // Searches the whole window's decor view. The activity's content view must already be set,
        // or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public DoingsActivity_ViewBinding(final DoingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is absent from the source tree or the view is
        // not of the given class. The quoted field description is used in that error message.
        target.rgIndicator = Utils.findRequiredViewAsType(source, R.id.history_bp_indicator_rg, "field 'rgIndicator'", RadioGroup.class);
        target.stepChart = Utils.findRequiredViewAsType(source, R.id.history_step_chart, "field 'stepChart'", BarChart.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.history_bp_date_tv, "field 'dateTv'", TextView.class);
        // Lookup and cast are split here because the same View object is needed three times: for
        // the typed field, for the listener field and for attaching the click handler.
        view = Utils.findRequiredView(source, R.id.left_data_iv, "field 'leftDataIv' and method 'onClick'");
        target.leftDataIv = Utils.castView(view, R.id.left_data_iv, "field 'leftDataIv'", ImageView.class);
        leftDataView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding. Every clickable
        // view calls the same target.onClick, so the activity must tell them apart by the clicked
        // view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'rightDataIv' and method 'onClick'");
        target.rightDataIv = Utils.castView(view, R.id.right_data_iv, "field 'rightDataIv'", ImageView.class);
        rightDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain display views get no listener, so unbind() only nulls their activity fields.
        target.burnedTv = Utils.findRequiredViewAsType(source, R.id.history_burned_tv, "field 'burnedTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.history_distance_tv, "field 'distanceTv'", TextView.class);
        target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", TextView.class);
        target.todayStepTv = Utils.findRequiredViewAsType(source, R.id.history_step_tv, "field 'todayStepTv'", TextView.class);
        target.dayList = Utils.findRequiredViewAsType(source, R.id.history_day_view, "field 'dayList'", ListViewForScrollView.class);
        target.todayLl = Utils.findRequiredViewAsType(source, R.id.history_today_ll, "field 'todayLl'", LinearLayout.class);
        target.dayLl = Utils.findRequiredViewAsType(source, R.id.history_day_ll, "field 'dayLl'", LinearLayout.class);
        target.stepCpv = Utils.findRequiredViewAsType(source, R.id.history_step_cpv, "field 'stepCpv'", CircleProgressView.class);
        target.distanceUnitText = Utils.findRequiredViewAsType(source, R.id.distance_unit_text, "field 'distanceUnitText'", TextView.class);
        target.distanceUnitText2 = Utils.findRequiredViewAsType(source, R.id.history_distance_unit_text, "field 'distanceUnitText2'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.health_history_title_tv, "field 'titleTv'", MarqueeTextView.class);
        view = Utils.findRequiredView(source, R.id.health_history_toggle_img, "field 'historyToggleImg' and method 'onClick'");
        target.historyToggleImg = Utils.castView(view, R.id.health_history_toggle_img, "field 'historyToggleImg'", ImageView.class);
        historyToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The day, week and month buttons get a listener but no activity field. Their checked
        // state is reachable only through the activity's rgIndicator group.
        view = Utils.findRequiredView(source, R.id.history_bp_indicator_day_rb, "method 'onClick'");
        dayIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_bp_indicator_week_rb, "method 'onClick'");
        weekIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_bp_indicator_month_rb, "method 'onClick'");
        monthIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.health_history_back_img, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last binding. If any earlier required lookup throws, the constructor aborts
        // and later views are left unbound.
        view = Utils.findRequiredView(source, R.id.health_history_measure_img, "method 'onClick'");
        measureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DoingsActivity target = this.target;
        // A second unbind() fails fast here. The field is cleared before any other work, so even a
        // partial teardown cannot be repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view hierarchy. Any
        // activity code touching these fields after unbind() will see null.
        target.rgIndicator = null;
        target.stepChart = null;
        target.dateTv = null;
        target.leftDataIv = null;
        target.rightDataIv = null;
        target.burnedTv = null;
        target.distanceTv = null;
        target.targetTv = null;
        target.todayStepTv = null;
        target.dayList = null;
        target.todayLl = null;
        target.dayLl = null;
        target.stepCpv = null;
        target.distanceUnitText = null;
        target.distanceUnitText2 = null;
        target.titleTv = null;
        target.historyToggleImg = null;

        // Each anonymous listener captures the activity. Clearing the listener before dropping the
        // view reference breaks that link, so a view that outlives the activity no longer holds
        // it.
        leftDataView.setOnClickListener(null);
        leftDataView = null;
        rightDataView.setOnClickListener(null);
        rightDataView = null;
        historyToggleView.setOnClickListener(null);
        historyToggleView = null;
        dayIndicatorView.setOnClickListener(null);
        dayIndicatorView = null;
        weekIndicatorView.setOnClickListener(null);
        weekIndicatorView = null;
        monthIndicatorView.setOnClickListener(null);
        monthIndicatorView = null;
        backView.setOnClickListener(null);
        backView = null;
        measureView.setOnClickListener(null);
        measureView = null;
    }
}
