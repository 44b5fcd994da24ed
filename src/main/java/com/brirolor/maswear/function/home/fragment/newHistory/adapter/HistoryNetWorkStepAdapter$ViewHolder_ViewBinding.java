/*
 * Fills the three TextView fields of HistoryNetWorkStepAdapter.ViewHolder from an hourly row view,
 * and nulls them in unbind; ButterKnife.bind creates it from the holder's constructor.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class HistoryNetWorkStepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryNetWorkStepAdapter.ViewHolder target;

  public HistoryNetWorkStepAdapter$ViewHolder_ViewBinding(HistoryNetWorkStepAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if its id is missing from the layout or
    // is not a TextView.
    target.stepCountTv = Utils.findRequiredViewAsType(source, R.id.step_hour_count_tv, "field 'stepCountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.step_hour_time_tv, "field 'timeTv'", TextView.class);
    target.distanceCalorieTv = Utils.findRequiredViewAsType(source, R.id.step_hour_distance_calorie_tv, "field 'distanceCalorieTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryNetWorkStepAdapter.ViewHolder target = this.target;
    // Because the target is cleared first, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCountTv = null;
    target.timeTv = null;
    target.distanceCalorieTv = null;
  }
}
