/*
 * Binds SportHistoryFragment's views to its fields and sends taps on the date, the two date arrows
 * and the day/week/month/year tabs to its onClick(View), in ButterKnife's generated form. Every
 * lookup is required; unbind clears the fields and listeners and may run only once.
 */
package com.brirolor.maswear.function.sport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.brirolor.maswear.R;
import com.brirolor.maswear.view.FilletBarChart;

/**
 * Keeps the fragment and the seven views that got click listeners: the date text, both date arrows
 * and the four period tabs.
 */
public class SportHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, which is how a second call is
   * detected.
   */
  private SportHistoryFragment target;
  /**
   * Of these seven views, only the date text and the after arrow also have fields on the target;
   * the other five are reachable only through these references.
   */
  private View sportHistoryDateTvView;
  private View sportHistoryDateBeforeImgView;
  private View sportHistoryDateAfterImgView;
  private View sportHistoryIndicatorDayRbView;
  private View sportHistoryIndicatorWeekRbView;
  private View sportHistoryIndicatorMonthRbView;
  private View sportHistoryIndicatorYearRbView;

  /**
   * A fragment has no window of its own, so there is only this constructor: the caller passes the
   * fragment's inflated root as source, and it must already hold every id below.
   */
  @UiThread
  public SportHistoryFragment_ViewBinding(final SportHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View, cast to TextView for dateTv, and kept for unbinding, because the
    // date is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.sport_history_date_tv, "field 'dateTv' and method 'onClick'");
    target.dateTv = Utils.castView(view, R.id.sport_history_date_tv, "field 'dateTv'", TextView.class);
    sportHistoryDateTvView = view;
    // The debouncing listener ignores taps on any view it guards until a re-enable posted to the
    // main thread has run, so a quick double tap on the date calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binding forwards the tapped view to the same onClick, which
        // therefore receives seven different sources and must tell them apart from the view.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType throws if the layout declares any of these ids with a type other than
    // the one named, rather than assigning a wrongly typed view.
    target.totalTimeImg = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_img, "field 'totalTimeImg'", ImageView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.totalTimeUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_unit_tv, "field 'totalTimeUnitTv'", TextView.class);
    target.totalBurnedImg = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_img, "field 'totalBurnedImg'", ImageView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.totalBurnedUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_unit_tv, "field 'totalBurnedUnitTv'", TextView.class);
    target.paceImg = Utils.findRequiredViewAsType(source, R.id.sport_history_pace_img, "field 'paceImg'", ImageView.class);
    target.paceTv = Utils.findRequiredViewAsType(source, R.id.sport_history_pace_tv, "field 'paceTv'", TextView.class);
    target.paceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_pace_unit_tv, "field 'paceUnitTv'", TextView.class);
    target.completeImg = Utils.findRequiredViewAsType(source, R.id.sport_history_complete_img, "field 'completeImg'", ImageView.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.sport_history_complete_tv, "field 'completeTv'", TextView.class);
    target.completeUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_complete_unit_tv, "field 'completeUnitTv'", TextView.class);
    // The view is cast to FilletBarChart, so the layout must declare that class, or a subclass of
    // it, at this id.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.sport_history_bar_chart, "field 'barChart'", FilletBarChart.class);
    target.monthDataRecycler = Utils.findRequiredViewAsType(source, R.id.sport_history_month_data_recycler, "field 'monthDataRecycler'", RecyclerView.class);
    // Only the group is bound; the four buttons inside it are looked up separately below, and
    // period taps reach the fragment through their click listeners, not through a checked-change
    // listener on the group.
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.sport_history_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.chartDateTv = Utils.findRequiredViewAsType(source, R.id.sport_history_chart_date_tv, "field 'chartDateTv'", TextView.class);
    target.selectDataTv = Utils.findRequiredViewAsType(source, R.id.sport_history_select_data_tv, "field 'selectDataTv'", TextView.class);
    target.selectDataUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_select_data_unit_tv, "field 'selectDataUnitTv'", TextView.class);
    // Unlike the before arrow, the after arrow also gets a field, set from the same view that
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.sport_history_date_after_img, "field 'dateAfterImg' and method 'onClick'");
    target.dateAfterImg = Utils.castView(view, R.id.sport_history_date_after_img, "field 'dateAfterImg'", ImageView.class);
    sportHistoryDateAfterImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The shadow and layout pairs, together with the day-distance texts and image, are bound as
    // fields only; no listener is set on any of them.
    target.dayDataSourceSl = Utils.findRequiredViewAsType(source, R.id.sport_history_day_data_source_sl, "field 'dayDataSourceSl'", ShadowLayout.class);
    target.dayDataSourceRl = Utils.findRequiredViewAsType(source, R.id.sport_history_day_data_source_rl, "field 'dayDataSourceRl'", RelativeLayout.class);
    target.dataSourceSl = Utils.findRequiredViewAsType(source, R.id.sport_history_data_source_sl, "field 'dataSourceSl'", ShadowLayout.class);
    target.dataSourceRl = Utils.findRequiredViewAsType(source, R.id.sport_history_data_source_rl, "field 'dataSourceRl'", RelativeLayout.class);
    target.dayDistanceSl = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_sl, "field 'dayDistanceSl'", ShadowLayout.class);
    target.dayDistanceRl = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_rl, "field 'dayDistanceRl'", RelativeLayout.class);
    target.dayDistanceValueTv = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_value_tv, "field 'dayDistanceValueTv'", TextView.class);
    target.dayDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_unit_tv, "field 'dayDistanceUnitTv'", TextView.class);
    target.dayDistanceDesTv = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_des_tv, "field 'dayDistanceDesTv'", TextView.class);
    target.dayDistanceBgImg = Utils.findRequiredViewAsType(source, R.id.sport_history_day_distance_bg_img, "field 'dayDistanceBgImg'", ImageView.class);
    target.chartLl = Utils.findRequiredViewAsType(source, R.id.sport_history_chart_ll, "field 'chartLl'", LinearLayout.class);
    target.selectHintTv = Utils.findRequiredViewAsType(source, R.id.sport_history_select_hint_tv, "field 'selectHintTv'", TextView.class);
    // The before arrow has no field on the fragment and is bound only so its taps reach onClick.
    view = Utils.findRequiredView(source, R.id.sport_history_date_before_img, "method 'onClick'");
    sportHistoryDateBeforeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of the four period tabs is bound only by its click, so the fragment learns of a period
    // change only through onClick.
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_day_rb, "method 'onClick'");
    sportHistoryIndicatorDayRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_week_rb, "method 'onClick'");
    sportHistoryIndicatorWeekRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_month_rb, "method 'onClick'");
    sportHistoryIndicatorMonthRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_history_indicator_year_rb, "method 'onClick'");
    sportHistoryIndicatorYearRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before any clearing makes a repeated call fail at the check below instead
    // of clearing a second time.
    SportHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, and code that touches them after unbind
    // throws NullPointerException.
    target.dateTv = null;
    target.totalTimeImg = null;
    target.totalTimeTv = null;
    target.totalTimeUnitTv = null;
    target.totalBurnedImg = null;
    target.totalBurnedTv = null;
    target.totalBurnedUnitTv = null;
    target.paceImg = null;
    target.paceTv = null;
    target.paceUnitTv = null;
    target.completeImg = null;
    target.completeTv = null;
    target.completeUnitTv = null;
    target.barChart = null;
    target.monthDataRecycler = null;
    target.indicatorRg = null;
    target.chartDateTv = null;
    target.selectDataTv = null;
    target.selectDataUnitTv = null;
    target.dateAfterImg = null;
    target.dayDataSourceSl = null;
    target.dayDataSourceRl = null;
    target.dataSourceSl = null;
    target.dataSourceRl = null;
    target.dayDistanceSl = null;
    target.dayDistanceRl = null;
    target.dayDistanceValueTv = null;
    target.dayDistanceUnitTv = null;
    target.dayDistanceDesTv = null;
    target.dayDistanceBgImg = null;
    target.chartLl = null;
    target.selectHintTv = null;

    // Removing the listeners matters because each anonymous listener holds the fragment; dropping
    // only the references would leave the fragment reachable from these views.
    sportHistoryDateTvView.setOnClickListener(null);
    sportHistoryDateTvView = null;
    sportHistoryDateBeforeImgView.setOnClickListener(null);
    sportHistoryDateBeforeImgView = null;
    sportHistoryDateAfterImgView.setOnClickListener(null);
    sportHistoryDateAfterImgView = null;
    sportHistoryIndicatorDayRbView.setOnClickListener(null);
    sportHistoryIndicatorDayRbView = null;
    sportHistoryIndicatorWeekRbView.setOnClickListener(null);
    sportHistoryIndicatorWeekRbView = null;
    sportHistoryIndicatorMonthRbView.setOnClickListener(null);
    sportHistoryIndicatorMonthRbView = null;
    sportHistoryIndicatorYearRbView.setOnClickListener(null);
    sportHistoryIndicatorYearRbView = null;
  }
}
