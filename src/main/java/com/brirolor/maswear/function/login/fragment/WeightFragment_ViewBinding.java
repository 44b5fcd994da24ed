/*
 * Binds WeightFragment's next button, weight field, unit label, unit group and title bar to the
 * views in its layout, and clears them in unbind.
 */
package com.brirolor.maswear.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

/**
 * All five fields are required, so fragment_weight must contain every id used below.
 */
public class WeightFragment_ViewBinding implements Unbinder {
  private WeightFragment target;

  public WeightFragment_ViewBinding(WeightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not of
    // the stated class. A layout change that drops or retypes a view therefore fails here, not as
    // a null later in WeightFragment.init.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.weightEt = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weightEt'", EditText.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.weight_unit_tv, "field 'weightUnitTv'", TextView.class);
    target.unitSystemRg = Utils.findRequiredViewAsType(source, R.id.unit_system_rg, "field 'unitSystemRg'", RadioGroup.class);
    // The view with tb_title must be the app's TitleBar class, because init calls its own setters
    // on it.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    WeightFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are cleared, so the fragment no longer keeps its old views.
    target.nextBtn = null;
    target.weightEt = null;
    target.weightUnitTv = null;
    target.unitSystemRg = null;
    target.titleBar = null;
  }
}
