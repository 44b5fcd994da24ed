/*
 * Connects MasGptTodoTimeFragment's four wheels and its confirm button to the views of its layout
 * and releases them again; a second unbind throws.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.weigan.loopview.LoopView;

public class MasGptTodoTimeFragment_ViewBinding implements Unbinder {
  private MasGptTodoTimeFragment target;

  /**
   * findRequiredViewAsType throws when an id is absent from source or its view has another type,
   * so the layout must hold all five views.
   */
  public MasGptTodoTimeFragment_ViewBinding(MasGptTodoTimeFragment target, View source) {
    this.target = target;

    target.loopMonth = Utils.findRequiredViewAsType(source, R.id.loopMonth, "field 'loopMonth'", LoopView.class);
    target.loopDay = Utils.findRequiredViewAsType(source, R.id.loopDay, "field 'loopDay'", LoopView.class);
    target.loopHour = Utils.findRequiredViewAsType(source, R.id.loopHour, "field 'loopHour'", LoopView.class);
    target.loopMin = Utils.findRequiredViewAsType(source, R.id.loopMin, "field 'loopMin'", LoopView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    MasGptTodoTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes the check above fire on any later call.
    this.target = null;

    // After this the fragment's five view fields are null, so its code must not touch the wheels
    // or the button once unbound.
    target.loopMonth = null;
    target.loopDay = null;
    target.loopHour = null;
    target.loopMin = null;
    target.btnConfirm = null;
  }
}
