/*
 * Binds the activity's views and click handling. The constructor finds each required view by id
 * and stores it in the activity's fields. It also routes the three clickable views to the
 * activity's click method through debouncing listeners. unbind reverses all of this, and it can
 * succeed only once.
 */
package com.brirolor.maswear.function.home.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class VipRechargePayActivity_ViewBinding implements Unbinder {
  private VipRechargePayActivity target;

  private View btnPayConfirmView;

  private View tvPrivView;

  private View flcbView;

  public VipRechargePayActivity_ViewBinding(VipRechargePayActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VipRechargePayActivity_ViewBinding(final VipRechargePayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.rcvPayMethod = Utils.findRequiredViewAsType(source, R.id.rcvPayMethod, "field 'rcvPayMethod'", RecyclerView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'tvMarketPrice'", TextView.class);
    target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.tvActualPrice, "field 'tvActualPrice'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    View view;
    // The clickable views are kept in fields so that unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.btnPayConfirm, "method 'click'");
    btnPayConfirmView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // which damps rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPriv, "method 'click'");
    tvPrivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flcb, "method 'click'");
    flcbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipRechargePayActivity target = this.target;
    // target is nulled by the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rcvPayMethod = null;
    target.tvMarketPrice = null;
    target.tvActualPrice = null;
    target.tvTotal = null;
    target.cb = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    btnPayConfirmView.setOnClickListener(null);
    btnPayConfirmView = null;
    tvPrivView.setOnClickListener(null);
    tvPrivView = null;
    flcbView.setOnClickListener(null);
    flcbView = null;
  }
}
