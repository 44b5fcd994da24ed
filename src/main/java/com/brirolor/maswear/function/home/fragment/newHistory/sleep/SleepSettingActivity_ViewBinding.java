/*
 * Attaches a SleepSettingActivity to its views. The one-argument constructor binds against the
 * window's decor view, while the two-argument one fills the checkbox, the title bar and both time
 * labels and routes taps on the bed and wake rows to the activity's onClick. unbind clears those
 * fields and listeners once; calling it again throws.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepSettingActivity_ViewBinding implements Unbinder {
  private SleepSettingActivity target;

  private View llGoToBedView;

  private View llGetUpView;

  public SleepSettingActivity_ViewBinding(SleepSettingActivity target) {
    // Uses the decor view so that lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public SleepSettingActivity_ViewBinding(final SleepSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all four views.
    target.cbIsOpen = Utils.findRequiredViewAsType(source, R.id.cb_isOpen, "field 'cbIsOpen'", CheckBox.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_goToBed = Utils.findRequiredViewAsType(source, R.id.tv_goToBed, "field 'tv_goToBed'", TextView.class);
    target.tv_getUp = Utils.findRequiredViewAsType(source, R.id.tv_getUp, "field 'tv_getUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goToBed, "method 'onClick'");
    // Kept so unbind can detach this row's listener; the wake row's view is kept the same way.
    llGoToBedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_getUp, "method 'onClick'");
    llGetUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SleepSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbIsOpen = null;
    target.tb_title = null;
    target.tv_goToBed = null;
    target.tv_getUp = null;

    llGoToBedView.setOnClickListener(null);
    llGoToBedView = null;
    llGetUpView.setOnClickListener(null);
    llGetUpView = null;
  }
}
