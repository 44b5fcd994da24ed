/*
 * Binds the activity's view fields by looking up each id under a root view and casting it to the
 * field's type; unbind later clears those references. Binding must happen after the activity's
 * layout holds these ids, and unbind may run only once per binding.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class PeriodDetailsActivity_ViewBinding implements Unbinder {
    private PeriodDetailsActivity target;

    public PeriodDetailsActivity_ViewBinding(PeriodDetailsActivity target) {
        // Uses the window's decor view as the root, so the whole content layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public PeriodDetailsActivity_ViewBinding(PeriodDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws if the id is missing or the view is of
        // another type, and the quoted field name appears in that error.
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.menstrualDaysTv = Utils.findRequiredViewAsType(source, R.id.menstrual_days_tv, "field 'menstrualDaysTv'", TextView.class);
        target.menstrualCycleTv = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_days_tv, "field 'menstrualCycleTv'", TextView.class);
        target.period_days_tv = Utils.findRequiredViewAsType(source, R.id.period_days_tv, "field 'period_days_tv'", TextView.class);
        target.cycle_days_tv = Utils.findRequiredViewAsType(source, R.id.cycle_days_tv, "field 'cycle_days_tv'", TextView.class);
        target.pain_recycler = Utils.findRequiredViewAsType(source, R.id.pain_recycler, "field 'pain_recycler'", RecyclerView.class);
        target.blood_recycler = Utils.findRequiredViewAsType(source, R.id.blood_recycler, "field 'blood_recycler'", RecyclerView.class);
        target.mood_recycler = Utils.findRequiredViewAsType(source, R.id.mood_recycler, "field 'mood_recycler'", RecyclerView.class);
        target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        PeriodDetailsActivity target = this.target;
        // A second unbind throws; target is nulled first so this binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity keeps no view references after teardown.
        target.tb_title = null;
        target.menstrualDaysTv = null;
        target.menstrualCycleTv = null;
        target.period_days_tv = null;
        target.cycle_days_tv = null;
        target.pain_recycler = null;
        target.blood_recycler = null;
        target.mood_recycler = null;
        target.delete_tv = null;
    }
}
