/*
 * Fills the two TextView fields of SleepDetailItemAdapter.ViewHolder from its inflated row and
 * clears them again on unbind. The target is held until unbind and released there, so each binding
 * can be cleared only once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class SleepDetailItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SleepDetailItemAdapter.ViewHolder target;

  @UiThread
  public SleepDetailItemAdapter$ViewHolder_ViewBinding(SleepDetailItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // changed layout fails at bind time.
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_time_slot = Utils.findRequiredViewAsType(source, R.id.tv_time_slot, "field 'tv_time_slot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepDetailItemAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the holder.
    this.target = null;

    target.tv_duration = null;
    target.tv_time_slot = null;
  }
}
