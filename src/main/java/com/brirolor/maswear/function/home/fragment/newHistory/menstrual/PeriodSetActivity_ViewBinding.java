/*
 * ButterKnife binding for PeriodSetActivity. The constructor looks up each annotated view under
 * the source view, stores it in the activity's fields, and routes clicks on the three rows and the
 * confirm button to the activity's single onClick. References to the clicked views are kept so
 * that unbind can detach their listeners and null every field, and unbind may run only once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class PeriodSetActivity_ViewBinding implements Unbinder {
  private PeriodSetActivity target;

  private View lastMenstrualLlView;
  private View confirmButtonView;
  private View menstrualSetCycleLlView;
  private View menstrualPeriodDaysLlView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public PeriodSetActivity_ViewBinding(PeriodSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeriodSetActivity_ViewBinding(final PeriodSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so a layout that drops one of these ids makes binding fail at once.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.last_menstrual_ll, "field 'lastMenstrualLl' and method 'onClick'");
    target.lastMenstrualLl = Utils.castView(view, R.id.last_menstrual_ll, "field 'lastMenstrualLl'", LinearLayout.class);
    lastMenstrualLlView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lastMenstrualSetTv = Utils.findRequiredViewAsType(source, R.id.last_menstrual_set_tv, "field 'lastMenstrualSetTv'", TextView.class);
    target.menstrualSetTv = Utils.findRequiredViewAsType(source, R.id.menstrual_set_tv, "field 'menstrualSetTv'", TextView.class);
    target.menstrualDaysSetTv = Utils.findRequiredViewAsType(source, R.id.menstrual_period_days_set_tv, "field 'menstrualDaysSetTv'", TextView.class);
    target.cbMenstrual = Utils.findRequiredViewAsType(source, R.id.cb_menstrual, "field 'cbMenstrual'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_button, "field 'confirmBtn'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two rows have no field, only the click handler, so just the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.menstrual_set_cycle_ll, "method 'onClick'");
    menstrualSetCycleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menstrual_period_days_ll, "method 'onClick'");
    menstrualPeriodDaysLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the field references and detaches the listeners so the views no longer reach the
   * activity. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    PeriodSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.lastMenstrualLl = null;
    target.lastMenstrualSetTv = null;
    target.menstrualSetTv = null;
    target.menstrualDaysSetTv = null;
    target.cbMenstrual = null;
    target.confirmBtn = null;

    lastMenstrualLlView.setOnClickListener(null);
    lastMenstrualLlView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    menstrualSetCycleLlView.setOnClickListener(null);
    menstrualSetCycleLlView = null;
    menstrualPeriodDaysLlView.setOnClickListener(null);
    menstrualPeriodDaysLlView = null;
  }
}
