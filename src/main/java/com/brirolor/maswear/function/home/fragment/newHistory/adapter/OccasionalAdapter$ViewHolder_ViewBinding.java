/*
 * Fills and clears the tv_time_slot field of OccasionalAdapter.ViewHolder; ButterKnife.bind builds
 * it from the holder's constructor.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class OccasionalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OccasionalAdapter.ViewHolder target;

  public OccasionalAdapter$ViewHolder_ViewBinding(OccasionalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This throws an exception naming 'tv_time_slot' if the row layout has no TextView with that
    // id.
    target.tv_time_slot = Utils.findRequiredViewAsType(source, R.id.tv_time_slot, "field 'tv_time_slot'", TextView.class);
  }

  @Override
  public void unbind() {
    OccasionalAdapter.ViewHolder target = this.target;
    // The target is nulled first, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_slot = null;
  }
}
