/*
 * Binds HeightFragment's labels, both rulers, the number layout and the confirm button to the
 * views in its layout, and releases them in unbind. The constructor looks each view up by id and
 * type and writes it into the fragment's package-visible field. Both rulers must therefore exist
 * in the layout, even though only one is made visible. unbind clears target and then each field.
 */
package com.brirolor.maswear.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.KgNumberLayout;

public class HeightFragment_ViewBinding implements Unbinder {
  private HeightFragment target;

  public HeightFragment_ViewBinding(HeightFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field
    // description.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.cmLeftHead = Utils.findRequiredViewAsType(source, R.id.cm_left_head, "field 'cmLeftHead'", BooheeRuler.class);
    target.inLeftHead = Utils.findRequiredViewAsType(source, R.id.in_left_head, "field 'inLeftHead'", BooheeRuler.class);
    target.knlLeftHead = Utils.findRequiredViewAsType(source, R.id.knl_left_head, "field 'knlLeftHead'", KgNumberLayout.class);
    target.cmNumber_tv = Utils.findRequiredViewAsType(source, R.id.cmnumber_tv, "field 'cmNumber_tv'", TextView.class);
    target.cmTv = Utils.findRequiredViewAsType(source, R.id.cm_tv, "field 'cmTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    HeightFragment target = this.target;
    // Throws on a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.cmLeftHead = null;
    target.inLeftHead = null;
    target.knlLeftHead = null;
    target.cmNumber_tv = null;
    target.cmTv = null;
    target.backTv = null;
    target.confirmBtn = null;
  }
}
