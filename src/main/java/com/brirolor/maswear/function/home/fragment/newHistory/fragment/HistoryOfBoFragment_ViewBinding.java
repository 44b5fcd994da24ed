/*
 * Wires HistoryOfBoFragment to a view hierarchy that the caller supplies. It looks up each
 * required view by id under that root, stores it in the fragment's fields, and attaches debounced
 * listeners that all forward to the fragment's click method. Views that got a listener are also
 * held here so unbind can detach them; unbind clears everything and may run only once.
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

import com.github.mikephil.charting.charts.LineChart;
import com.brirolor.maswear.R;

public class HistoryOfBoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HistoryOfBoFragment target;

  /**
   * These hold only the views given listeners, kept so unbind can remove each one.
   */
  private View rightDataIvView;

  private View historyBoKnowledgeImgView;

  private View leftDataIvView;

  private View historyBoIndicatorDayRbView;

  private View historyBoIndicatorWeekRbView;

  private View historyBoIndicatorMonthRbView;

  private View historyBoIndicatorYearRbView;

  /**
   * There is no single-argument constructor here, so the caller must pass the root view. Any
   * missing or mistyped id throws IllegalStateException and leaves the fields assigned so far in
   * place.
   */
  public HistoryOfBoFragment_ViewBinding(final HistoryOfBoFragment target, View source) {
    this.target = target;

    View view;
    // right_data_iv and knowledgeImg are both stored in fields and clickable, so each is found
    // once, cast, and then given a listener.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    rightDataIvView = view;
    // All listeners forward to click, so that method must tell the arrows, knowledge image and
    // range buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These views are bound as fields only and get no listener here; both RecyclerViews and the
    // line chart are required, so a layout lacking any of them fails at this point.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.history_bo_date_tv, "field 'tvDate'", TextView.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_bo_recycler, "field 'hrRecyclerView'", RecyclerView.class);
    target.AllhrRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_history_bo_recycler, "field 'AllhrRecyclerView'", RecyclerView.class);
    target.tvMaxBo = Utils.findRequiredViewAsType(source, R.id.max_bo_tv, "field 'tvMaxBo'", TextView.class);
    target.tvMinBo = Utils.findRequiredViewAsType(source, R.id.min_bo_tv, "field 'tvMinBo'", TextView.class);
    target.boLineChart = Utils.findRequiredViewAsType(source, R.id.history_bo_line_chart, "field 'boLineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.history_bo_knowledge_img, "field 'knowledgeImg' and method 'click'");
    target.knowledgeImg = Utils.castView(view, R.id.history_bo_knowledge_img, "field 'knowledgeImg'", ImageView.class);
    historyBoKnowledgeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.knowledgeTv = Utils.findRequiredViewAsType(source, R.id.history_bo_knowledge_tv, "field 'knowledgeTv'", TextView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.history_bo_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.scoreLowTv = Utils.findRequiredViewAsType(source, R.id.history_bo_score_low_tv, "field 'scoreLowTv'", TextView.class);
    target.scoreNormalTv = Utils.findRequiredViewAsType(source, R.id.history_bo_score_normal_tv, "field 'scoreNormalTv'", TextView.class);
    target.lastMeasureTv = Utils.findRequiredViewAsType(source, R.id.history_bo_last_measure_tv, "field 'lastMeasureTv'", TextView.class);
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.history_bo_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.dayChartExplanationTv = Utils.findRequiredViewAsType(source, R.id.history_bo_day_chart_explanation_tv, "field 'dayChartExplanationTv'", TextView.class);
    target.selectHintTv = Utils.findRequiredViewAsType(source, R.id.history_bo_select_hint_tv, "field 'selectHintTv'", TextView.class);
    target.chartDateTv = Utils.findRequiredViewAsType(source, R.id.history_bo_chart_date_tv, "field 'chartDateTv'", TextView.class);
    target.measureListLl = Utils.findRequiredViewAsType(source, R.id.history_bo_measure_list_ll, "field 'measureListLl'", LinearLayout.class);
    target.networkHistoryRl = Utils.findRequiredViewAsType(source, R.id.network_history_rl, "field 'networkHistoryRl'", RelativeLayout.class);
    target.dateHistoryTv = Utils.findRequiredViewAsType(source, R.id.date_history_tv, "field 'dateHistoryTv'", TextView.class);
    target.arrowHistoryUp = Utils.findRequiredViewAsType(source, R.id.arrow_history_up_img, "field 'arrowHistoryUp'", ImageView.class);
    target.hrDataSourceRl = Utils.findRequiredViewAsType(source, R.id.bo_data_source_rl, "field 'hrDataSourceRl'", RelativeLayout.class);
    // left_data_iv is clickable but, unlike right_data_iv, has no field in the fragment; the view
    // is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The day, week, month and year buttons each get their own listener alongside the bound
    // indicatorRg, so click sees the individual button that was tapped. A quick second tap before
    // the shared debounce gate reopens is dropped.
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_day_rb, "method 'click'");
    historyBoIndicatorDayRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_week_rb, "method 'click'");
    historyBoIndicatorWeekRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_month_rb, "method 'click'");
    historyBoIndicatorMonthRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bo_indicator_year_rb, "method 'click'");
    historyBoIndicatorYearRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Clearing target before the field resets makes a repeat call throw rather than run twice.
   */
  @Override
  public void unbind() {
    HistoryOfBoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views; fragment code that runs
    // after unbind sees null.
    target.right_data_iv = null;
    target.tvDate = null;
    target.hrRecyclerView = null;
    target.AllhrRecyclerView = null;
    target.tvMaxBo = null;
    target.tvMinBo = null;
    target.boLineChart = null;
    target.knowledgeImg = null;
    target.knowledgeTv = null;
    target.deviceNameTv = null;
    target.scoreLowTv = null;
    target.scoreNormalTv = null;
    target.lastMeasureTv = null;
    target.indicatorRg = null;
    target.dayChartExplanationTv = null;
    target.selectHintTv = null;
    target.chartDateTv = null;
    target.measureListLl = null;
    target.networkHistoryRl = null;
    target.dateHistoryTv = null;
    target.arrowHistoryUp = null;
    target.hrDataSourceRl = null;

    // Removing each listener drops the captured fragment reference held by the retained views and
    // stops late clicks from reaching the fragment.
    rightDataIvView.setOnClickListener(null);
    rightDataIvView = null;
    historyBoKnowledgeImgView.setOnClickListener(null);
    historyBoKnowledgeImgView = null;
    leftDataIvView.setOnClickListener(null);
    leftDataIvView = null;
    historyBoIndicatorDayRbView.setOnClickListener(null);
    historyBoIndicatorDayRbView = null;
    historyBoIndicatorWeekRbView.setOnClickListener(null);
    historyBoIndicatorWeekRbView = null;
    historyBoIndicatorMonthRbView.setOnClickListener(null);
    historyBoIndicatorMonthRbView = null;
    historyBoIndicatorYearRbView.setOnClickListener(null);
    historyBoIndicatorYearRbView = null;
  }
}
