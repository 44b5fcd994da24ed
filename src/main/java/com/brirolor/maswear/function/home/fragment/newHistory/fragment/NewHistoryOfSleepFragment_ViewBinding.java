/*
 * Wires NewHistoryOfSleepFragment to the view hierarchy that BaseFragment hands it. Each required
 * view is looked up by id under that root and stored in the fragment's field; the period buttons
 * and the arrows get debounced listeners that forward to click. Views that got a listener are also
 * held here so unbind can detach them; unbind clears everything and may run only once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.maswear.R;
import com.brirolor.maswear.view.SleepDataView;

/**
 * Built once per binding from the fragment and its root view; the constructor fills the fragment's
 * view fields in the order the finds run, and a missing view or one of the wrong type makes the
 * Utils find or cast calls fail right there. All five listeners call the same target.click with
 * the tapped view, so the fragment alone decides what each id does. The fragment's fields are only
 * valid between this constructor and unbind.
 */
public class NewHistoryOfSleepFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private NewHistoryOfSleepFragment target;

  /**
   * The views given listeners, kept so unbind can remove each one.
   */
  private View viewHistorySleepIndicatorDayRb;

  private View viewHistorySleepIndicatorWeekRb;

  private View viewHistorySleepIndicatorMonthRb;

  private View viewLeftDataIv;

  private View viewRightDataIv;

  public NewHistoryOfSleepFragment_ViewBinding(final NewHistoryOfSleepFragment target, View source) {
    this.target = target;

    View view;
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_date_tv, "field 'dateTv'", TextView.class);
    // Found once as a plain View so the same reference is cast into rightDataIv, kept for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'rightDataIv' and method 'click'");
    target.rightDataIv = Utils.castView(view, R.id.right_data_iv, "field 'rightDataIv'", ImageView.class);
    viewRightDataIv = view;
    // DebouncingOnClickListener ignores a click arriving right after one it just handled and
    // passes the rest to doClick, so a quick double tap on an arrow moves only one period.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.history_sleep_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.dayLl = Utils.findRequiredViewAsType(source, R.id.history_sleep_day_ll, "field 'dayLl'", LinearLayout.class);
    target.sleepDataView = Utils.findRequiredViewAsType(source, R.id.history_sleep_data_view, "field 'sleepDataView'", SleepDataView.class);
    target.sleepBarChart = Utils.findRequiredViewAsType(source, R.id.history_sleep_bar_chart, "field 'sleepBarChart'", BarChart.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_total_tv, "field 'totalTv'", TextView.class);
    target.deepTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_deep_tv, "field 'deepTv'", TextView.class);
    target.lightTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_light_tv, "field 'lightTv'", TextView.class);
    target.remTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_rem_tv, "field 'remTv'", TextView.class);
    target.awakeTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_awake_tv, "field 'awakeTv'", TextView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_device_name_tv, "field 'deviceNameTv'", TextView.class);
    // The period buttons have no field in the fragment, only a click handler, so findRequiredView
    // without a cast is enough.
    view = Utils.findRequiredView(source, R.id.history_sleep_indicator_day_rb, "method 'click'");
    viewHistorySleepIndicatorDayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_sleep_indicator_week_rb, "method 'click'");
    viewHistorySleepIndicatorWeekRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_sleep_indicator_month_rb, "method 'click'");
    viewHistorySleepIndicatorMonthRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    viewLeftDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second unbind then finds null and
    // throws.
    NewHistoryOfSleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views once its view is gone.
    target.dateTv = null;
    target.rightDataIv = null;
    target.indicatorRg = null;
    target.dayLl = null;
    target.sleepDataView = null;
    target.sleepBarChart = null;
    target.totalTv = null;
    target.deepTv = null;
    target.lightTv = null;
    target.remTv = null;
    target.awakeTv = null;
    target.deviceNameTv = null;

    // Removing the listeners stops the views holding the fragment through the anonymous listener
    // classes.
    viewHistorySleepIndicatorDayRb.setOnClickListener(null);
    viewHistorySleepIndicatorDayRb = null;
    viewHistorySleepIndicatorWeekRb.setOnClickListener(null);
    viewHistorySleepIndicatorWeekRb = null;
    viewHistorySleepIndicatorMonthRb.setOnClickListener(null);
    viewHistorySleepIndicatorMonthRb = null;
    viewLeftDataIv.setOnClickListener(null);
    viewLeftDataIv = null;
    viewRightDataIv.setOnClickListener(null);
    viewRightDataIv = null;
  }
}
