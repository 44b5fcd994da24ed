/*
 * Binds GenderFragment's next button, radio group, both radio buttons and title bar to the views
 * in its layout, and clears them in unbind. The constructor looks each required view up by id and
 * type. unbind drops the fragment reference first, then nulls every field.
 */
package com.brirolor.maswear.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class GenderFragment_ViewBinding implements Unbinder {
  private GenderFragment target;

  public GenderFragment_ViewBinding(GenderFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field
    // description.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.genderRg = Utils.findRequiredViewAsType(source, R.id.gender_rg, "field 'genderRg'", RadioGroup.class);
    target.manRb = Utils.findRequiredViewAsType(source, R.id.man_rb, "field 'manRb'", RadioButton.class);
    target.womanRb = Utils.findRequiredViewAsType(source, R.id.woman_rb, "field 'womanRb'", RadioButton.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    GenderFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.genderRg = null;
    target.manRb = null;
    target.womanRb = null;
    target.titleBar = null;
  }
}
