/*
 * Wires an OtaTestActivity to its layout. The constructor looks up two status text views and three
 * buttons in the source view. It stores the text views on the activity and sends every button tap
 * to the activity's single onClick, which must tell the buttons apart by the view it receives.
 * unbind reverses all of this once, clearing the activity's fields and detaching the listeners.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class OtaTestActivity_ViewBinding implements Unbinder {
  private OtaTestActivity target;

  /**
   * Kept so unbind can remove this button's listener; the other two view fields serve the same
   * purpose.
   */
  private View otaTestSelectInitBtnView;

  private View otaTestSelectHcpuBtnView;

  private View otaTestSelectStartBtnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public OtaTestActivity_ViewBinding(OtaTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtaTestActivity_ViewBinding(final OtaTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or its view is not a
    // TextView.
    target.statesTv = Utils.findRequiredViewAsType(source, R.id.ota_test_states_tv, "field 'statesTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.ota_test_speed_tv, "field 'speedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ota_test_select_init_btn, "method 'onClick'");
    otaTestSelectInitBtnView = view;
    // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ota_test_select_hcpu_btn, "method 'onClick'");
    otaTestSelectHcpuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ota_test_select_start_btn, "method 'onClick'");
    otaTestSelectStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OtaTestActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statesTv = null;
    target.speedTv = null;

    otaTestSelectInitBtnView.setOnClickListener(null);
    otaTestSelectInitBtnView = null;
    otaTestSelectHcpuBtnView.setOnClickListener(null);
    otaTestSelectHcpuBtnView = null;
    otaTestSelectStartBtnView.setOnClickListener(null);
    otaTestSelectStartBtnView = null;
  }
}
