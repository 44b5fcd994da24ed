/*
 * Connects a SleepMonthFragment to its inflated layout. The constructor looks up each annotated
 * view by id, assigns it to the matching fragment field, and wires both month arrows to the
 * fragment's onClick. unbind reverses this by clearing the fields and listeners so the views can
 * be released, and it may run only once per binding.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.maswear.R;

public class SleepMonthFragment_ViewBinding implements Unbinder {
  private SleepMonthFragment target;

  /**
   * Kept so unbind can remove the listener from the left arrow; the next field does the same for
   * the right arrow.
   */
  private View ivLeftMonthView;

  private View ivRightMonthView;

  public SleepMonthFragment_ViewBinding(final SleepMonthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field in the message.
    target.tvMonthTime = Utils.findRequiredViewAsType(source, R.id.tv_monthTime, "field 'tvMonthTime'", TextView.class);
    target.historySleepMonthBarChart = Utils.findRequiredViewAsType(source, R.id.history_sleep_month_bar_chart, "field 'historySleepMonthBarChart'", BarChart.class);
    target.tv_totalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tv_totalTime'", TextView.class);
    target.tv_sleepDate = Utils.findRequiredViewAsType(source, R.id.tv_sleepDate, "field 'tv_sleepDate'", TextView.class);
    target.ll_awake = Utils.findRequiredViewAsType(source, R.id.ll_awake, "field 'll_awake'", LinearLayout.class);
    target.ll_rem = Utils.findRequiredViewAsType(source, R.id.ll_rem, "field 'll_rem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_month, "method 'onClick'");
    ivLeftMonthView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap steps the month only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_month, "method 'onClick'");
    ivRightMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SleepMonthFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthTime = null;
    target.historySleepMonthBarChart = null;
    target.tv_totalTime = null;
    target.tv_sleepDate = null;
    target.ll_awake = null;
    target.ll_rem = null;

    ivLeftMonthView.setOnClickListener(null);
    ivLeftMonthView = null;
    ivRightMonthView.setOnClickListener(null);
    ivRightMonthView = null;
  }
}
