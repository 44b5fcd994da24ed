/*
 * Binds SleepWeekFragment's annotated fields to views in the inflated layout and sends clicks on
 * both week arrows to its onClick. Each required lookup throws when the id is missing or the view
 * has a different type. The two arrow views are kept so unbind can remove their listeners. unbind
 * clears every bound field and may run only once.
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

public class SleepWeekFragment_ViewBinding implements Unbinder {
  private SleepWeekFragment target;

  private View ivLeftWeekView;

  private View ivRightWeekView;

  public SleepWeekFragment_ViewBinding(SleepWeekFragment target, View source) {
    this.target = target;

    View view;
    target.tvWeekTime = Utils.findRequiredViewAsType(source, R.id.tv_weekTime, "field 'tvWeekTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    target.sleepBarChart = Utils.findRequiredViewAsType(source, R.id.history_sleep_week_bar_chart, "field 'sleepBarChart'", BarChart.class);
    target.tv_sleepDate = Utils.findRequiredViewAsType(source, R.id.tv_sleepDate, "field 'tv_sleepDate'", TextView.class);
    target.ll_awake = Utils.findRequiredViewAsType(source, R.id.ll_awake, "field 'll_awake'", LinearLayout.class);
    target.ll_rem = Utils.findRequiredViewAsType(source, R.id.ll_rem, "field 'll_rem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_week, "method 'onClick'");
    ivLeftWeekView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // burst of taps counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_week, "method 'onClick'");
    ivRightWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SleepWeekFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekTime = null;
    target.tvTotalTime = null;
    target.sleepBarChart = null;
    target.tv_sleepDate = null;
    target.ll_awake = null;
    target.ll_rem = null;

    ivLeftWeekView.setOnClickListener(null);
    ivLeftWeekView = null;
    ivRightWeekView.setOnClickListener(null);
    ivRightWeekView = null;
  }
}
