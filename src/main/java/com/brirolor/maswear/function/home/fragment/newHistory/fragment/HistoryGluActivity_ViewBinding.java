/*
 * Wires HistoryGluActivity to its layout. The constructor looks up each required view by id under
 * a root view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onClick or click method. Every view that received a listener is also
 * kept in a field of this binding, so that unbind can later detach the listener. The binding is
 * meant to be built once after the layout exists and unbound exactly once; a second unbind throws.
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

import com.github.mikephil.charting.charts.LineChart;
import com.brirolor.maswear.R;

public class HistoryGluActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the binding as
   * already released.
   */
  private HistoryGluActivity target;

  /**
   * Each of these fields keeps one view that got a click listener, solely so unbind can remove
   * that listener; views bound only as fields are not kept here.
   */
  private View healthHistoryBackImgView;

  private View gluShowDateTimeTvView;

  private View gluShowDateTvView;

  private View healthHistoryCalendarImgView;

  private View healthHistoryRecordImgView;

  private View leftDataIvView;

  private View rightDataIvView;

  private View leftArrowIvView;

  private View rightArrowIvView;

  private View gluDataEditView;

  private View gluAfterMealEditView;

  private View historyGluIndicatorDayRbView;

  private View historyGluIndicatorWeekRbView;

  private View historyGluIndicatorMonthRbView;

  private View historyGluIndicatorYearRbView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the lookups find nothing and throw.
   */
  public HistoryGluActivity_ViewBinding(HistoryGluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order, and the first missing or wrongly typed view throws
   * IllegalStateException. The quoted description names the field or method in the message, and
   * the fields assigned before the failure stay assigned.
   */
  public HistoryGluActivity_ViewBinding(final HistoryGluActivity target, View source) {
    this.target = target;

    View view;
    // The back image is both stored in backImg and wired to onClick, so it is found once with
    // findRequiredView and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.health_history_back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.health_history_back_img, "field 'backImg'", ImageView.class);
    healthHistoryBackImgView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after the
    // current one. That gate is shared by all such listeners, so two quick taps on different views
    // deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType both finds and casts, so a layout whose view has a different class
    // fails here instead of at first use.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.health_history_title_tv, "field 'titleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.glu_title_layout, "field 'titleLayout'", LinearLayout.class);
    // Unlike the back, calendar and record images, the date texts, arrows, edit views and range
    // buttons route to click, so that one handler must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.glu_show_date_time_tv, "field 'fastingDateTv' and method 'click'");
    target.fastingDateTv = Utils.castView(view, R.id.glu_show_date_time_tv, "field 'fastingDateTv'", TextView.class);
    gluShowDateTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.fastingStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.glu_status_or_time_tv, "field 'fastingStatusTimeTv'", TextView.class);
    target.fastingDataTv = Utils.findRequiredViewAsType(source, R.id.glu_data_tv, "field 'fastingDataTv'", TextView.class);
    target.fastingLineChart = Utils.findRequiredViewAsType(source, R.id.fasting_line_chart, "field 'fastingLineChart'", LineChart.class);
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.history_glu_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.glu_show_date_tv, "field 'mealDateTv' and method 'click'");
    target.mealDateTv = Utils.castView(view, R.id.glu_show_date_tv, "field 'mealDateTv'", TextView.class);
    gluShowDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mealStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.glu_after_meal_time_tv, "field 'mealStatusTimeTv'", TextView.class);
    target.mealDataTv = Utils.findRequiredViewAsType(source, R.id.glu_after_meal_data_tv, "field 'mealDataTv'", TextView.class);
    target.mealLineChart = Utils.findRequiredViewAsType(source, R.id.after_meaafter_meall_line_chart, "field 'mealLineChart'", LineChart.class);
    target.fastingAvgDataTv = Utils.findRequiredViewAsType(source, R.id.fasting_avg_data_tv, "field 'fastingAvgDataTv'", TextView.class);
    target.afterMealAvgDataTv = Utils.findRequiredViewAsType(source, R.id.after_meal_avg_data_tv, "field 'afterMealAvgDataTv'", TextView.class);
    // The calendar and record images have no field in the activity; the binding only attaches a
    // listener, and the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.health_history_calendar_img, "method 'onClick'");
    healthHistoryCalendarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_record_img, "method 'onClick'");
    healthHistoryRecordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
    rightDataIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow_iv, "method 'click'");
    leftArrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow_iv, "method 'click'");
    rightArrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glu_data_edit, "method 'click'");
    gluDataEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glu_after_meal_edit, "method 'click'");
    gluAfterMealEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Each range radio button gets its own click listener in addition to indicatorRg being bound,
    // so the activity's click receives the individual button that was tapped.
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_day_rb, "method 'click'");
    historyGluIndicatorDayRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_week_rb, "method 'click'");
    historyGluIndicatorWeekRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_month_rb, "method 'click'");
    historyGluIndicatorMonthRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_year_rb, "method 'click'");
    historyGluIndicatorYearRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Reads target into a local and clears the field before anything else, so a second call hits the
   * null check and throws.
   */
  @Override
  public void unbind() {
    HistoryGluActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout after release; code
    // that touches them later gets null.
    target.backImg = null;
    target.titleTv = null;
    target.titleLayout = null;
    target.fastingDateTv = null;
    target.fastingStatusTimeTv = null;
    target.fastingDataTv = null;
    target.fastingLineChart = null;
    target.indicatorRg = null;
    target.mealDateTv = null;
    target.mealStatusTimeTv = null;
    target.mealDataTv = null;
    target.mealLineChart = null;
    target.fastingAvgDataTv = null;
    target.afterMealAvgDataTv = null;

    // Each listener captures the activity, so removing it stops the retained views from keeping
    // the activity reachable and stops late clicks from reaching a released activity.
    healthHistoryBackImgView.setOnClickListener(null);
    healthHistoryBackImgView = null;
    gluShowDateTimeTvView.setOnClickListener(null);
    gluShowDateTimeTvView = null;
    gluShowDateTvView.setOnClickListener(null);
    gluShowDateTvView = null;
    healthHistoryCalendarImgView.setOnClickListener(null);
    healthHistoryCalendarImgView = null;
    healthHistoryRecordImgView.setOnClickListener(null);
    healthHistoryRecordImgView = null;
    leftDataIvView.setOnClickListener(null);
    leftDataIvView = null;
    rightDataIvView.setOnClickListener(null);
    rightDataIvView = null;
    leftArrowIvView.setOnClickListener(null);
    leftArrowIvView = null;
    rightArrowIvView.setOnClickListener(null);
    rightArrowIvView = null;
    gluDataEditView.setOnClickListener(null);
    gluDataEditView = null;
    gluAfterMealEditView.setOnClickListener(null);
    gluAfterMealEditView = null;
    historyGluIndicatorDayRbView.setOnClickListener(null);
    historyGluIndicatorDayRbView = null;
    historyGluIndicatorWeekRbView.setOnClickListener(null);
    historyGluIndicatorWeekRbView = null;
    historyGluIndicatorMonthRbView.setOnClickListener(null);
    historyGluIndicatorMonthRbView = null;
    historyGluIndicatorYearRbView.setOnClickListener(null);
    historyGluIndicatorYearRbView = null;
  }
}
