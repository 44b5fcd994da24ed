/*
 * Resolves the activity's views by id and attaches click handlers that forward the agreement link,
 * recharge row and checkbox area to click(View). The three clickable views are kept so that
 * unbind() can detach their listeners as well as null the fields. Binding must happen after the
 * layout is set, and unbind() may run only once.
 */
package com.brirolor.maswear.function.home.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

import me.panpf.sketch.SketchImageView;

public class VipRechargeActivity_ViewBinding implements Unbinder {
  private VipRechargeActivity target;

  /**
   * Held only so unbind() can remove listeners; tvPriv is also a field, while the other two are
   * not.
   */
  private View tvPrivClickView;
  private View rlRechargeClickView;
  private View flcbClickView;

  @UiThread
  public VipRechargeActivity_ViewBinding(VipRechargeActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRechargeActivity_ViewBinding(final VipRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.user_info_avatar_img, "field 'headImg'", SketchImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    // tvPriv is both a bound field and a click source, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvPriv, "field 'tvPriv' and method 'click'");
    target.tvPriv = Utils.castView(view, R.id.tvPriv, "field 'tvPriv'", TextView.class);
    tvPrivClickView = view;
    // DebouncingOnClickListener lets one click through and drops the rest that arrive in the same
    // burst, so a double tap can't open the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // rlRecharge has no field in the activity and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.rlRecharge, "method 'click'");
    rlRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The area around the checkbox forwards to click(), where it toggles the checkbox.
    view = Utils.findRequiredView(source, R.id.flcb, "method 'click'");
    flcbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRechargeActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.headImg = null;
    target.tvNickName = null;
    target.tvVip = null;
    target.cb = null;
    target.tvMoney = null;
    target.tvPriv = null;

    // Detaching listeners stops these views from calling into the activity after unbinding;
    // nulling the stored views then releases them.
    tvPrivClickView.setOnClickListener(null);
    tvPrivClickView = null;
    rlRechargeClickView.setOnClickListener(null);
    rlRechargeClickView = null;
    flcbClickView.setOnClickListener(null);
    flcbClickView = null;
  }
}
