/*
 * Binds IconNameFragment's name field and next button to the views in its layout, and clears
 * them in unbind.
 */
package com.brirolor.maswear.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class IconNameFragment_ViewBinding implements Unbinder {
  private IconNameFragment target;

  public IconNameFragment_ViewBinding(IconNameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the given class. The
    // message names the field, so a broken layout fails at bind time rather than with a null
    // later.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    IconNameFragment target = this.target;
    // Bindings can be cleared only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views.
    target.nameEt = null;
    target.nextBtn = null;
  }
}
