/*
 * Sets the fragment's rcv field from the R.id.rcv view inside the source view and clears it on
 * unbind. The lookup fails with the field description when that view is missing or is not a
 * RecyclerView.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class CreateHistoryOtherFragment_ViewBinding implements Unbinder {
  private CreateHistoryOtherFragment target;

  @UiThread
  public CreateHistoryOtherFragment_ViewBinding(CreateHistoryOtherFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateHistoryOtherFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the field is cleared, so a second unbind throws instead of
    // acting twice.
    this.target = null;

    target.rcv = null;
  }
}
