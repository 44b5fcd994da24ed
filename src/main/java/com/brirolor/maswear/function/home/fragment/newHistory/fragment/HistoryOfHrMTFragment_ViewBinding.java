/*
 * Wires HistoryOfHrMTFragment to the view hierarchy that BaseFragment hands it. Each required view
 * is looked up by id under that root and stored in the fragment's field; the period buttons, the
 * arrows and the knowledge image get debounced listeners that all forward to click. Views that got
 * a listener are also held here so unbind can detach them; unbind clears everything and may run
 * only once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.brirolor.maswear.R;

/**
 * Implements Unbinder so that one unbind call releases every view and listener the constructor
 * sets up; the same instance cannot be bound again.
 */
public class HistoryOfHrMTFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HistoryOfHrMTFragment target;

  /**
   * The views given listeners, kept so unbind can remove each one.
   */
  private View viewHistoryHrIndicatorDayRb;

  private View viewHistoryHrIndicatorWeekRb;

  private View viewHistoryHrIndicatorMonthRb;

  /**
   * Holds the same view as the fragment's knowledgeImg field, so unbind can detach its listener
   * after that field has been nulled.
   */
  private View viewHistoryHrKnowledgeImg;

  /**
   * left_data_iv has no field in the fragment; this is the only reference kept to it.
   */
  private View viewLeftDataIv;

  /**
   * Same view as the fragment's right_data_iv field, held apart for the same reason as the
   * knowledge image.
   */
  private View viewRightDataIv;

  /**
   * The year button is bound after the left arrow rather than next to the other period buttons;
   * unbind detaches the listeners in the same order.
   */
  private View viewHistoryHrIndicatorYearRb;

  /**
   * The root view must be passed in. A missing id or a view of the wrong type throws
   * IllegalStateException at that step, keeping whatever fields and listeners were set before it.
   */
  public HistoryOfHrMTFragment_ViewBinding(final HistoryOfHrMTFragment target, View source) {
    // Set first; unbind uses it to reach the fragment's fields and, once nulled, as the sign that
    // the binding is already released.
    this.target = target;

    View view;
    target.chartDateTv = Utils.findRequiredViewAsType(source, R.id.history_hr_chart_date_tv, "field 'chartDateTv'", TextView.class);
    // date_history_tv, network_history_rl and arrow_history_up_img are unprefixed ids that the
    // blood pressure and oxygen bindings look up as well.
    target.dateHistoryTv = Utils.findRequiredViewAsType(source, R.id.date_history_tv, "field 'dateHistoryTv'", TextView.class);
    target.networkHistoryRl = Utils.findRequiredViewAsType(source, R.id.network_history_rl, "field 'networkHistoryRl'", RelativeLayout.class);
    target.hrLineChart = Utils.findRequiredViewAsType(source, R.id.history_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    target.lastMeasureTv = Utils.findRequiredViewAsType(source, R.id.history_hr_last_measure_tv, "field 'lastMeasureTv'", TextView.class);
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.history_hr_range_tv, "field 'rangeTv'", TextView.class);
    // The normal, low and high score views are three separate required ids.
    target.scoreNormalTv = Utils.findRequiredViewAsType(source, R.id.history_hr_score_normal_tv, "field 'scoreNormalTv'", TextView.class);
    target.scoreLowTv = Utils.findRequiredViewAsType(source, R.id.history_hr_score_low_tv, "field 'scoreLowTv'", TextView.class);
    target.scoreHighTv = Utils.findRequiredViewAsType(source, R.id.history_hr_score_high_tv, "field 'scoreHighTv'", TextView.class);
    target.selectHintTv = Utils.findRequiredViewAsType(source, R.id.history_hr_select_hint_tv, "field 'selectHintTv'", TextView.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_hr_recycler, "field 'hrRecyclerView'", RecyclerView.class);
    // Both the per-period list and the all-records list RecyclerViews are required, so a layout
    // lacking either fails here.
    target.AllhrRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_history_hr_recycler, "field 'AllhrRecyclerView'", RecyclerView.class);
    target.knowledgeTv = Utils.findRequiredViewAsType(source, R.id.history_hr_knowledge_tv, "field 'knowledgeTv'", TextView.class);
    // The knowledge image is both a field and a click target, so it is found once, cast to
    // ImageView and then given the listener.
    view = Utils.findRequiredView(source, R.id.history_hr_knowledge_img, "field 'knowledgeImg' and method 'click'");
    target.knowledgeImg = Utils.castView(view, R.id.history_hr_knowledge_img, "field 'knowledgeImg'", ImageView.class);
    viewHistoryHrKnowledgeImg = view;
    // DebouncingOnClickListener drops a tap that arrives before its gate reopens, so a quick
    // second tap never reaches click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners share the click method, which must tell the views apart by the one passed
        // in.
        target.click(v);
      }
    });
    // hr_shadowlayout must be a ShadowLayout; any other view type under this id fails the type
    // check.
    target.hr_shadowlayout = Utils.findRequiredViewAsType(source, R.id.hr_shadowlayout, "field 'hr_shadowlayout'", ShadowLayout.class);
    target.dayChartExplanationTv = Utils.findRequiredViewAsType(source, R.id.history_hr_day_chart_explanation_tv, "field 'dayChartExplanationTv'", TextView.class);
    // indicatorRg is bound as a field only; its buttons get listeners of their own below, so click
    // sees the individual button.
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.history_hr_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    // right_data_iv becomes both a field and a click target, unlike left_data_iv further down,
    // which gets only a listener.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    viewRightDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.measureListLl = Utils.findRequiredViewAsType(source, R.id.history_hr_measure_list_ll, "field 'measureListLl'", LinearLayout.class);
    // The max, average and min heart-rate texts are bound in that order.
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.max_hr_tv, "field 'tvMaxHr'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'tvAvgHr'", TextView.class);
    target.tvMinHr = Utils.findRequiredViewAsType(source, R.id.min_hr_tv, "field 'tvMinHr'", TextView.class);
    target.arrowHistoryUp = Utils.findRequiredViewAsType(source, R.id.arrow_history_up_img, "field 'arrowHistoryUp'", ImageView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.history_hr_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.history_hr_date_tv, "field 'tvDate'", TextView.class);
    target.hrDataSourceRl = Utils.findRequiredViewAsType(source, R.id.hr_data_source_rl, "field 'hrDataSourceRl'", RelativeLayout.class);
    // Each period button is found, stored for unbind and given the forwarding listener; the
    // fragment holds no field for any of them.
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_day_rb, "method 'click'");
    viewHistoryHrIndicatorDayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_week_rb, "method 'click'");
    viewHistoryHrIndicatorWeekRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_month_rb, "method 'click'");
    viewHistoryHrIndicatorMonthRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // left_data_iv is bound between the month and year buttons; like them it gets only a listener.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    viewLeftDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Last lookup: a missing year button id throws after every other field and listener has
    // already been set.
    view = Utils.findRequiredView(source, R.id.history_hr_indicator_year_rb, "method 'click'");
    viewHistoryHrIndicatorYearRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second call throw rather
    // than clear twice.
    HistoryOfHrMTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to its views; fragment code that runs
    // after unbind sees null.
    target.chartDateTv = null;
    target.dateHistoryTv = null;
    target.networkHistoryRl = null;
    target.hrLineChart = null;
    target.lastMeasureTv = null;
    target.rangeTv = null;
    target.scoreNormalTv = null;
    target.scoreLowTv = null;
    target.scoreHighTv = null;
    target.selectHintTv = null;
    target.hrRecyclerView = null;
    target.AllhrRecyclerView = null;
    target.knowledgeTv = null;
    target.knowledgeImg = null;
    target.hr_shadowlayout = null;
    target.dayChartExplanationTv = null;
    target.indicatorRg = null;
    target.right_data_iv = null;
    target.measureListLl = null;
    target.tvMaxHr = null;
    target.tvAvgHr = null;
    target.tvMinHr = null;
    target.arrowHistoryUp = null;
    target.deviceNameTv = null;
    target.tvDate = null;
    target.hrDataSourceRl = null;

    // Each listener captures the fragment, so clearing it stops late taps from reaching click; the
    // seven held views are then dropped one by one.
    viewHistoryHrIndicatorDayRb.setOnClickListener(null);
    viewHistoryHrIndicatorDayRb = null;
    viewHistoryHrIndicatorWeekRb.setOnClickListener(null);
    viewHistoryHrIndicatorWeekRb = null;
    viewHistoryHrIndicatorMonthRb.setOnClickListener(null);
    viewHistoryHrIndicatorMonthRb = null;
    viewHistoryHrKnowledgeImg.setOnClickListener(null);
    viewHistoryHrKnowledgeImg = null;
    viewLeftDataIv.setOnClickListener(null);
    viewLeftDataIv = null;
    viewRightDataIv.setOnClickListener(null);
    viewRightDataIv = null;
    viewHistoryHrIndicatorYearRb.setOnClickListener(null);
    viewHistoryHrIndicatorYearRb = null;
  }
}
