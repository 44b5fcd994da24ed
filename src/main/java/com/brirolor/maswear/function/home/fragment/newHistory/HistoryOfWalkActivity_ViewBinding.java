/*
 * Wires the views of a HistoryOfWalkActivity layout into that activity's fields and later clears
 * them again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root view. Every lookup is required, so a missing id or a
 * view of another type stops construction with an exception that names the field. unbind may run
 * only once after binding: it drops the activity reference first and then nulls every field that
 * was set, so the activity holds no view references afterwards.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.TextFollowingProgressBar;
import com.ys.module.view.ListViewForScrollView;

public class HistoryOfWalkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null marks these bindings as cleared.
   */
  private HistoryOfWalkActivity target;

  public HistoryOfWalkActivity_ViewBinding(HistoryOfWalkActivity target) {
    // The decor view is the window's root, so lookups cover the whole content laid out by the
    // activity; the activity's layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfWalkActivity_ViewBinding(HistoryOfWalkActivity target, View source) {
    this.target = target;

    // Each lookup assigns straight into a package-visible field of the activity; the quoted string
    // is used only in the error message when the id is absent.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_step_tv, "field 'totalStepTv'", TextView.class);
    target.averPaceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_aver_pace_tv, "field 'averPaceTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.targetNumWalkTv = Utils.findRequiredViewAsType(source, R.id.target_number_walk_tv, "field 'targetNumWalkTv'", TextView.class);
    target.stepNumberTv = Utils.findRequiredViewAsType(source, R.id.step_number_tv, "field 'stepNumberTv'", TextView.class);
    target.targetWalkTv = Utils.findRequiredViewAsType(source, R.id.target_walk_tv, "field 'targetWalkTv'", TextView.class);
    target.stepProgressBarll = Utils.findRequiredViewAsType(source, R.id.step_progressbar_ll, "field 'stepProgressBarll'", LinearLayout.class);
    target.targetProgress = Utils.findRequiredViewAsType(source, R.id.target_walk_progress, "field 'targetProgress'", TextFollowingProgressBar.class);
    target.burnedKcalTv = Utils.findRequiredViewAsType(source, R.id.burned_kcal_tv, "field 'burnedKcalTv'", TextView.class);
    target.sportStatisticeTotalRunLL = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_run_ll, "field 'sportStatisticeTotalRunLL'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sport_statistics_vp, "field 'viewPager'", ViewPager.class);
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.sport_statistics_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.bleDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'bleDeviceNameTv'", TextView.class);
    // lineView is bound as a plain View with no cast, so any view type under line_view is
    // accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // stepListView and historyDayView share the ListViewForScrollView type but come from two
    // different ids.
    target.stepListView = Utils.findRequiredViewAsType(source, R.id.history_step_list_view, "field 'stepListView'", ListViewForScrollView.class);
    target.historyDayView = Utils.findRequiredViewAsType(source, R.id.history_day_view, "field 'historyDayView'", ListViewForScrollView.class);
    target.walkHourListLL = Utils.findRequiredViewAsType(source, R.id.walk_hour_list_ll, "field 'walkHourListLL'", LinearLayout.class);
    target.networkHistoryRl = Utils.findRequiredViewAsType(source, R.id.network_history_rl, "field 'networkHistoryRl'", RelativeLayout.class);
    target.dateHistoryRl = Utils.findRequiredViewAsType(source, R.id.date_history_rl, "field 'dateHistoryRl'", RelativeLayout.class);
    target.dateHistoryTv = Utils.findRequiredViewAsType(source, R.id.date_history_tv, "field 'dateHistoryTv'", TextView.class);
    target.arrowHistoryUpImg = Utils.findRequiredViewAsType(source, R.id.arrow_history_up_img, "field 'arrowHistoryUpImg'", ImageView.class);
    target.stepDataSourceRl = Utils.findRequiredViewAsType(source, R.id.step_data_source_rl, "field 'stepDataSourceRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryOfWalkActivity target = this.target;
    // A second unbind hits this check, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding can never release the same activity
    // twice.
    this.target = null;

    // Every field set in the constructor is reset here; a field added to the constructor needs a
    // matching line here, or the activity keeps a stale view.
    target.tbTitle = null;
    target.distanceTv = null;
    target.totalStepTv = null;
    target.averPaceTv = null;
    target.totalDistanceTv = null;
    target.totalBurnedTv = null;
    target.targetNumWalkTv = null;
    target.stepNumberTv = null;
    target.targetWalkTv = null;
    target.stepProgressBarll = null;
    target.targetProgress = null;
    target.burnedKcalTv = null;
    target.sportStatisticeTotalRunLL = null;
    target.viewPager = null;
    target.indicatorRg = null;
    target.bleDeviceNameTv = null;
    target.lineView = null;
    target.stepListView = null;
    target.historyDayView = null;
    target.walkHourListLL = null;
    target.networkHistoryRl = null;
    target.dateHistoryRl = null;
    target.dateHistoryTv = null;
    target.arrowHistoryUpImg = null;
    target.stepDataSourceRl = null;
  }
}
