/*
 * Connects SleepYearFragment to its inflated layout. The constructor looks up each required view
 * by ID, casts it and stores it in the fragment's fields, and routes both year-arrow clicks to the
 * fragment's onClick. unbind reverses this: it clears the fields and the click listeners, and it
 * may run only once per binding.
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

public class SleepYearFragment_ViewBinding implements Unbinder {
  private SleepYearFragment target;

  /**
   * The arrow views are kept so unbind can detach their listeners after the fragment's fields are
   * cleared.
   */
  private View viewLeftYear;

  private View viewRightYear;

  public SleepYearFragment_ViewBinding(final SleepYearFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent or of another type, so a layout missing one of these
    // views fails here, not later in init.
    target.tvYearTime = Utils.findRequiredViewAsType(source, R.id.tv_yearTime, "field 'tvYearTime'", TextView.class);
    target.historySleepYearBarChart = Utils.findRequiredViewAsType(source, R.id.history_sleep_year_bar_chart, "field 'historySleepYearBarChart'", BarChart.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.ll_awake = Utils.findRequiredViewAsType(source, R.id.ll_awake, "field 'll_awake'", LinearLayout.class);
    target.ll_rem = Utils.findRequiredViewAsType(source, R.id.ll_rem, "field 'll_rem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_year, "method 'onClick'");
    viewLeftYear = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap moves only one year.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_year, "method 'onClick'");
    viewRightYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SleepYearFragment target = this.target;
    // A null target marks a binding already cleared, so a second unbind is rejected instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYearTime = null;
    target.historySleepYearBarChart = null;
    target.tvTotalTime = null;
    target.tv_month = null;
    target.ll_awake = null;
    target.ll_rem = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment held by the
    // views.
    viewLeftYear.setOnClickListener(null);
    viewLeftYear = null;
    viewRightYear.setOnClickListener(null);
    viewRightYear = null;
  }
}
