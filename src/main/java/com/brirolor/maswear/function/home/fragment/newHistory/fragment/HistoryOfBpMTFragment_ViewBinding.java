/*
 * Wires HistoryOfBpMTFragment to the view hierarchy that BaseFragment hands it. Each required view
 * is looked up by id under that root and stored in the fragment's field; the arrows, the period
 * buttons and the knowledge image get debounced listeners that all forward to click. Views that got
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

import com.github.mikephil.charting.charts.LineChart;
import com.brirolor.maswear.R;

/**
 * Implements Unbinder so that one unbind call releases every view and listener the constructor
 * sets up; the same instance cannot be bound again.
 */
public class HistoryOfBpMTFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HistoryOfBpMTFragment target;

  /**
   * The views given listeners, kept so unbind can remove each one.
   */
  private View viewLeftDataIv;

  /**
   * Holds the same view as the fragment's dateAfterImg field, kept apart so unbind can still
   * remove its listener after that field has been nulled.
   */
  private View viewRightDataIv;

  /**
   * The four period buttons have no field in the fragment; these references exist only so unbind
   * can detach their listeners.
   */
  private View viewHistoryBpIndicatorDayRb;

  private View viewHistoryBpIndicatorWeekRb;

  private View viewHistoryBpIndicatorMonthRb;

  private View viewHistoryBpIndicatorYearRb;

  /**
   * Holds the same view as the fragment's knowledgeImg field, for the same reason as
   * viewRightDataIv.
   */
  private View viewHistoryBpKnowledgeImg;

  /**
   * The caller must pass the root view to search. Lookups run in the order below, and a missing id
   * or a view of the wrong type throws IllegalStateException at that step, leaving the fields and
   * listeners set before it in place.
   */
  public HistoryOfBpMTFragment_ViewBinding(final HistoryOfBpMTFragment target, View source) {
    // Set before any lookup; unbind uses it both to reach the fragment's fields and, once nulled,
    // as the sign that the binding is already released.
    this.target = target;

    View view;
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.history_bp_date_tv, "field 'dateTv'", TextView.class);
    // right_data_iv is stored in the field dateAfterImg and is also clickable, so it is found once
    // and then cast; the description names both, so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'dateAfterImg' and method 'click'");
    target.dateAfterImg = Utils.castView(view, R.id.right_data_iv, "field 'dateAfterImg'", ImageView.class);
    viewRightDataIv = view;
    // DebouncingOnClickListener drops a tap that arrives before its debounce gate reopens, so a
    // quick double tap on an arrow reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to the same click method, which must tell the
        // views apart by the one it receives.
        target.click(v);
      }
    });
    target.bpDataSourceRl = Utils.findRequiredViewAsType(source, R.id.bp_data_source_rl, "field 'bpDataSourceRl'", RelativeLayout.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.history_bp_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.history_bp_chart_no_data_tv, "field 'noDataTv'", TextView.class);
    target.bpLineChart = Utils.findRequiredViewAsType(source, R.id.history_bp_line_chart, "field 'bpLineChart'", LineChart.class);
    target.maxValueTv = Utils.findRequiredViewAsType(source, R.id.history_bp_max_value_tv, "field 'maxValueTv'", TextView.class);
    target.minValueTv = Utils.findRequiredViewAsType(source, R.id.history_bp_min_value_tv, "field 'minValueTv'", TextView.class);
    target.systolicValueTv = Utils.findRequiredViewAsType(source, R.id.history_bp_systolic_value_tv, "field 'systolicValueTv'", TextView.class);
    target.diastolicValueTv = Utils.findRequiredViewAsType(source, R.id.history_bp_diastolic_value_tv, "field 'diastolicValueTv'", TextView.class);
    // Systolic and diastolic each have their own high, normal and low score views, six required
    // ids in all.
    target.systolicScoreHighTv = Utils.findRequiredViewAsType(source, R.id.history_bp_systolic_score_high_tv, "field 'systolicScoreHighTv'", TextView.class);
    target.systolicScoreNormalTv = Utils.findRequiredViewAsType(source, R.id.history_bp_systolic_score_normal_tv, "field 'systolicScoreNormalTv'", TextView.class);
    target.systolicScoreLowTv = Utils.findRequiredViewAsType(source, R.id.history_bp_systolic_score_low_tv, "field 'systolicScoreLowTv'", TextView.class);
    target.diastolicScoreHighTv = Utils.findRequiredViewAsType(source, R.id.history_bp_diastolic_score_high_tv, "field 'diastolicScoreHighTv'", TextView.class);
    target.diastolicScoreNormalTv = Utils.findRequiredViewAsType(source, R.id.history_bp_diastolic_score_normal_tv, "field 'diastolicScoreNormalTv'", TextView.class);
    target.diastolicScoreLowTv = Utils.findRequiredViewAsType(source, R.id.history_bp_diastolic_score_low_tv, "field 'diastolicScoreLowTv'", TextView.class);
    // indicatorRg is bound only as a field; each of its four buttons gets its own listener further
    // down, so click sees the button that was tapped.
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.history_bp_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.systolicTv = Utils.findRequiredViewAsType(source, R.id.history_bp_systolic_tv, "field 'systolicTv'", TextView.class);
    target.diastolicTv = Utils.findRequiredViewAsType(source, R.id.history_bp_diastolic_tv, "field 'diastolicTv'", TextView.class);
    // The knowledge image is bound the same way as the right arrow: one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.history_bp_knowledge_img, "field 'knowledgeImg' and method 'click'");
    target.knowledgeImg = Utils.castView(view, R.id.history_bp_knowledge_img, "field 'knowledgeImg'", ImageView.class);
    viewHistoryBpKnowledgeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.knowledgeTv = Utils.findRequiredViewAsType(source, R.id.history_bp_knowledge_tv, "field 'knowledgeTv'", TextView.class);
    target.bpRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_bp_recycler, "field 'bpRecyclerView'", RecyclerView.class);
    // allBpRecyclerView is read from the all_history_hr_recycler id, so this fragment's layout
    // must declare a RecyclerView under that id.
    target.allBpRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_history_hr_recycler, "field 'allBpRecyclerView'", RecyclerView.class);
    target.measureListLl = Utils.findRequiredViewAsType(source, R.id.history_bp_measure_list_ll, "field 'measureListLl'", LinearLayout.class);
    // network_history_rl, arrow_history_up_img and date_history_tv carry no bp prefix; the
    // heart-rate fragment's binding looks up the same ids.
    target.networkHistoryRl = Utils.findRequiredViewAsType(source, R.id.network_history_rl, "field 'networkHistoryRl'", RelativeLayout.class);
    target.arrowHistoryUp = Utils.findRequiredViewAsType(source, R.id.arrow_history_up_img, "field 'arrowHistoryUp'", ImageView.class);
    target.dateHistoryTv = Utils.findRequiredViewAsType(source, R.id.date_history_tv, "field 'dateHistoryTv'", TextView.class);
    target.llUnit1 = Utils.findRequiredViewAsType(source, R.id.ll_unit_1, "field 'llUnit1'", LinearLayout.class);
    target.llUnit2 = Utils.findRequiredViewAsType(source, R.id.ll_unit_2, "field 'llUnit2'", LinearLayout.class);
    // left_data_iv gets a listener but no field in the fragment; viewLeftDataIv is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    viewLeftDataIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The day, week, month and year buttons are bound in that order; each is found by id, stored
    // for unbind and given the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_day_rb, "method 'click'");
    viewHistoryBpIndicatorDayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_week_rb, "method 'click'");
    viewHistoryBpIndicatorWeekRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_month_rb, "method 'click'");
    viewHistoryBpIndicatorMonthRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The year button is the last lookup, so if its id is missing every listener attached above
    // stays in place and no binding object is returned.
    view = Utils.findRequiredView(source, R.id.history_bp_indicator_year_rb, "method 'click'");
    viewHistoryBpIndicatorYearRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before anything else makes a second call
    // throw instead of clearing twice.
    HistoryOfBpMTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views; fragment code that runs
    // after unbind sees null in all of them.
    target.dateTv = null;
    target.dateAfterImg = null;
    target.bpDataSourceRl = null;
    target.deviceNameTv = null;
    target.noDataTv = null;
    target.bpLineChart = null;
    target.maxValueTv = null;
    target.minValueTv = null;
    target.systolicValueTv = null;
    target.diastolicValueTv = null;
    target.systolicScoreHighTv = null;
    target.systolicScoreNormalTv = null;
    target.systolicScoreLowTv = null;
    target.diastolicScoreHighTv = null;
    target.diastolicScoreNormalTv = null;
    target.diastolicScoreLowTv = null;
    target.indicatorRg = null;
    target.systolicTv = null;
    target.diastolicTv = null;
    target.knowledgeImg = null;
    target.knowledgeTv = null;
    target.bpRecyclerView = null;
    target.allBpRecyclerView = null;
    target.measureListLl = null;
    target.networkHistoryRl = null;
    target.arrowHistoryUp = null;
    target.dateHistoryTv = null;
    target.llUnit1 = null;
    target.llUnit2 = null;

    // Each anonymous listener captures the fragment, so clearing it stops late taps from reaching
    // click and stops the views from referencing the fragment.
    viewLeftDataIv.setOnClickListener(null);
    viewLeftDataIv = null;
    viewRightDataIv.setOnClickListener(null);
    viewRightDataIv = null;
    viewHistoryBpIndicatorDayRb.setOnClickListener(null);
    viewHistoryBpIndicatorDayRb = null;
    viewHistoryBpIndicatorWeekRb.setOnClickListener(null);
    viewHistoryBpIndicatorWeekRb = null;
    viewHistoryBpIndicatorMonthRb.setOnClickListener(null);
    viewHistoryBpIndicatorMonthRb = null;
    viewHistoryBpIndicatorYearRb.setOnClickListener(null);
    viewHistoryBpIndicatorYearRb = null;
    viewHistoryBpKnowledgeImg.setOnClickListener(null);
    viewHistoryBpKnowledgeImg = null;
  }
}
