/*
 * Binds SportHistoryTotalActivity's views to its fields and sends taps on the back arrow, the mode
 * toggle and the share button to its onClick(View), in ButterKnife's generated form. Every lookup
 * is required; unbind clears the fields and listeners and may run only once.
 */
package com.brirolor.maswear.function.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

/**
 * Besides the target, the binding keeps only the three views that got click listeners, because
 * unbind must still reach them after the target's own fields are cleared.
 */
public class SportHistoryTotalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null here is what makes a second
   * unbind throw.
   */
  private SportHistoryTotalActivity target;
  /**
   * The back arrow and the share button have no field on the target, so these references are the
   * only way unbind can reach their listeners.
   */
  private View sportHistoryTotalBackImgView;
  private View sportHistoryTotalToggleImgView;
  private View healthHistoryTotalShareImgView;

  /**
   * Looks views up in the activity's whole decor view, so it only works once the layout is in the
   * window; any required id that is not found, or has the wrong view type, stops binding with an
   * exception that quotes the description string.
   */
  @UiThread
  public SportHistoryTotalActivity_ViewBinding(SportHistoryTotalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportHistoryTotalActivity_ViewBinding(final SportHistoryTotalActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_title_tv, "field 'titleTv'", TextView.class);
    // The toggle is both a field and a click target: it is found once as a plain View, cast to
    // ImageView for historyToggleImg, and the same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.sport_history_total_toggle_img, "field 'historyToggleImg' and method 'onClick'");
    target.historyToggleImg = Utils.castView(view, R.id.sport_history_total_toggle_img, "field 'historyToggleImg'", ImageView.class);
    sportHistoryTotalToggleImgView = view;
    // ButterKnife's debouncing listener ignores further taps on any view it guards until the main
    // thread has run the re-enable posted by the first tap, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners pass the tapped view itself to the same onClick, which has to tell
        // back, toggle and share apart from that view.
        target.onClick(v);
      }
    });
    // From here to dataRecycler the views are bound as fields only, with no listener, so unbind
    // just nulls them.
    target.distanceBgRl = Utils.findRequiredViewAsType(source, R.id.sport_history_total_distance_rl, "field 'distanceBgRl'", RelativeLayout.class);
    target.distanceTitleTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_distance_title_tv, "field 'distanceTitleTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_distance_data_tv, "field 'distanceTv'", TextView.class);
    target.totalDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_distance_unit_tv, "field 'totalDistanceUnitTv'", TextView.class);
    target.farthestDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_farthest_distance_unit_tv, "field 'farthestDistanceUnitTv'", TextView.class);
    target.totalTimeImg = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_img, "field 'totalTimeImg'", ImageView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.totalTimeUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_time_unit_tv, "field 'totalTimeUnitTv'", TextView.class);
    target.totalBurnedImg = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_img, "field 'totalBurnedImg'", ImageView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.totalBurnedUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_burned_unit_tv, "field 'totalBurnedUnitTv'", TextView.class);
    target.paceImg = Utils.findRequiredViewAsType(source, R.id.sport_history_total_pace_img, "field 'paceImg'", ImageView.class);
    target.totalPaceTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_pace_tv, "field 'totalPaceTv'", TextView.class);
    target.paceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_pace_unit_tv, "field 'paceUnitTv'", TextView.class);
    target.completeImg = Utils.findRequiredViewAsType(source, R.id.sport_history_total_complete_img, "field 'completeImg'", ImageView.class);
    target.totalCompleteTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_complete_tv, "field 'totalCompleteTv'", TextView.class);
    target.completeUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_complete_unit_tv, "field 'completeUnitTv'", TextView.class);
    target.farthestDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_farthest_distance_tv, "field 'farthestDistanceTv'", TextView.class);
    target.longestTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_longest_time_tv, "field 'longestTimeTv'", TextView.class);
    target.highestBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_history_total_highest_burned_tv, "field 'highestBurnedTv'", TextView.class);
    // Bound like the text fields; the binding sets no adapter or layout manager on it.
    target.dataRecycler = Utils.findRequiredViewAsType(source, R.id.sport_history_total_data_recycler, "field 'dataRecycler'", RecyclerView.class);
    // The lookup text names only the method because the back arrow has no field; it is bound
    // solely for its click.
    view = Utils.findRequiredView(source, R.id.sport_history_total_back_img, "method 'onClick'");
    sportHistoryTotalBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The share button is looked up by R.id.health_history_total_share_img, and like the back
    // arrow it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.health_history_total_share_img, "method 'onClick'");
    healthHistoryTotalShareImgView = view;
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
    // Copying to a local lets the field be nulled first, so a repeated call fails at the check
    // instead of clearing things a second time.
    SportHistoryTotalActivity target = this.target;
    // A second unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these fields by the activity throws
    // NullPointerException, so unbind has to come after the activity's last view access.
    target.titleTv = null;
    target.historyToggleImg = null;
    target.distanceBgRl = null;
    target.distanceTitleTv = null;
    target.distanceTv = null;
    target.totalDistanceUnitTv = null;
    target.farthestDistanceUnitTv = null;
    target.totalTimeImg = null;
    target.totalTimeTv = null;
    target.totalTimeUnitTv = null;
    target.totalBurnedImg = null;
    target.totalBurnedTv = null;
    target.totalBurnedUnitTv = null;
    target.paceImg = null;
    target.totalPaceTv = null;
    target.paceUnitTv = null;
    target.completeImg = null;
    target.totalCompleteTv = null;
    target.completeUnitTv = null;
    target.farthestDistanceTv = null;
    target.longestTimeTv = null;
    target.highestBurnedTv = null;
    target.dataRecycler = null;

    // The anonymous listeners capture the target, so removing them stops these views from keeping
    // the activity reachable once the references are dropped.
    sportHistoryTotalBackImgView.setOnClickListener(null);
    sportHistoryTotalBackImgView = null;
    sportHistoryTotalToggleImgView.setOnClickListener(null);
    sportHistoryTotalToggleImgView = null;
    healthHistoryTotalShareImgView.setOnClickListener(null);
    healthHistoryTotalShareImgView = null;
  }
}
