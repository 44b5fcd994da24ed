/*
 * Fills the TextView fields of DoingsStepAdapter.ViewHolder from a row view, and clears them again
 * in unbind; ButterKnife.bind in the holder's constructor builds it.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class DoingsStepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoingsStepAdapter.ViewHolder target;

  public DoingsStepAdapter$ViewHolder_ViewBinding(DoingsStepAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the layout lacks one of these ids, or the view found is not a TextView, the lookup throws
    // an exception that names the field, so the row layout must contain all four.
    target.stepCountTv = Utils.findRequiredViewAsType(source, R.id.step_tv, "field 'stepCountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.calorieTv = Utils.findRequiredViewAsType(source, R.id.calorie_tv, "field 'calorieTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DoingsStepAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields are, so unbind works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCountTv = null;
    target.timeTv = null;
    target.calorieTv = null;
    target.distanceTv = null;
  }
}
