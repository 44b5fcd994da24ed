/*
 * Binds BodyManageActivity's layout to the activity. The constructor fills about sixty activity
 * fields with views found by ID: a scroll container, summary text views, four LinearLayouts named
 * for body categories, and one LineChart group per measurement. It then attaches debounced
 * listeners to three clickable views that all call target.onClick(View). Each chart group binds a
 * date range text, a data text, usually a unit text, and the chart itself; the bmi and fat groups
 * have no unit view. unbind() nulls every field it set and removes the three listeners, and a
 * second call throws.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.CustomScrollView;

public class BodyManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is what makes a repeated unbind()
   * throw.
   */
  private BodyManageActivity target;

  /**
   * Only the three clickable views are kept here. The other views are reachable through the
   * activity's fields and need no listener cleanup.
   */
  private View bodyWeightRlView;

  private View bodyGirthRlView;

  private View inputBtnTvView;

  public BodyManageActivity_ViewBinding(BodyManageActivity target) {
    // Searches the window's decor view, which contains the views only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BodyManageActivity_ViewBinding(final BodyManageActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing ID, or a view of another class, makes it throw.
    // That leaves the fields bound before it assigned and the rest null.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // Typed as CustomScrollView, so the layout element with this ID must be that class or a
    // subclass for the type check to pass.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.weight_unit_tv, "field 'weightUnitTv'", TextView.class);
    target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmi_tv, "field 'bmiTv'", TextView.class);
    target.bodyFatTv = Utils.findRequiredViewAsType(source, R.id.body_fat_tv, "field 'bodyFatTv'", TextView.class);
    target.waistTv = Utils.findRequiredViewAsType(source, R.id.waist_tv, "field 'waistTv'", TextView.class);
    target.chestTv = Utils.findRequiredViewAsType(source, R.id.chest_tv, "field 'chestTv'", TextView.class);
    target.hipsTv = Utils.findRequiredViewAsType(source, R.id.hips_tv, "field 'hipsTv'", TextView.class);
    target.armTv = Utils.findRequiredViewAsType(source, R.id.arm_tv, "field 'armTv'", TextView.class);
    target.thighTv = Utils.findRequiredViewAsType(source, R.id.thigh_tv, "field 'thighTv'", TextView.class);
    target.calfTv = Utils.findRequiredViewAsType(source, R.id.calf_tv, "field 'calfTv'", TextView.class);
    // The weight and girth entries each bind an ImageView and a TextView. The views body_weight_rl
    // and body_girth_rl are bound further down as click sources only.
    target.bodyWeightIv = Utils.findRequiredViewAsType(source, R.id.body_weight_img, "field 'bodyWeightIv'", ImageView.class);
    target.bodyWeightTv = Utils.findRequiredViewAsType(source, R.id.body_weight_tv, "field 'bodyWeightTv'", TextView.class);
    target.bodyGirthIv = Utils.findRequiredViewAsType(source, R.id.body_girth_img, "field 'bodyGirthIv'", ImageView.class);
    target.bodyGirthTv = Utils.findRequiredViewAsType(source, R.id.body_girth_tv, "field 'bodyGirthTv'", TextView.class);
    target.bodyInfoLl = Utils.findRequiredViewAsType(source, R.id.body_info_ll, "field 'bodyInfoLl'", LinearLayout.class);
    // Four separate LinearLayout fields named for body categories. The binding only stores them,
    // so any choice of which one to show is made in the activity.
    target.body_thinnish_ll = Utils.findRequiredViewAsType(source, R.id.body_thinnish_ll, "field 'body_thinnish_ll'", LinearLayout.class);
    target.body_normal_ll = Utils.findRequiredViewAsType(source, R.id.body_normal_ll, "field 'body_normal_ll'", LinearLayout.class);
    target.body_fat_ll = Utils.findRequiredViewAsType(source, R.id.body_fat_ll, "field 'body_fat_ll'", LinearLayout.class);
    target.body_obesity_ll = Utils.findRequiredViewAsType(source, R.id.body_obesity_ll, "field 'body_obesity_ll'", LinearLayout.class);
    // Two container layouts, one named for weight charts and one for girth charts. Like the other
    // views, they are only stored here.
    target.bodyWeightChartLl = Utils.findRequiredViewAsType(source, R.id.body_weight_chart_ll, "field 'bodyWeightChartLl'", LinearLayout.class);
    target.bodyGirthChartLl = Utils.findRequiredViewAsType(source, R.id.body_girth_chart_ll, "field 'bodyGirthChartLl'", LinearLayout.class);
    // From here on, each chart group binds its text views first and its LineChart last. The chart
    // class comes from MPAndroidChart, so the layout must declare that view type under this ID.
    target.weightDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_weight_date_range_tv, "field 'weightDateRangeTv'", TextView.class);
    target.weightDataTv = Utils.findRequiredViewAsType(source, R.id.body_weight_data_tv, "field 'weightDataTv'", TextView.class);
    target.bodyWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.body_weight_unit_tv, "field 'bodyWeightUnitTv'", TextView.class);
    target.weightLineChart = Utils.findRequiredViewAsType(source, R.id.weight_line_chart, "field 'weightLineChart'", LineChart.class);
    // The bmi and fat groups bind no unit view, so code shared across groups cannot assume a unit
    // field exists for them.
    target.bmiDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_bmi_date_range_tv, "field 'bmiDateRangeTv'", TextView.class);
    target.bmiDataTv = Utils.findRequiredViewAsType(source, R.id.body_bmi_data_tv, "field 'bmiDataTv'", TextView.class);
    target.bmiLineChart = Utils.findRequiredViewAsType(source, R.id.bmi_line_chart, "field 'bmiLineChart'", LineChart.class);
    target.fatDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_fat_date_range_tv, "field 'fatDateRangeTv'", TextView.class);
    target.fatDataTv = Utils.findRequiredViewAsType(source, R.id.body_fat_data_tv, "field 'fatDataTv'", TextView.class);
    target.fatLineChart = Utils.findRequiredViewAsType(source, R.id.fat_line_chart, "field 'fatLineChart'", LineChart.class);
    // These three fields start with a capital W, unlike the other groups. Renaming them means
    // changing the activity's fields and this class together.
    target.WaistDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_waistline_date_range_tv, "field 'WaistDateRangeTv'", TextView.class);
    target.WaistDataTv = Utils.findRequiredViewAsType(source, R.id.body_waistline_data_tv, "field 'WaistDataTv'", TextView.class);
    target.WaistUnitTv = Utils.findRequiredViewAsType(source, R.id.body_waistline_unit_tv, "field 'WaistUnitTv'", TextView.class);
    target.waistLineChart = Utils.findRequiredViewAsType(source, R.id.waistline_line_chart, "field 'waistLineChart'", LineChart.class);
    target.chestDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_chest_date_range_tv, "field 'chestDateRangeTv'", TextView.class);
    target.chestDataTv = Utils.findRequiredViewAsType(source, R.id.body_chest_data_tv, "field 'chestDataTv'", TextView.class);
    target.chestUnitTv = Utils.findRequiredViewAsType(source, R.id.body_chest_unit_tv, "field 'chestUnitTv'", TextView.class);
    target.chestLineChart = Utils.findRequiredViewAsType(source, R.id.chest_line_chart, "field 'chestLineChart'", LineChart.class);
    target.hipsDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_hips_date_range_tv, "field 'hipsDateRangeTv'", TextView.class);
    target.hipsDataTv = Utils.findRequiredViewAsType(source, R.id.body_hips_data_tv, "field 'hipsDataTv'", TextView.class);
    target.hipsUnitTv = Utils.findRequiredViewAsType(source, R.id.body_hips_unit_tv, "field 'hipsUnitTv'", TextView.class);
    target.hipsLineChart = Utils.findRequiredViewAsType(source, R.id.hips_line_chart, "field 'hipsLineChart'", LineChart.class);
    target.armDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_arm_date_range_tv, "field 'armDateRangeTv'", TextView.class);
    target.armDataTv = Utils.findRequiredViewAsType(source, R.id.body_arm_data_tv, "field 'armDataTv'", TextView.class);
    target.armUnitTv = Utils.findRequiredViewAsType(source, R.id.body_arm_unit_tv, "field 'armUnitTv'", TextView.class);
    target.armLineChart = Utils.findRequiredViewAsType(source, R.id.arm_line_chart, "field 'armLineChart'", LineChart.class);
    target.thighDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_thigh_date_range_tv, "field 'thighDateRangeTv'", TextView.class);
    target.thighDataTv = Utils.findRequiredViewAsType(source, R.id.body_thigh_data_tv, "field 'thighDataTv'", TextView.class);
    target.thighUnitTv = Utils.findRequiredViewAsType(source, R.id.body_thigh_unit_tv, "field 'thighUnitTv'", TextView.class);
    target.thighLineChart = Utils.findRequiredViewAsType(source, R.id.thigh_line_chart, "field 'thighLineChart'", LineChart.class);
    target.calfDateRangeTv = Utils.findRequiredViewAsType(source, R.id.body_calf_date_range_tv, "field 'calfDateRangeTv'", TextView.class);
    target.calfDataTv = Utils.findRequiredViewAsType(source, R.id.body_calf_data_tv, "field 'calfDataTv'", TextView.class);
    target.calfUnitTv = Utils.findRequiredViewAsType(source, R.id.body_calf_unit_tv, "field 'calfUnitTv'", TextView.class);
    target.calfLineChart = Utils.findRequiredViewAsType(source, R.id.calf_line_chart, "field 'calfLineChart'", LineChart.class);
    // Three click sources, all routed to the same onClick, which must branch on the view's ID to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.body_weight_rl, "method 'onClick'");
    bodyWeightRlView = view;
    // Debounced: a click that lands before the listener has re-enabled itself is dropped instead
    // of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.body_girth_rl, "method 'onClick'");
    bodyGirthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_btn_tv, "method 'onClick'");
    inputBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BodyManageActivity target = this.target;
    // Fails fast on a second call rather than reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added to the constructor
    // must also be nulled here, or the activity keeps that view after unbinding.
    target.tb_title = null;
    target.scrollView = null;
    target.dateTv = null;
    target.weightTv = null;
    target.weightUnitTv = null;
    target.bmiTv = null;
    target.bodyFatTv = null;
    target.waistTv = null;
    target.chestTv = null;
    target.hipsTv = null;
    target.armTv = null;
    target.thighTv = null;
    target.calfTv = null;
    target.bodyWeightIv = null;
    target.bodyWeightTv = null;
    target.bodyGirthIv = null;
    target.bodyGirthTv = null;
    target.bodyInfoLl = null;
    target.body_thinnish_ll = null;
    target.body_normal_ll = null;
    target.body_fat_ll = null;
    target.body_obesity_ll = null;
    target.bodyWeightChartLl = null;
    target.bodyGirthChartLl = null;
    target.weightDateRangeTv = null;
    target.weightDataTv = null;
    target.bodyWeightUnitTv = null;
    target.weightLineChart = null;
    target.bmiDateRangeTv = null;
    target.bmiDataTv = null;
    target.bmiLineChart = null;
    target.fatDateRangeTv = null;
    target.fatDataTv = null;
    target.fatLineChart = null;
    target.WaistDateRangeTv = null;
    target.WaistDataTv = null;
    target.WaistUnitTv = null;
    target.waistLineChart = null;
    target.chestDateRangeTv = null;
    target.chestDataTv = null;
    target.chestUnitTv = null;
    target.chestLineChart = null;
    target.hipsDateRangeTv = null;
    target.hipsDataTv = null;
    target.hipsUnitTv = null;
    target.hipsLineChart = null;
    target.armDateRangeTv = null;
    target.armDataTv = null;
    target.armUnitTv = null;
    target.armLineChart = null;
    target.thighDateRangeTv = null;
    target.thighDataTv = null;
    target.thighUnitTv = null;
    target.thighLineChart = null;
    target.calfDateRangeTv = null;
    target.calfDataTv = null;
    target.calfUnitTv = null;
    target.calfLineChart = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so the three
    // views no longer hold it.
    bodyWeightRlView.setOnClickListener(null);
    bodyWeightRlView = null;
    bodyGirthRlView.setOnClickListener(null);
    bodyGirthRlView = null;
    inputBtnTvView.setOnClickListener(null);
    inputBtnTvView = null;
  }
}
