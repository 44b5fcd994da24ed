/*
 * Binds VipDialFragment's state text and routes clicks on its open button to onClick; unbind
 * clears the field and the listener again.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

/**
 * Keeps the open button only so that unbind can take its listener off again.
 */
public class VipDialFragment_ViewBinding implements Unbinder {
  private VipDialFragment target;

  private View openBtnView;

  /**
   * target is final so the anonymous listener can call back into it.
   */
  public VipDialFragment_ViewBinding(final VipDialFragment target, View source) {
    this.target = target;

    View view;
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.vip_dial_state_tv, "field 'stateTv'", TextView.class);
    // The button has no field in the fragment; the lookup still throws if the id is missing,
    // naming method 'onClick'.
    view = Utils.findRequiredView(source, R.id.vip_dial_open_btn, "method 'onClick'");
    openBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // double tap opens the purchase screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipDialFragment target = this.target;
    // A second unbind throws because target is cleared before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateTv = null;

    openBtnView.setOnClickListener(null);
    openBtnView = null;
  }
}
