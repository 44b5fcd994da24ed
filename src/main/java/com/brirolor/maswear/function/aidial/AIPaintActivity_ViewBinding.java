/*
 * Binds AIPaintActivity's annotated fields to views found under a root view and routes clicks on
 * the buy button and the tip to its click method. unbind clears all of it again.
 */
package com.brirolor.maswear.function.aidial;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class AIPaintActivity_ViewBinding implements Unbinder {
  private AIPaintActivity target;

  private View btnBuyView;

  private View tvTipView;

  public AIPaintActivity_ViewBinding(AIPaintActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AIPaintActivity_ViewBinding(final AIPaintActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Each lookup is required: a missing id throws, and the quoted text names the field in that
    // error.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'click'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    // The debouncing listener passes the clicked view on, so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.aigc_fl = Utils.findRequiredViewAsType(source, R.id.aigc_fl, "field 'aigc_fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'click'");
    target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AIPaintActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rg = null;
    target.btnBuy = null;
    target.aigc_fl = null;
    target.tvTip = null;

    // Clearing the listeners means the views no longer hold the anonymous classes that capture the
    // activity.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
  }
}
